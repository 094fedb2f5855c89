/*
 * Accepts one or more four-letter ASCII letter groups joined by single hyphens, for example
 * "Abcd-Efgh", and rejects anything else.
 */
package unnamed;

import java.util.regex.Pattern;

public final class LanguageTagValidator2 {
	public static final Pattern LANGUAGE_TAG_PATTERN = Pattern.compile("[a-zA-Z]{4}(-[a-zA-Z]{4})*");

	public final boolean isValidTag(String languageTag) {
		return LANGUAGE_TAG_PATTERN.matcher(languageTag).matches();
	}
}
