/*
 * Spell checking over a dictionary of word counts indexed by deletions. addWord stores a word's
 * count, holds words below countThreshold in a staging map until their summed counts reach it, and
 * files each newly added word under the hash of every string in an edit set built from its prefix.
 * getSuggestions deletes characters from the query's prefix breadth-first, looks up words filed
 * under the same hashes, filters them with cheap length and character checks, and scores the rest
 * by edit distance with adjacent swaps. Both methods read the shared SpellCheckSettings, and
 * addWord may raise its maxLength.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class SpellChecker {

    public final SpellCheckSettings settings;
    public final WordIndex dictionary;
    public final EditDistance editBuffer;

    public static final SpellCheckerCompanion Companion = new SpellCheckerCompanion();

    /**
     * The WordIndex shares this same settings object, so the maxLength that addWord raises is seen
     * by getSuggestions.
     */
    public SpellChecker(SpellCheckSettings settings) {
        this.dictionary = new WordIndex(settings, new StringHasher());
        this.editBuffer = new EditDistance();
        this.settings = settings;
    }

    /**
     * count is the weight to add for term; a count at or below zero is dropped unless
     * countThreshold is zero or less, and a negative count that passes is clamped to zero.
     */
    public final void addWord(int count, String term) {
        double weight = (double) count;

        WordIndex dictionary = this.dictionary;
        LinkedHashMap deletes = dictionary.deletes;
        SpellCheckSettings settings = dictionary.settings;

        long threshold = settings.countThreshold;
        boolean isEmpty = weight <= 0.0;

        if (!isEmpty || threshold <= 0) {
            if (settings.lowerCaseTerms) {
                term = term.toLowerCase(Locale.ROOT);
            }

            if (weight < 0.0) {
                weight = 0.0;
            }

            LinkedHashMap<String, Double> items = dictionary.words;
            LinkedHashMap<String, Double> staging = dictionary.belowThreshold;

            // With a threshold of 1 or less the staging map is not consulted. A known word has its
            // count raised, capped at Double.MAX_VALUE, and a new word below the threshold is
            // staged; both then set weight to Double.MIN_VALUE, which marks the call as handled so
            // the indexing below is skipped.
            if (threshold <= 1 || !staging.containsKey(term)) {
                if (items.containsKey(term)) {
                    Double d = items.get(term);
                    double min = d != null ? d : 0.0;
                    dictionary.addOrUpdate(term, Math.min(Double.MAX_VALUE, min + weight));
                    weight = Double.MIN_VALUE;
                } else if (weight < (double) threshold) {
                    staging.put(term, Double.valueOf(weight));
                    weight = Double.MIN_VALUE;
                }
            } else {
                // The term is staged, so the new count adds onto the stored one.
                Object obj = staging.get(term);
                double staged = ((Number) obj).doubleValue();
                weight = Double.MAX_VALUE - staged > weight ? staged + weight : Double.MAX_VALUE + staged;
                // A sum at or above the threshold promotes the word. For example, with
                // threshold 5, counts 3 and 2 reach 5 and bring promotion, as a single count
                // of 5 would.
                if (weight >= (double) threshold) {
                    staging.remove(term);
                } else {
                    Double d = Double.valueOf(weight);
                    staging.put(term, d);
                    weight = Double.MIN_VALUE;
                }
            }

            // Indexing runs only for a weight that is still unhandled and only when addOrUpdate
            // reports true.
            if (weight != Double.MIN_VALUE && dictionary.addOrUpdate(term, weight)) {
                if (term.length() > settings.maxLength) {
                    settings.maxLength = term.length();
                }

                double maxEditDistance = settings.maxEditDistance;
                int prefixLength = settings.prefixLength;
                double editFactor = settings.editFactor;

                LinkedHashSet<String> edits = new LinkedHashSet<>();
                // A term no longer than maxEditDistance could be deleted down to nothing, so the
                // empty string is one of its keys.
                if ((double) term.length() <= settings.maxEditDistance) {
                    edits.add("");
                }

                String keyTerm;
                // Longer terms are keyed on their first prefixLength characters, or on the whole
                // term when it is shorter than that, and that key itself goes into edits; short
                // terms use the whole term as key.
                if ((double) term.length() > settings.maxEditDistance) {
                    int end = term.length() > prefixLength ? prefixLength : term.length();
                    keyTerm = term.substring(0, end);
                    edits.add(keyTerm);
                } else {
                    keyTerm = term;
                }

                // The deletion depth is the smaller of maxEditDistance and editFactor times the
                // key length, rounded half to even by Math.rint. For example, editFactor 0.3 and a
                // 7-char key give rint(2.1) = 2, and with maxEditDistance 2 the limit is 2; a
                // 3-char key gives rint(0.9) = 1.
                double estimatedEdits = Math.rint(editFactor * (double) keyTerm.length());
                double limit = Math.min(maxEditDistance, estimatedEdits) == maxEditDistance
                    ? maxEditDistance
                    : estimatedEdits;

                SpellHelper.collectEdits(keyTerm, 0.0, edits, limit);

                // Each edit's hash maps to the list of terms filed under it; an edit whose hash is
                // null is not indexed, and a hash seen before gets the term appended.
                for (String edit : edits) {
                    Long hash = dictionary.hasher.hash(edit);
                    if (hash != null) {
                        if (deletes.containsKey(hash)) {
                            ArrayList<String> list = (ArrayList<String>) deletes.get(hash);
                            list.add(term);
                        } else {
                            deletes.put(hash, CollectionsKt.arrayListOf(term));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns up to topK suggestions for query. A stored correction, or a query more than 2
     * characters longer than any known word, ends the search at once with a single item; otherwise
     * the exact word, if known, is added with distance 0, then the deletion search adds words
     * within distance 2.
     */
    public final ArrayList getSuggestions(String query) {
        SpellCheckSettings settings = this.settings;
        // The search radius is fixed at 2 whatever the settings say, and the check below requires
        // the global maxEditDistance to be at least that.
        int maxEditDistance = 2;
        double globalMax = settings.maxEditDistance;
        int prefixLength = settings.prefixLength;
        int topK = settings.topK;

        if ((double) maxEditDistance > globalMax) {
            // sneakyThrow raises the exception itself; the throw keyword in front only lets the
            // compiler see this branch as ending.
            throw sneakyThrow(new SpellCheckException("max Edit distance should be less than  global Max i.e" + settings.maxEditDistance, null));
        } else {
            int originalSpellLength = query.length();
            String processedQuery = query;
            if (settings.lowerCaseTerms) {
                processedQuery = query.toLowerCase(Locale.ROOT);
            }

            // seen holds deletion strings already queued, and visited holds words already scored,
            // starting with the query itself, so each is handled once.
            HashSet<String> seen = new HashSet<>(originalSpellLength * 2);
            HashSet<String> visited = new HashSet<>();
            ArrayList<Object> suggestions = new ArrayList<>(topK);

            WordIndex dictionary = this.dictionary;
            LinkedHashMap<String, Double> words = dictionary.words;

            String fix = (String) dictionary.corrections.get(processedQuery);
            // A non-empty entry in corrections is returned alone, with distance 3.0 and count 0.0.
            if (fix != null && fix.length() != 0) {
                if (suggestions.isEmpty()) {
                    SuggestionItem fixItem = new SuggestionItem(fix, 3.0, 0.0);
                    SpellHelper.addLimited(suggestions, fixItem, topK);
                    return suggestions;
                }
            } else if ((double) originalSpellLength - 2.0 > settings.maxLength) {
                boolean ignore = settings.ignoreUnknown;
                if (suggestions.isEmpty() && !ignore) {
                    SuggestionItem unknown = new SuggestionItem(processedQuery, 3.0, 0.0);
                    SpellHelper.addLimited(suggestions, unknown, topK);
                    return suggestions;
                }
            } else {
                String origin = processedQuery;
                Double count = words.get(origin);
                if (count != null) {
                    SuggestionItem direct = new SuggestionItem(origin, 0.0, count);
                    SpellHelper.addLimited(suggestions, direct, topK);
                }

                visited.add(origin);
                int currentDistance;

                ArrayDeque<String> queue = new ArrayDeque<>(originalSpellLength);
                // The search starts from the query's first prefixLength characters, or the whole
                // query when it is not longer, and currentDistance keeps that start length, so
                // currentDistance minus a candidate's length counts the characters deleted so far.
                if (originalSpellLength > prefixLength) {
                    String prefix = origin.substring(0, prefixLength);
                    queue.addLast(prefix);
                    currentDistance = prefixLength;
                } else {
                    queue.addLast(origin);
                    currentDistance = originalSpellLength;
                }

                // The queue is taken from the front and new deletions go on the back, so
                // candidates are visited in order of how many characters they lack.
                while (!queue.isEmpty()) {
                    String candidate = queue.removeAt(0);
                    int candidateLength = candidate.length();

                    // Candidates with more than 2 deletions are not looked up, and the empty
                    // string is never looked up either.
                    if (candidate.length() != 0 && (double) (currentDistance - candidateLength) <= (double) maxEditDistance) {
                        WordIndex dict = this.dictionary;
                        LinkedHashMap<Long, ArrayList<String>> longMap = dict.deletes;
                        StringHasher strategy = dict.hasher;

                        // Words were filed under hashed keys in addWord, so this fetches every
                        // word that produced an edit with the same hash.
                        Long longKey = strategy.hash(candidate);
                        ArrayList<String> terms = longMap.get(longKey);

                        if (terms != null && terms.size() > 0) {
                            Iterator<String> iterator = terms.iterator();

                            while (iterator.hasNext()) {
                                String suggestion = iterator.next();
                                int termLength = suggestion.length();
                                // The query itself was already added as a direct hit.
                                if (!suggestion.equals(origin)) {
                                    boolean exceedsDistance = Math.abs((double) (suggestion.length() - origin.length())) > (double) maxEditDistance;
                                    // The length difference to the query must be at most 2, the
                                    // word must be at least as long as the candidate, and a word
                                    // of equal length must be the candidate itself, since a
                                    // different one could only share its key through a hash
                                    // collision.
                                    if (!exceedsDistance
                                        && suggestion.length() >= candidate.length()
                                        && (suggestion.length() != candidate.length() || suggestion.equals(candidate))) {
                                        int candidateSize = candidate.length();
                                        double minPrefix = (double) Math.min(termLength, prefixLength);

                                        // Keeps the word when the shorter of its length and
                                        // prefixLength is within the start length, or exceeds the
                                        // candidate length by at most 2.
                                        if (((int) minPrefix) <= currentDistance || !(minPrefix - (double) candidateSize > (double) maxEditDistance)) {
                                            double distance;

                                            if (candidateSize == 0) {
                                                distance = Math.max(originalSpellLength, termLength);
                                                if (distance > (double) maxEditDistance) {
                                                    continue;
                                                }

                                                boolean added = visited.add(suggestion);
                                                if (!added) {
                                                    continue;
                                                }
                                            } else if (termLength == 1) {
                                                // A one-character word is scored without the matrix,
                                                // as the query length less 1 when the query contains
                                                // that character, so "ab" against "b" gives 1 and
                                                // against "c" gives 2.
                                                int index = StringsKt.indexOf(origin, suggestion.charAt(0), 0, false);
                                                distance = index < 0 ? (double) originalSpellLength : (double) (originalSpellLength - 1);
                                                if (distance > (double) maxEditDistance) {
                                                    continue;
                                                }

                                                boolean added = visited.add(suggestion);
                                                if (!added) {
                                                    continue;
                                                }
                                            } else {
                                                int commonPrefix;

                                                // commonPrefix is nonzero only when the candidate is
                                                // exactly 2 shorter than prefixLength, and is then
                                                // the shorter of the query and word lengths minus
                                                // prefixLength.
                                                if ((double) prefixLength - 2.0 == candidate.length()) {
                                                    double minLen = Math.min((double) origin.length(), (double) suggestion.length());
                                                    commonPrefix = (int) (minLen - (double) prefixLength);
                                                } else {
                                                    commonPrefix = 0;
                                                }

                                                // When the candidate is also 2 shorter than the
                                                // query, the last commonPrefix - 1 characters of
                                                // query and word must agree; with commonPrefix 3 the
                                                // final 2 characters are compared.
                                                if ((double) origin.length() - 2.0 == candidate.length() && commonPrefix > 1
                                                    && !origin.substring(origin.length() + 1 - commonPrefix).equals(suggestion.substring(suggestion.length() + 1 - commonPrefix))) {
                                                    continue;
                                                }

                                                // At the character commonPrefix positions from each
                                                // end, the word must match the query directly or
                                                // through an adjacent swap; otherwise it is dropped
                                                // before the matrix is built.
                                                if (commonPrefix > 0) {
                                                    int originIndex = origin.length() - commonPrefix;
                                                    int suggestionIndex = suggestion.length() - commonPrefix;
                                                    if (origin.charAt(originIndex) != suggestion.charAt(suggestionIndex)
                                                        && origin.charAt(originIndex - 1) != suggestion.charAt(suggestionIndex)
                                                        && origin.charAt(originIndex) != suggestion.charAt(suggestionIndex - 1)) {
                                                        continue;
                                                    }
                                                }

                                                // Marking a word as visited only after the cheap
                                                // filters means a word rejected here can still be
                                                // scored if a later candidate brings it up again.
                                                boolean added = visited.add(suggestion);
                                                if (!added) {
                                                    continue;
                                                }

                                                if (origin.equals(suggestion)) {
                                                    distance = 0.0;
                                                } else if (origin.length() == 0) {
                                                    distance = suggestion.length();
                                                } else if (suggestion.length() == 0) {
                                                    distance = origin.length();
                                                } else {
                                                    // Full edit-distance matrix with rows for the word's
                                                    // characters and columns for the query's; cell
                                                    // [r][c] holds the cost between the first r word
                                                    // characters and the first c query characters, and
                                                    // row 0 and column 0 count plain insertions or
                                                    // deletions.
                                                    double[][] matrix = new double[suggestion.length() + 1][];
                                                    int row = 0;

                                                    for (int size = suggestion.length() + 1; row < size; row++) {
                                                        matrix[row] = new double[origin.length() + 1];
                                                    }

                                                    for (int iter = suggestion.length(); iter > -1; iter--) {
                                                        matrix[iter][0] = 1.0 * (double) iter;
                                                    }

                                                    for (int iter = origin.length(); iter > -1; iter--) {
                                                        matrix[0][iter] = 1.0 * (double) iter;
                                                    }

                                                    int rowIdx = suggestion.length();
                                                    if (1 <= suggestion.length()) {
                                                        int row1 = 1;

                                                        while (true) {
                                                            char charRow = suggestion.charAt(row1 - 1);
                                                            int colIdx = 1;
                                                            int origSize = origin.length();
                                                            if (1 <= origin.length()) {
                                                                while (true) {
                                                                    char charOrigin = origin.charAt(colIdx - 1);
                                                                    // Each cell takes the cheapest of a deletion, an
                                                                    // insertion, or a substitution that is free on equal
                                                                    // characters; "cat" against "cut" ends at 1.
                                                                    double subCost = charRow == charOrigin ? 0.0 : 1.0;
                                                                    double deletion = matrix[row1 - 1][colIdx] + 1.0;
                                                                    double insertion = matrix[row1][colIdx - 1] + 1.0;
                                                                    double substitution = matrix[row1 - 1][colIdx - 1] + subCost;
                                                                    double candidateValue = Math.min(deletion, insertion);
                                                                    double distanceCandidate = Math.min(candidateValue, substitution);

                                                                    // Adjacent swaps are credited from the second
                                                                    // character on. For example, "ab" against "ba"
                                                                    // scores 1.
                                                                    if (row1 > 1 && colIdx > 1) {
                                                                        char currentChar = origin.charAt(colIdx - 1);
                                                                        char previousRowChar = suggestion.charAt(row1 - 2);
                                                                        if (currentChar == previousRowChar) {
                                                                            char previousColChar = origin.charAt(colIdx - 2);
                                                                            char currentRowChar = suggestion.charAt(row1 - 1);
                                                                            if (previousColChar == currentRowChar) {
                                                                                double transposition = matrix[row1 - 2][colIdx - 2] + 1.0;
                                                                                distanceCandidate = Math.min(distanceCandidate, transposition);
                                                                            }
                                                                        }
                                                                    }

                                                                    matrix[row1][colIdx] = distanceCandidate;
                                                                    if (colIdx == origSize) {
                                                                        break;
                                                                    }

                                                                    ++colIdx;
                                                                }
                                                            }

                                                            if (row1 == rowIdx) {
                                                                break;
                                                            }

                                                            ++row1;
                                                        }
                                                    }

                                                    // The bottom-right cell is the distance between the
                                                    // whole word and the whole query.
                                                    distance = matrix[suggestion.length()][origin.length()];
                                                }

                                                boolean tooFar = distance > (double)maxEditDistance;
                                                if (tooFar) {
                                                    distance = -1.0;
                                                }

                                                if (distance < 0.0) {
                                                    continue;
                                                }
                                            }

                                            boolean closeEnough = Math.abs(distance - (double) maxEditDistance) < 0.011;
                                            if (!(closeEnough || distance < 2.0)) {
                                                continue;
                                            }

                                            // The word's stored count from words goes into the
                                            // item with its distance, and SpellHelper.addLimited
                                            // receives topK.
                                            Object countObj = words.get(suggestion);
                                            double countVal = ((Number) countObj).doubleValue();

                                            SuggestionItem newItem = new SuggestionItem(suggestion, distance, countVal);
                                            if (suggestions.isEmpty()) {
                                                SpellHelper.addLimited(suggestions, newItem, topK);
                                            } else {
                                                SpellHelper.addLimited(suggestions, newItem, topK);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // New deletions are made only while fewer than 2 characters have been
                        // removed and the candidate is no longer than prefixLength; each drops one
                        // position, so "abc" yields "bc", "ac" and "ab", and seen keeps any of
                        // them from being queued twice.
                        if ((double) (currentDistance - candidateLength) < (double) maxEditDistance
                            && candidateLength <= prefixLength) {
                            int idx = 0;

                            while (idx < candidateLength) {
                                StringBuilder sb = new StringBuilder(candidateLength - 1);
                                sb.append(candidate, 0, idx);
                                ++idx;
                                sb.append(candidate, idx, candidateLength);

                                String deletion = sb.toString();

                                boolean firstTime = seen.add(deletion);
                                if (firstTime) {
                                    queue.addLast(deletion);
                                }
                            }
                        }
                    }
                }
            }

            return suggestions;
        }
    }

    // Throws the given exception without requiring a throws clause.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
