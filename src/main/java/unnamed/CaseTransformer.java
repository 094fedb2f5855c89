/*
 * Applies keyboard case state to a list of token strings. transformTokens chooses per token
 * whether to uppercase it fully, capitalize it through capitalizeWord, or keep it. capitalizeWord
 * takes a fast path for pure ASCII words and otherwise uses a per-thread ICU BreakIterator to find
 * the first segment to uppercase.
 */
package unnamed;

import com.ibm.icu.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CaseTransformer implements CaseTransitionTracker {
	public final ThreadLocal stemmers = ThreadLocal.withInitial(new DefaultValueSupplier(1));

	public final String capitalizeWord(String word, Locale locale) {
		if (word.length() != 0) {
			char first = word.charAt(0);
			int index = 0;
			// This path applies only when the word starts with an ASCII letter (123 is just past
			// 'z', 91 just past 'Z') and has no char above 127; "hello" becomes "Hello". An empty
			// word falls through and is returned unchanged.
			if ('a' <= first && 123 > first || 'A' <= first && 91 > first) {
				int length = word.length();
				// Pure ASCII words are capitalized directly; anything else goes through the breaker
				while (true) {
					if (index >= length) {
						return Character.toUpperCase(first) + word.substring(1);
					}
					if (word.charAt(index) > 127) {
						break;
					}
					++index;
				}
			}

			BreakIterator breaker = (BreakIterator)this.stemmers.get();
			breaker.setText(word);
			// next() gives the end of the first segment, or -1 when there is none, in which case
			// the word is returned unchanged; only that segment is uppercased with the locale.
			index = breaker.next();
			if (index != -1) {
				String firstSegment = StringHelpers.prefix(index, word);
				String rest = word.substring(index);
				String s = firstSegment.toUpperCase(locale);
				return s.concat(rest);
			}
		}

		return word;
	}

	public static ArrayList transformTokens(CaseTransformer caseTransformer, List<Token> tokens, KeyboardState transformations, boolean allowCapitalization) {
		String transformedString;

		Locale locale = Locale.ROOT;
		ArrayList transformedTokens = new ArrayList(SetUtil.sizeOrDefault(tokens, 10));
		for (Token token : tokens) {

			boolean containsFormatting = token.containsFormatting;
			String value = token.value;

			// Caps lock wins over shift. A manual shift capitalizes every token, while auto-shift
			// and allowCapitalization both skip tokens that contain formatting.
			if (transformations.isCapsLockOn) {
				transformedString = value.toUpperCase(locale);
			} else if (transformations.isShiftPressed && !transformations.isAutoShift) {
				transformedString = caseTransformer.capitalizeWord(value, locale);
			} else if (transformations.isShiftPressed) {
				transformedString = !containsFormatting ? caseTransformer.capitalizeWord(value, locale) : value;
			} else if (allowCapitalization && !containsFormatting) {
				transformedString = caseTransformer.capitalizeWord(value, locale);
			} else {
				transformedString = value;
			}
			transformedTokens.add(transformedString);
		}

		return transformedTokens;
	}
}
