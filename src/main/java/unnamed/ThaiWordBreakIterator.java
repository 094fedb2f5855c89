/*
 * Splits a Thai text range into dictionary words. findBreak walks a CharacterIterator, asks three
 * rotating ThaiRunCounter objects for dictionary-word candidates and pushes each word-end offset
 * onto an IntStack. It looks ahead up to two words to choose among candidates. Unmatched text is
 * skipped until a plausible word start, and trailing marks, PAIYANNOI and MAIYAMOK are folded into
 * the word. The code-point sets are built and frozen once in the constructor, which also loads the
 * dictionary.
 */
package unnamed;

import java.text.CharacterIterator;

public final class ThaiWordBreakIterator extends BreakEngine {
    public final CodePointSet thaiMarks;
    /**
     * Code points a following word may start with, tested just after a possible word end while
     * skipping unmatched text.
     */
    public final CodePointSet thaiLetters;
    /**
     * Holds only 0x0E2F and 0x0E46, which findBreak treats as PAIYANNOI and MAIYAMOK.
     */
    public final CodePointSet thaiFollowers;
    /**
     * Code points after which a word may end while skipping: thaiSet without 0x0E31 and
     * 0x0E40..0x0E44.
     */
    public final CodePointSet thaiPrefixVowels;
    public final AndroidUtilsKt dictionary;

    public ThaiWordBreakIterator() {
        // Initialize sets for character matching
        CodePointSet thaiSet = new CodePointSet("[[:Thai:]&[:LineBreak=SA:]]");
        thaiMarks = new CodePointSet("[[:Thai:]&[:LineBreak=SA:]&[:M:]]");
        // With the space added, the mark loop in findBreak absorbs a space into the preceding
        // word.
        thaiMarks.add(0x0020);
        thaiLetters = new CodePointSet(0x0E01, 0x0E2E, 0x0E40, 0x0E44);
        thaiFollowers = new CodePointSet();
        thaiFollowers.add(0x0E2F);
        thaiFollowers.add(0x0E46);
        thaiSet.compact();
        thaiPrefixVowels = new CodePointSet(thaiSet);
        thaiPrefixVowels.remove(0x0E31, 0x0E31);
        thaiPrefixVowels.remove(0x0E40, 0x0E44);
        thaiMarks.compact();
        thaiPrefixVowels.compact();
        thaiLetters.compact();
        thaiFollowers.compact();

        thaiSet.freeze();
        thaiMarks.freeze();
        thaiPrefixVowels.freeze();
        thaiLetters.freeze();
        thaiFollowers.freeze();

        setCharacters(thaiSet);

        // Initialize dictionary
        dictionary = SharedHelpers.loadDictionary("Thai");
    }

    @Override
    public final boolean isThai(int codePoint) {
        return SqlExecutor.propertyValue(codePoint, 4106) == 38;
    }

