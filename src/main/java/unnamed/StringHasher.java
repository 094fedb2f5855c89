package unnamed;

/**
 * 64-bit string hash keying the delete index of SpellChecker (spelling library carried as project
 * code). FNV-1a over the UTF-16 units; a null string has no hash.
 */
public final class StringHasher {
    private static final long OFFSET = 0xcbf29ce484222325L;
    private static final long PRIME = 0x100000001b3L;

    public Long hash(String text) {
        if (text == null) {
            return null;
        }
        long h = OFFSET;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Low byte, then high byte of each char; 'A' (0x0041) feeds 0x41, then 0x00.
            h ^= (c & 0xff);
            // Multiplication wraps modulo 2^64, as FNV-1a expects.
            h *= PRIME;
            h ^= (c >>> 8);
            h *= PRIME;
        }
        return h;
    }
}
