/*
 * Immutable dictionary entry: a word with its frequency score, raw frequency, first char,
 * distinct-letter count, tier and set of lowercase chars. equals and hashCode cover all seven
 * fields, and toString labels it DictionaryEntry.
 */
package unnamed;

import java.util.Set;

public final class WordCandidate {
	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof WordCandidate)) {
				return false;
			}

			WordCandidate candidate = (WordCandidate)other;
			// Float.compare makes NaN equal NaN and 0.0f differ from -0.0f; the tier is compared
			// by identity and the char set with Set.equals, so any set with the same members
			// matches.
			if (!this.word.equals(candidate.word) || Float.compare(this.frequencyScore, candidate.frequencyScore) != 0 || this.rawFrequency != candidate.rawFrequency || this.firstChar != candidate.firstChar || this.uniqueLetterCount != candidate.uniqueLetterCount || this.frequencyTier != candidate.frequencyTier || !this.uniqueLowercaseChars.equals(candidate.uniqueLowercaseChars)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public final int hashCode() {
		// Each field is folded in with multiplier 31 in the same order as equals, so equal
		// candidates hash alike.
		int hash = this.word.hashCode() * 31;
		hash = HashCodes.combineFloat(this.frequencyScore, hash, 31);
		hash = (Long.hashCode(this.rawFrequency) + hash) * 31;
		hash = (Character.hashCode(this.firstChar) + hash) * 31;
		hash = HashCodes.combineInt(this.uniqueLetterCount, hash, 31);
		hash = (this.frequencyTier.hashCode() + hash) * 31;
		return this.uniqueLowercaseChars.hashCode() + hash;
	}

	@Override
	public final String toString() {
		return "DictionaryEntry(word=" + this.word + ", frequencyScore=" + this.frequencyScore + ", rawFrequency=" + this.rawFrequency + ", firstChar=" + this.firstChar + ", uniqueLetterCount=" + this.uniqueLetterCount + ", frequencyTier=" + this.frequencyTier + ", uniqueLowercaseChars=" + this.uniqueLowercaseChars + ")";
	}

	public final String word;
	public final float frequencyScore;
	public final long rawFrequency;
	public final char firstChar;
	public final int uniqueLetterCount;
	public final DictionaryTier frequencyTier;
	public final Set uniqueLowercaseChars;

	/**
	 * The char set is stored without copying, so later changes to the caller's set change equals
	 * and hashCode.
	 */
	public WordCandidate(String word, float frequencyScore, long rawFrequency, char firstChar, int uniqueLetterCount, DictionaryTier frequencyTier, Set uniqueLowercaseChars) {
		this.word = word;
		this.frequencyScore = frequencyScore;
		this.rawFrequency = rawFrequency;
		this.firstChar = firstChar;
		this.uniqueLetterCount = uniqueLetterCount;
		this.frequencyTier = frequencyTier;
		this.uniqueLowercaseChars = uniqueLowercaseChars;
	}
}
