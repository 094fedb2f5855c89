package unnamed;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Word normalizer shared by the dictionaries, the learned words and the swipe vocabulary.
 * normalize(word, language) gives the key under which a word is stored and looked up: composed
 * (NFC), trimmed and lowercased by the language's rules. normalize(word) gives the form that
 * matches keyboard keys: accents and other combining marks removed, case kept ("é" gives "e").
 */
public final class TextNormalizer {

    /**
     * Trimming happens before NFC. A null or empty language uses Locale.ROOT, not the device
     * locale: with "tr", "I" lowercases to dotless "ı", with ROOT to "i".
     */
    public String normalize(String word, String language) {
        String composed = Normalizer.normalize(word.trim(), Normalizer.Form.NFC);
        Locale locale = language == null || language.isEmpty() ? Locale.ROOT : Locale.forLanguageTag(language);
        return composed.toLowerCase(locale);
    }

    /**
     * Neither trims nor lowercases. After NFD only NON_SPACING_MARK characters are dropped, and
     * NFC then recomposes what is left.
     */
    public String normalize(String word) {
        String decomposed = Normalizer.normalize(word, Normalizer.Form.NFD);
        StringBuilder sb = new StringBuilder(decomposed.length());
        for (int i = 0; i < decomposed.length(); i++) {
            char c = decomposed.charAt(i);
            if (Character.getType(c) != Character.NON_SPACING_MARK) {
                sb.append(c);
            }
        }
        return Normalizer.normalize(sb, Normalizer.Form.NFC);
    }
}
