/*
 * Matches text against a character trie built from dictionary, reading one code point at a time
 * from the start of iter. Each time a prefix reaches a value in the trie, its length in code
 * points is recorded in result, and its value in values when asked. The number of matches goes to
 * resultLimit[0], and the return value is how many code points were read.
 */
package unnamed;

import java.text.CharacterIterator;

public final class DictionaryBreakIterator extends AndroidUtilsKt {
    /**
     * The trie data; it must be set before findBreaks, because findBreaks builds its walker from
     * it.
     */
    public String dictionary;

    @Override
    public final int findBreaks(CharacterIterator iter, int foundLimit, int[] result, int[] resultLimit, int wantValues, int[] values) {
        CharIterator fwdIter = new CharIterator();
        if (iter != null) {
            fwdIter.iterator = iter;
            CharTrieWalker trieWalker = new CharTrieWalker(dictionary);
            int c = fwdIter.next();
            int state;
            // For empty input it returns 0 and leaves resultLimit untouched.
            if (c == -1) {
                return 0;
            } else {
                int count = 0;
                int pos = 1;
                // A BMP char is fed to the trie as it is, while a supplementary code point is fed
                // as its lead and trail surrogates.
                if (c <= 65535) {
                    trieWalker.remaining = -1;
                    state = trieWalker.nextImpl(0, c);
                } else {
                    char lead = CodePointNames.leadSurrogate(c);
                    trieWalker.remaining = -1;
                    if (MathUtils.hasNext(trieWalker.nextImpl(0, lead))) {
                        state = trieWalker.next(CodePointNames.trailSurrogate(c));
                    } else {
                        // pos is still 1 here, so state becomes 1, which is the value the loop's
                        // else-branch stops on.
                        state = pos;
                    }
                }
                while(true) {
                    // An ordinal of 2 or more means the current prefix ends a word. Its length is
                    // recorded only while count is below wantValues.
                    if (MathUtils.resultOrdinal(state) >= 2) {
                        if (count < wantValues) {
                            if (values != null) {
                                int valuePos = trieWalker.pos;
                                CharSequence data = trieWalker.data;
                                char leadUnit = data.charAt(valuePos);
                                // The high bit of the lead unit marks a final value.
                                values[count] = (leadUnit & 0x8000) != 0 ? CharTrieWalker.readFinalValue(data, valuePos + 1, leadUnit & 0x7fff)
                                        : CharTrieWalker.readNodeValue(data, valuePos + 1, leadUnit);
                            }
                            // If matches end after the 2nd and the 4th code point, result gets 2
                            // and then 4, and resultLimit[0] ends at 2.
                            result[count] = pos;
                            ++count;
                        }
                        // State 3 ends the scan just after recording this match.
                        if (state == 3) {
                            break;
                        }
                    } else if (state == 1) {
                        break;
                    }
                    // Stops before reading past foundLimit code points.
                    if (pos + 1 > foundLimit) {
                        break;
                    }
                    c = fwdIter.next();
                    if (c == -1) {
                        break;
                    }
                    ++pos;
                    state = trieWalker.nextCodePoint(c);
                }
                resultLimit[0] = count;
                return pos;
            }
        } else {
            // A null iterator goes through failNull, and the method returns 0.
            Assertions.failNull();
            return 0;
        }
    }

}
