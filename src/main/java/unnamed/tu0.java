package unnamed;

import kotlin.text.StringsKt;

/** Stands for kotlin.text.StringsKt under its shrunk name: q is takeLast. */
public final class tu0 {
    private tu0() {
    }

    public static String q(CharSequence text, int n) {
        return StringsKt.takeLast(text, n).toString();
    }
}
