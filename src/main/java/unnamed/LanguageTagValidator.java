/*
 * Accepts tags made of hyphen-joined letter segments of three to eight letters each: "eng-latn"
 * passes, "en" fails.
 */
package unnamed;

import java.util.regex.Pattern;

public final class LanguageTagValidator {
    public static final Pattern TAG_PATTERN = Pattern.compile("[a-zA-Z]{3,8}(-[a-zA-Z]{3,8})*");

    public final boolean isValid(String input) {
        return TAG_PATTERN.matcher(input).matches();
    }
}
