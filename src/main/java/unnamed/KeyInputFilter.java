package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter of the layout mapper's symbol field: line breaks and tabs are dropped and the
 * symbol is kept to at most MAX_LENGTH characters (code points).
 */
public final class KeyInputFilter implements InputFilter {
    public static final int MAX_LENGTH = 8;

    public KeyInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c != '\n' && c != '\r' && c != '\t') {
                kept.append(c);
            }
        }
        String rest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        int room = MAX_LENGTH - rest.codePointCount(0, rest.length());
        if (room <= 0) {
            return "";
        }
        if (kept.codePointCount(0, kept.length()) > room) {
            kept.setLength(kept.offsetByCodePoints(0, room));
        } else if (kept.length() == end - start) {
            // Nothing removed: keep the source as it is.
            return null;
        }
        return kept.toString();
    }
}
