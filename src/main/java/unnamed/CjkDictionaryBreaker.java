/*
 * Finds break positions in Han, kana and Hangul text. The constructor picks the characters handled
 * and, for phrase breaking, loads either a feature-scoring model or a word set plus every Hiragana
 * character. findBoundaries copies the range, normalizes it if needed while mapping each code
 * point back to an original offset, then either finds the lowest-cost split from setOfThai matches
 * and katakana runs or scores each gap with the feature maps. Both paths push ascending absolute
 * offsets onto foundBreaks, filter those at startPos and endPos, and return how many were pushed.
 */
package unnamed;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CjkDictionaryBreaker extends BreakEngine {
    /**
     * Built only when the constructor takes the phrase path with the ML property true, and stays
     * null otherwise.
     */
    public AuthenticatorPromptBuilder phraseDictionary;
    /**
     * Precomposed Hangul syllables U+AC00 to U+D7A3; in Hangul mode these are the handled
     * characters, and in the dictionary search they never get the single-character fallback.
     */
    public final CharSet hangulPattern;
    /**
     * In phrase mode a break at endPos survives only when the code point after it is in this set.
     */
    public final CharSet letterPattern;
    /**
     * In phrase mode a break at startPos is pushed only when the code point before it is in this
     * set.
     */
    public final CharSet punctuationPattern;
    /**
     * Dictionary loaded as Hira; its findMatches supplies word lengths and costs for the
     * lowest-cost search.
     */
    public CoroutineBuilders setOfThai = null;
    /**
     * True only after the constructor takes the non-Hangul path; findBoundaries uses the feature
     * model only when it is set.
     */
    public boolean phraseBreaking;
    /**
     * In phrase mode a boundary of the best split is dropped when the segment after it is in this
     * set.
     */
    public final HashSet dictionaryWords;

    /**
     * With breakOnlyHangulSyllables the engine handles Hangul syllables only and loads no phrase
     * data; otherwise it handles Han, Hiragana, Katakana and a few extra kana marks, and fills
     * either phraseDictionary or dictionaryWords.
     */
    public CjkDictionaryBreaker(boolean breakOnlyHangulSyllables) {
        int rangeIndex = 0;
        phraseBreaking = false;
        hangulPattern = new CharSet("[\\uac00-\\ud7a3]");
        hangulPattern.freeze();
        letterPattern = new CharSet("[[:Nd:][:Pi:][:Ps:][:Alphabetic:]]");
        letterPattern.freeze();
        punctuationPattern = new CharSet("[[:Pc:][:Pd:][:Pe:][:Pf:][:Po:]]");
        punctuationPattern.freeze();
        dictionaryWords = new HashSet<>();
        setOfThai = CommonHelpers.loadDictionary("Hira");
        if (breakOnlyHangulSyllables) {
            setCharacters(hangulPattern);
            return;
        }
        phraseBreaking = true;
        setCharacters(new CharSet("[[:Han:][:Hiragana:][:Katakana:]\\u30fc\\uff70\\uff9e\\uff9f]"));
        // The property is read here and again on each findBoundaries call.
        if (Boolean.parseBoolean(ConfigReader.get("com.ibm.icu.impl.breakiter.useMLPhraseBreaking", "false"))) {
            AuthenticatorPromptBuilder breaker = new AuthenticatorPromptBuilder(0);
            breaker.letterSet = letterPattern;
            breaker.punctuationSet = punctuationPattern;
            // Thirteen maps in a fixed order: unigrams at 0 to 5, bigrams at 6 to 8, trigrams at 9
            // to 12. findBoundaries indexes them by these positions, so the load order below must
            // match.
            breaker.featureMaps = new ArrayList<>(13);
            for (int index = 0; index < 13; index++) {
                ((ArrayList) breaker.featureMaps).add(new HashMap());
            }
            breaker.baseScore = 0;
            DataBundle bundle = DataBundle.getInstance(DataLoaders.icuClassLoader, "com/ibm/icu/impl/data/icudata/brkitr", "jaml", false);
            ArrayList maps = (ArrayList) breaker.featureMaps;
            breaker.loadFeature(bundle, "UW1Keys", "UW1Values", (HashMap) maps.get(0));
            breaker.loadFeature(bundle, "UW2Keys", "UW2Values", (HashMap) maps.get(1));
            breaker.loadFeature(bundle, "UW3Keys", "UW3Values", (HashMap) maps.get(2));
            breaker.loadFeature(bundle, "UW4Keys", "UW4Values", (HashMap) maps.get(3));
            breaker.loadFeature(bundle, "UW5Keys", "UW5Values", (HashMap) maps.get(4));
            breaker.loadFeature(bundle, "UW6Keys", "UW6Values", (HashMap) maps.get(5));
            breaker.loadFeature(bundle, "BW1Keys", "BW1Values", (HashMap) maps.get(6));
            breaker.loadFeature(bundle, "BW2Keys", "BW2Values", (HashMap) maps.get(7));
            breaker.loadFeature(bundle, "BW3Keys", "BW3Values", (HashMap) maps.get(8));
            breaker.loadFeature(bundle, "TW1Keys", "TW1Values", (HashMap) maps.get(9));
            breaker.loadFeature(bundle, "TW2Keys", "TW2Values", (HashMap) maps.get(10));
            breaker.loadFeature(bundle, "TW3Keys", "TW3Values", (HashMap) maps.get(11));
            breaker.loadFeature(bundle, "TW4Keys", "TW4Values", (HashMap) maps.get(12));
            // Halved by integer division once every feature is loaded, e.g. -7 becomes -3.
            breaker.baseScore /= 2;
            phraseDictionary = breaker;
            return;
        }
        // Without the feature model, the strings of the ja extensions resource go into
        // dictionaryWords; the loop advances res.index itself and throws NoSuchElementException if
        // it passes res.size.
        ResourceIterator res = DataBundle.getInstance(DataLoaders.icuClassLoader, "com/ibm/icu/impl/data/icudata/brkitr", "ja", false).get("extensions").iterator();
        while (res.hasNext()) {
            int index = res.index;
            if (index >= res.size) {
                throw new NoSuchElementException();
            }
            DataBundle extensions = (DataBundle) res.bundle;
            res.index = index + 1;
            dictionaryWords.add(extensions.getString(index));
        }
        CharSet hiraganaSet = new CharSet("[:Hiragana:]");
        hiraganaSet.freeze();
        // Index of the last range; an empty set gives -1, so start 0 already exceeds end -1 and
        // the loop goes straight to the strings.
        int lastRange = hiraganaSet.rangeListLength / 2 - 1;
        int start;
        int end;
        if (lastRange >= 0) {
            start = hiraganaSet.getRangeStart(0);
            end = hiraganaSet.getRangeEnd(0);
        } else {
            end = -1;
            start = 0;
        }
        Iterator strings;
        if (hiraganaSet.hasStrings()) {
            strings = hiraganaSet.strings.iterator();
        } else {
            strings = null;
        }
        String currentString = null;
        // Adds every code point of every range, then every string of the set
        while (true) {
            int codePoint;
            // When a range is used up the next one starts; after the last range the set's strings
            // follow one per pass, with codePoint -1 marking a string.
            if (start > end) {
                if (rangeIndex >= lastRange) {
                    if (strings == null) {
                        return;
                    }
                    currentString = (String) strings.next();
                    // Clearing strings after its last element makes the next exhausted pass
                    // return, so next is never called on an empty iterator.
                    if (!strings.hasNext()) {
                        strings = null;
                    }
                    codePoint = -1;
                } else {
                    rangeIndex++;
                    start = hiraganaSet.getRangeStart(rangeIndex);
                    end = hiraganaSet.getRangeEnd(rangeIndex);
                    codePoint = start;
                    start++;
                }
            } else {
                codePoint = start;
                start++;
            }
            dictionaryWords.add(codePoint != -1 ? CodePointNames.fromCodePoint(codePoint) : currentString);
        }
    }

    /**
     * Katakana U+30A1 to U+30FE except the middle dot U+30FB, plus halfwidth U+FF66 to U+FF9F.
     */
    public static boolean isKatakana(int codePoint) {
        return codePoint >= 12449 && codePoint <= 12542 && codePoint != 12539 || codePoint >= 65382 && codePoint <= 65439;
    }

    /**
     * Engines are equal when their handled character sets are equal; hashCode is one constant for
     * the class, which agrees with that.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CjkDictionaryBreaker) {
            BreakEngine other = (CjkDictionaryBreaker) obj;
            return characters.equals(other.characters);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return CjkDictionaryBreaker.class.hashCode();
    }

    /**
     * Pushes breaks found in startPos to endPos of inText and returns how many were pushed; an
     * empty or inverted range returns 0 with nothing pushed. Breaks are absolute inText indices in
     * ascending order, and inText is left at the top of the stack.
     */
    @Override
    public final int findBoundaries(CharacterIterator inText, int startPos, int endPos, IntStack foundBreaks, boolean isPhraseBreaking) {
        if (startPos < endPos) {
            inText.setIndex(startPos);
            // charPositions[k] is the range offset where code point k starts, and the entry after
            // the last code point holds the end of the range.
            int[] charPositions = new int[endPos - startPos + 1];
            StringBuffer buffer = new StringBuffer("");
            inText.setIndex(startPos);
            while (inText.getIndex() < endPos) {
                buffer.append(inText.current());
                inText.next();
            }
            String text = buffer.toString();
            SegmentBuffer normalizerHolder = BreakIteratorHolder.instance;
            StringCharacterIterator seg;
            int numCodePts;
            // Normalization runs only when the quick check is not YES and the text is not already
            // normalized; otherwise code points are counted in the text as given.
            if (((TextNormalizer) normalizerHolder.value).quickCheck(text) != NoMatch.YES && !((TextNormalizer) normalizerHolder.value).isNormalized(text)) {
                String normalized = ((TextNormalizer) normalizerHolder.value).normalize(text);
                seg = new StringCharacterIterator(normalized);
                // Each normalized code point is mapped back to the source: the position after one
                // that ends mid-chunk maps to the chunk's start, and after the chunk's last one to
                // the chunk's end, so no break lands inside a source segment. If two source chars
                // normalize to one, charPositions[1] is 2.
                charPositions = new int[normalized.length() + 1];
                ReplaceableIterator sourceIterator = new ReplaceableIterator();
                SegmentBuffer sourceHolder = new SegmentBuffer(12);
                sourceHolder.value = new StringBuffer(text);
                sourceIterator.text = sourceHolder;
                sourceIterator.index = 0;
                TextNormalizer normalizer = (TextNormalizer) normalizerHolder.value;
                StringBuilder chunk = new StringBuilder();
                charPositions[0] = 0;
                int chunkPos = 0;
                int chunkEnd = 0;
                int sourcePos = 0;
                numCodePts = 0;
                int chunkStart = 0;
                // Maps every normalized code point back to its offset in the original text
                while (sourcePos < ((StringBuffer) sourceIterator.text.value).length()) {
                    // A used-up chunk is replaced by normalizing the source code points from
                    // chunkEnd up to, not including, the next one with a normalization boundary
                    // before it.
                    if (chunkPos >= chunk.length()) {
                        chunk.setLength(0);
                        sourceIterator.setIndex(chunkEnd);
                        int firstChar = sourceIterator.nextCodePoint();
                        int nextEnd;
                        if (firstChar >= 0) {
                            StringBuilder segment = new StringBuilder().appendCodePoint(firstChar);
                            while (true) {
                                int nextChar = sourceIterator.nextCodePoint();
                                if (nextChar < 0) {
                                    break;
                                }
                                if (normalizer.hasBoundaryBefore(nextChar)) {
                                    // Step back over the code point that starts the next segment
                                    int steps;
                                    for (steps = -1; steps < 0 && sourceIterator.previousCodePoint() != -1; steps++) {}
                                    if (steps != 0) {
                                        throw new IndexOutOfBoundsException();
                                    }
                                    break;
                                }
                                segment.appendCodePoint(nextChar);
                            }
                            nextEnd = sourceIterator.index;
                            normalizer.normalizeInto(segment, chunk);
                            if (chunk.length() != 0) {
                                chunkStart = chunkEnd;
                                chunkPos = 0;
                                chunkEnd = nextEnd;
                                chunkPos = Character.charCount(chunk.codePointAt(chunkPos)) + chunkPos;
                            } else {
                                chunkStart = chunkEnd;
                                chunkPos = 0;
                                chunkEnd = nextEnd;
                            }
                        } else {
                            nextEnd = chunkEnd;
                            chunkStart = chunkEnd;
                            chunkPos = 0;
                            chunkEnd = nextEnd;
                        }
                    } else {
                        chunkPos = Character.charCount(chunk.codePointAt(chunkPos)) + chunkPos;
                    }
                    numCodePts++;
                    if (chunkPos < chunk.length()) {
                        sourcePos = chunkStart;
                    } else {
                        sourcePos = chunkEnd;
                    }
                    charPositions[numCodePts] = sourcePos;
                }
            } else {
                seg = new StringCharacterIterator(text);
                charPositions[0] = 0;
                int pos = 0;
                numCodePts = 0;
                // For example, a supplementary character followed by a BMP one gives charPositions
                // 0, 2, 3 and numCodePts 2.
                while (pos < text.length()) {
                    pos += Character.charCount(text.codePointAt(pos));
                    numCodePts++;
                    charPositions[numCodePts] = pos;
                }
            }
            // The dictionary search runs unless the ML property is true, phrase breaking was asked
            // for and this engine was built for phrases.
            if (!Boolean.parseBoolean(ConfigReader.get("com.ibm.icu.impl.breakiter.useMLPhraseBreaking", "false")) || !isPhraseBreaking || !phraseBreaking) {
                int size = numCodePts + 1;
                // bestSnlp[i] is the lowest total cost found for splitting the first i code
                // points, Integer.MAX_VALUE meaning not yet reachable; prevPositions[i] is where
                // the last word of that split starts.
                int[] bestSnlp = new int[size];
                bestSnlp[0] = 0;
                for (int i = 1; i <= numCodePts; i++) {
                    bestSnlp[i] = Integer.MAX_VALUE;
                }
                int[] prevPositions = new int[size];
                for (int i = 0; i <= numCodePts; i++) {
                    prevPositions[i] = -1;
                }
                int[] values = new int[numCodePts];
                int[] lengths = new int[numCodePts];
                seg.setIndex(0);
                int i = 0;
                boolean isPrevKatakana = false;
                while (i < numCodePts) {
                    int index = seg.getIndex();
                    // Only positions some earlier word reaches are expanded; i counts code points
                    // while seg moves in chars.
                    if (bestSnlp[i] != Integer.MAX_VALUE) {
                        int maxSearchLength;
                        // Matches look at most 20 code points ahead, fewer near the end.
                        if (i + 20 < numCodePts) {
                            maxSearchLength = 20;
                        } else {
                            maxSearchLength = numCodePts - i;
                        }
                        int[] countHolder = new int[1];
                        this.setOfThai.findMatches(seg, maxSearchLength, lengths, countHolder, maxSearchLength, values);
                        int count = countHolder[0];
                        seg.setIndex(index);
                        // A single unknown character is still a candidate word, at a high cost
                        if ((count == 0 || lengths[0] != 1) && CommonHelpers.currentCodePoint(seg) != Integer.MAX_VALUE && !hangulPattern.contains(CommonHelpers.currentCodePoint(seg))) {
                            // The fallback word costs 255: an unknown character at i with
                            // bestSnlp[i] of 100 makes bestSnlp[i + 1] at most 355.
                            values[count] = 255;
                            lengths[count] = 1;
                            count++;
                        }
                        for (int j = 0; j < count; j++) {
                            // A candidate replaces the stored cost only when strictly cheaper, so
                            // on a tie the word found first is kept.
                            int newSnlp = bestSnlp[i] + values[j];
                            int target = lengths[j] + i;
                            if (newSnlp < bestSnlp[target]) {
                                bestSnlp[target] = newSnlp;
                                prevPositions[lengths[j] + i] = i;
                            }
                        }
                        boolean currentIsKatakana = isKatakana(CommonHelpers.currentCodePoint(seg));
                        // At the start of a katakana run the whole run, up to 20 code points, is
                        // offered as one word; a run reaching 20 gets no such candidate.
                        if (!isPrevKatakana && currentIsKatakana) {
                            int j = i + 1;
                            CommonHelpers.nextCodePoint(seg);
                            for (; j < numCodePts && j - i < 20 && isKatakana(CommonHelpers.currentCodePoint(seg)); j++) {
                                CommonHelpers.nextCodePoint(seg);
                            }
                            int runLength = j - i;
                            if (runLength < 20) {
                                int base = bestSnlp[i];
                                // Cost of a katakana run by its length
                                int[] katakanaCosts = {8192, 984, 408, 240, 204, 252, 300, 372, 480};
                                // A three-character run adds 240; runs longer than 8 add 8192.
                                int newSnlp = base + (runLength > 8 ? 8192 : katakanaCosts[runLength]);
                                if (newSnlp < bestSnlp[j]) {
                                    bestSnlp[j] = newSnlp;
                                    prevPositions[j] = i;
                                }
                            }
                        }
                        isPrevKatakana = currentIsKatakana;
                    }
                    i++;
                    // seg returns to this code point's char index and steps one code point,
                    // keeping it aligned with i whether or not it was moved above.
                    seg.setIndex(index);
                    CommonHelpers.nextCodePoint(seg);
                }
                int[] breaks = new int[size];
                int numBreaks;
                if (bestSnlp[numCodePts] == Integer.MAX_VALUE) {
                    breaks[0] = numCodePts;
                    numBreaks = 1;
                } else if (isPhraseBreaking) {
                    breaks[0] = numCodePts;
                    int pos = prevPositions[numCodePts];
                    numBreaks = 1;
                    int nextPos;
                    for (; pos > 0; pos = nextPos) {
                        int offsetByCodePoints = text.offsetByCodePoints(0, pos);
                        int length = text.offsetByCodePoints(0, numCodePts) - offsetByCodePoints;
                        buffer.setLength(0);
                        if (length > 0) {
                            seg.setIndex(offsetByCodePoints);
                            buffer.append(seg.current());
                            for (int k = 1; k < length; k++) {
                                buffer.append(seg.next());
                            }
                        }
                        String word = buffer.toString();
                        seg.setIndex(offsetByCodePoints);
                        if (!this.dictionaryWords.contains(word) && (!isKatakana(CommonHelpers.currentCodePoint(seg)) || !isKatakana(CommonHelpers.previousCodePoint(seg)))) {
                            breaks[numBreaks] = pos;
                            numBreaks++;
                        }
                        nextPos = prevPositions[pos];
                        numCodePts = pos;
                    }
                } else {
                    // Word mode keeps every boundary of the best split, collected from the end
                    // back toward 0, so breaks is descending.
                    numBreaks = 0;
                    for (; numCodePts > 0; numCodePts = prevPositions[numCodePts]) {
                        breaks[numBreaks] = numCodePts;
                        numBreaks++;
                    }
                    // The walk must end at a segment starting at 0; otherwise AssertUtil.fail is
                    // called and 0 is returned.
                    if (prevPositions[breaks[numBreaks - 1]] != 0) {
                        AssertUtil.fail("assert failed");
                        return 0;
                    }
                }
                // Position 0 is added as a candidate unless foundBreaks already ends at or past
                // startPos.
                if (foundBreaks.size() == 0 || foundBreaks.peek() < startPos) {
                    int next = numBreaks + 1;
                    breaks[numBreaks] = 0;
                    numBreaks = next;
                }
                // breaks is read from its last entry back to its first, so offsets are pushed in
                // ascending order.
                numBreaks--;
                int previous = -1;
                int correctedNumBreaks = 0;
                while (numBreaks >= 0) {
                    int pos = charPositions[breaks[numBreaks]] + startPos;
                    inText.setIndex(pos);
                    // A position is pushed only when it lies past the previous one, which drops
                    // repeats when several code points map to one source offset. startPos itself
                    // is pushed only in phrase mode with a punctuationPattern character before it.
                    if (pos > previous && (pos != startPos || isPhraseBreaking && pos > 0 && this.punctuationPattern.contains(CommonHelpers.previousCodePoint(inText)))) {
                        foundBreaks.push(charPositions[breaks[numBreaks]] + startPos);
                        correctedNumBreaks++;
                    }
                    numBreaks--;
                    previous = pos;
                }
                // A break at endPos is removed in word mode; in phrase mode it stays only when the
                // code point at endPos is in letterPattern or the lookup gives Integer.MAX_VALUE.
                if (!foundBreaks.isEmpty() && foundBreaks.peek() == endPos) {
                    if (isPhraseBreaking) {
                        inText.setIndex(endPos);
                        int codePoint = CommonHelpers.currentCodePoint(inText);
                        if (codePoint != Integer.MAX_VALUE && !this.letterPattern.contains(codePoint)) {
                            foundBreaks.pop();
                            correctedNumBreaks--;
                        }
                    } else {
                        foundBreaks.pop();
                        correctedNumBreaks--;
                    }
                }
                if (!foundBreaks.isEmpty()) {
                    inText.setIndex(foundBreaks.peek());
                }
                return correctedNumBreaks;
            }
            // Feature-model path: each gap between adjacent code points gets a score, and a
            // positive score puts a break before the later code point.
            AuthenticatorPromptBuilder breaker = this.phraseDictionary;
            Integer zero = 0;
            if (startPos < endPos) {
                ArrayList breaks = new ArrayList<>(numCodePts);
                StringBuilder builder = new StringBuilder();
                seg.setIndex(0);
                for (char first = seg.first(); first != '\uffff'; first = seg.next()) {
                    builder.append(first);
                }
                String str = builder.toString();
                // offsets[k + 2] is the char offset of code point k, with -1 for slots holding no
                // code point, including the two padding slots before the text; nextOffset is the
                // offset just past the last one loaded.
                int[] offsets = new int[numCodePts + 4];
                seg.setIndex(0);
                Arrays.fill(offsets, -1);
                int nextOffset;
                if (numCodePts > 0) {
                    offsets[2] = 0;
                    nextOffset = Character.charCount(CommonHelpers.currentCodePoint(seg));
                    if (numCodePts > 1) {
                        offsets[3] = nextOffset;
                        nextOffset = Character.charCount(CommonHelpers.nextCodePoint(seg)) + nextOffset;
                        if (numCodePts > 2) {
                            offsets[4] = nextOffset;
                            nextOffset += Character.charCount(CommonHelpers.nextCodePoint(seg));
                            if (numCodePts > 3) {
                                offsets[5] = nextOffset;
                                nextOffset += Character.charCount(CommonHelpers.nextCodePoint(seg));
                            }
                        }
                    }
                } else {
                    nextOffset = 0;
                }
                breaks.add(0, zero);
                int index = 0;
                while (true) {
                    int next = index + 1;
                    if (next >= numCodePts) {
                        break;
                    }
                    ArrayList maps = (ArrayList) breaker.featureMaps;
                    // The score for the gap before code point next starts at baseScore and adds
                    // each map's value for its substring, or 0 when absent. At index 4 it looks up
                    // unigrams of code points 2 to 7, bigrams 3-4, 4-5, 5-6 and trigrams 2-4, 3-5,
                    // 4-6, 5-7.
                    int score = breaker.baseScore;
                    // Unigram features
                    for (int k = 0; k < 6; k++) {
                        // Unigram k is code point index + k - 2; an unset next offset means it is
                        // the last one loaded, so nextOffset ends it.
                        int at = index + k;
                        if (offsets[at] != -1) {
                            int end = offsets[at + 1];
                            if (end == -1) {
                                end = nextOffset;
                            }
                            score = ((Integer) ((HashMap) maps.get(k)).getOrDefault(str.substring(offsets[at], end), zero))
                                    .intValue() + score;
                        }
                    }
                    // Bigram features
                    for (int k = 0; k < 3; k++) {
                        // Bigram k covers code points index + k - 1 and index + k.
                        int at = index + k;
                        int from = at + 1;
                        if (offsets[from] != -1 && offsets[at + 2] != -1) {
                            at += 3;
                            int end = offsets[at];
                            if (end == -1) {
                                end = nextOffset;
                            }
                            score = ((Integer) ((HashMap) maps.get(6 + k)).getOrDefault(str.substring(offsets[from], end), zero))
                                    .intValue() + score;
                        }
                    }
                    // Trigram features
                    for (int k = 0; k < 4; k++) {
                        // Trigram k covers code points index + k - 2 through index + k.
                        int at = index + k;
                        if (offsets[at] != -1 && offsets[at + 1] != -1 && offsets[at + 2] != -1) {
                            int end = offsets[at + 3];
                            if (end == -1) {
                                end = nextOffset;
                            }
                            score = ((Integer) ((HashMap) maps.get(9 + k)).getOrDefault(str.substring(offsets[at], end), zero))
                                    .intValue() + score;
                        }
                    }
                    if (score > 0) {
                        breaks.add(Integer.valueOf(next));
                    }
                    // Code point index + 4 is stored at offsets[index + 6] because the next gap's
                    // features reach that far; index is then reset to next.
                    if (index + 4 < numCodePts) {
                        index += 6;
                        offsets[index] = nextOffset;
                        nextOffset = Character.charCount(CommonHelpers.nextCodePoint(seg)) + nextOffset;
                    }
                    index = next;
                }
                if (((Integer) breaks.get(breaks.size() - 1)).intValue() != numCodePts) {
                    breaks.add(Integer.valueOf(numCodePts));
                }
                int size = breaks.size();
                int k = 0;
                int previous = -1;
                int count = 0;
                while (k < size) {
                    // Filtering works as in the dictionary path's phrase mode, using the model's
                    // punctuation and letter sets.
                    int pos = charPositions[((Integer) breaks.get(k)).intValue()] + startPos;
                    inText.setIndex(pos);
                    if (pos > previous && (pos != startPos || pos > 0 && ((CharSet) breaker.punctuationSet).contains(CommonHelpers.previousCodePoint(inText)))) {
                        foundBreaks.push(pos);
                        count++;
                    }
                    k++;
                    previous = pos;
                }
                if (!foundBreaks.isEmpty() && foundBreaks.peek() == endPos) {
                    inText.setIndex(endPos);
                    int codePoint = CommonHelpers.currentCodePoint(inText);
                    if (codePoint != Integer.MAX_VALUE && !((CharSet) breaker.letterSet).contains(codePoint)) {
                        foundBreaks.pop();
                        count--;
                    }
                }
                if (!foundBreaks.isEmpty()) {
                    inText.setIndex(foundBreaks.peek());
                }
                return count;
            }
        }
        return 0;
    }
}
