package unnamed;

import java.nio.charset.Charset;
import kotlin.text.Charsets;

/** Stands for kotlin.text.Charsets under its shrunk name: a is UTF_8. */
public final class kg {
    public static final Charset a = Charsets.UTF_8;

    private kg() {
    }
}
