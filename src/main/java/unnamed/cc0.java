package unnamed;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.Charset;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * Stands for kotlin.jvm.internal.Intrinsics (j = areEqual, Z =
 * throwUninitializedPropertyAccessException) and kotlin.io.FilesKt (W = readText, c0 = writeText,
 * both in UTF-8; d0 = writeTextImpl, the body of File.appendText).
 */
public final class cc0 {
    private cc0() {
    }

    public static boolean j(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void Z(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static String W(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static void c0(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    public static void d0(OutputStream stream, String text, Charset charset) {
        FilesKt.writeTextImpl(stream, text, charset);
    }
}