    @Override
    public final int findBreak(CharacterIterator text, int startPos, int endPos, IntStack inputs, boolean reverse) {
        int rangeLength = endPos - startPos;
        // Ranges shorter than four chars return 0 and push no break, for example startPos 10 with
        // endPos 13.
        if (rangeLength < 4) {
            return 0;
        }

        int wordLength;
        int current;
        // Indexed by currentRun % 3, these hold the word being decided and the next two words for
        // lookahead.
        ThaiRunCounter[] runCounters = new ThaiRunCounter[3];
        for (int i = 0; i < 3; i++) {
            runCounters[i] = new ThaiRunCounter();
        }

        text.setIndex(startPos);

        int currentRun = 0; // Index in runCounters; also the number of words found
        int endIndex;
        while ((endIndex = text.getIndex()) < endPos) {
            current = currentRun % 3;
            wordLength = runCounters[current].candidates(text, dictionary, endPos);
            // A lone candidate is taken as is, and acceptMarked's result becomes the word length.
            if (wordLength == 1) {
                wordLength = runCounters[current].acceptMarked(text);
                currentRun++;
            } else if (wordLength > 1) {
                // Each backUp moves a counter to another candidate and returns false when none is
                // left, which ends that loop.
                if (text.getIndex() < endPos) {
                    // Prefer the candidate that lets the following words match as well
                    search:
                    do {
                        int next = (currentRun + 1) % 3;
                        if (runCounters[next].candidates(text, dictionary, endPos) > 0) {
                            // Remembers this candidate because the next word can follow it.
                            runCounters[current].mark = runCounters[current].current;
                            if (text.getIndex() >= endPos) {
                                break;
                            }
                            do {
                                if (runCounters[(currentRun + 2) % 3].candidates(text, dictionary, endPos) > 0) {
                                    runCounters[current].mark = runCounters[current].current;
                                    break search;
                                }
                            } while (runCounters[next].backUp(text));
                        }
                    } while (runCounters[current].backUp(text));
                }
                // Takes the remembered candidate and moves currentRun on to the next counter.
                wordLength = runCounters[currentRun++ % 3].acceptMarked(text);
            } else {
                wordLength = 0;
            }

            // A short or missing match may be a misparse, so the code checks whether a dictionary
            // word starts right here.
            if ((text.getIndex() < endPos) && (wordLength < 3)) {
                current = (currentRun % 3);
                if ((runCounters[current].candidates(text, dictionary, endPos) <= 0)
                        && ((wordLength == 0)
                        || (runCounters[current].longestPrefix < 3))) {
                    // Example: endIndex 20, wordLength 2 and endPos 30 give index 22 and 8 chars
                    // remaining.
                    int index = endIndex + wordLength;
                    int remainingLength = endPos - index;
                    current = text.current();
                    int runLength = 0;

                    // Advance until a word end followed by a word start begins a dictionary word
                    while (true) {
                        text.next();
                        int nextChar = text.current();
                        runLength++;
                        if (--remainingLength <= 0) {
                            break;
                        }
                        if (thaiPrefixVowels.contains(current) && thaiLetters.contains(nextChar)) {
                            int candidates = runCounters[(currentRun + 1) % 3].candidates(text, dictionary, endPos);
                            // candidates moves the iterator, so it is reset to nextChar's position
                            // before scanning on.
                            text.setIndex(index + runLength);
                            if (candidates > 0) {
                                break;
                            }
                        }
                        current = nextChar;
                    }

                    // A run without a dictionary word before it counts as a word of its own
                    if (wordLength <= 0) {
                        // Only when nothing matched before the run does the run count as a new
                        // word.
                        currentRun++;
                    }
                    // Otherwise the skipped run joins the short word in front of it.
                    wordLength += runLength;
                } else {
                    // Undoes the iterator move made by candidates and stands at the word's end.
                    text.setIndex(endIndex + wordLength);
                }
            }
            // Attach trailing combining marks to the word
            int markStart;
            while (((markStart = text.getIndex()) < endPos) && (thaiMarks.contains(text.current()))) {
                text.next();
                wordLength += (text.getIndex() - markStart);
            }
            if ((text.getIndex() < endPos) && (wordLength > 0)) {
                current = currentRun % 3;
                if (runCounters[current].candidates(text, dictionary, endPos) > 0) {
                    // A dictionary word follows, so followers are not checked and the iterator
                    // returns to the word end.
                    text.setIndex(endIndex + wordLength);
                } else {
                    char c = text.current();
                    if (thaiFollowers.contains(c)) {
                        if (c == 0x0E2F) // PAIYANNOI
                        {
                            // Absorb it unless it follows another follower character
                            if (!thaiFollowers.contains(text.previous())) {
                                // previous stepped back one char, so two next calls pass that char
                                // and the PAIYANNOI, which joins the word.
                                text.next();
                                text.next();
                                wordLength++;
                                // Reads the char after PAIYANNOI so that a MAIYAMOK right after it
                                // is absorbed too.
                                c = text.current();
                            } else {
                                text.next();
                            }
                        }
                        if (c == 0x0E46) // MAIYAMOK
                        {
                            // Absorb it unless it follows another MAIYAMOK
                            if (text.previous() != 0x0E46) {
                                text.next();
                                text.next();
                                wordLength++;
                            } else {
                                text.next();
                            }
                        }
                    } else {
                        text.setIndex(endIndex + wordLength);
                    }
                }
            }
            // Record the break after the word
            if (wordLength > 0) {
                // Pushes an absolute offset: endIndex 20 with wordLength 5 pushes 25.
                inputs.push(endIndex + wordLength);
            }
        }

        // Drop a break that falls at or past the end of the range
        if (inputs.peek() >= endPos) {
            inputs.pop();
            // Keeps the returned count equal to the number of breaks left on the stack.
            currentRun--;
        }

        return currentRun;
    }

    @Override
    public final boolean equals(Object o) {
        // Equality is by type alone, and hashCode returns the class hash, so any two instances are
        // equal and hash alike.
        return o instanceof ThaiWordBreakIterator;
    }

    @Override
    public final int hashCode() {
        return ThaiWordBreakIterator.class.hashCode();
    }

}
