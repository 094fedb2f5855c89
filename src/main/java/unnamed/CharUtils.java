/*
 * Lets Java code call Kotlin's Char.isWhitespace, which accepts Unicode space characters as well
 * as ASCII ones.
 */
package unnamed;

import kotlin.text.CharsKt;

/** Stands for kotlin.text.CharsKt (isWhitespace). */
public final class CharUtils {
    private CharUtils() {
    }

    public static boolean isWhitespace(char c) {
        return CharsKt.isWhitespace(c);
    }
}
