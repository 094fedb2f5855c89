/*
 * Immutable suggestion holding a term, a distance and a frequency, with an ordering used for
 * ranking. compare and compareTo both delegate to compareItem, which sorts by distance ascending
 * after rounding to 0.011 steps. Because equals and hashCode use exact values, two items can
 * compare as 0 yet be unequal.
 */
package unnamed;

import java.util.Comparator;

public final class SuggestionItem implements Comparator, Comparable {
	public static int compareDoubles(double x, double y) {
		// NaN sorts after every number and ties with NaN. For two zeros, 1/x separates the signs:
		// -0.0 against 0.0 gives (int)(-Infinity), Integer.MIN_VALUE, so -0.0 sorts first.
		// Same-sign zeros give NaN, cast to 0.
		return Double.isNaN(x) ? !Double.isNaN(y) ? 1 : 0 : (!Double.isNaN(y)) ? ((x == (double)0.0F) && (y == (double)0.0F) ? (int)((double)1.0F / x - (double)1.0F / y) : (x == y) ? 0 : (x > y) ? 1 : -1) : -1;
	}

	public final int compareItem(SuggestionItem other) {
		int result;
		if (other != null) {
			// Distances rounding to the same 0.011 step count as equal; then the higher frequency sorts first
			if (Math.rint(this.distance / 0.011) == Math.rint(other.distance / 0.011)) {
				// Example: distances 0.020 and 0.025 divide to 1.82 and 2.27, both round to 2, so
				// frequency decides with its arguments swapped.
				result = compareDoubles(other.frequency, this.frequency);
			} else {
				result = compareDoubles(this.distance, other.distance);
			}
		} else {
			Assertions.notImplemented("TODO how to handle null?");
			result = 0;
		}

		return result;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		SuggestionItem first = (SuggestionItem)object1;
		SuggestionItem other = (SuggestionItem)object2;
		if (first != null) {
			return first.compareItem(other);
		}
		Assertions.notImplemented("TODO how to handle null?");
		return 0;
	}

	@Override
	public final int compareTo(Object object) {
		return this.compareItem((SuggestionItem)object);
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof SuggestionItem)) {
				return false;
			}

			SuggestionItem item = (SuggestionItem)other;
			// Equality is exact through Double.compare, unlike the rounded distance used for
			// ordering.
			if (!this.term.equals(item.term) || Double.compare(this.distance, item.distance) != 0 || Double.compare(this.frequency, item.frequency) != 0) {
				return false;
			}
		}

		return true;
	}

	@Override
	public final int hashCode() {
		int termHash = this.term.hashCode();
		int distanceHash = Double.hashCode(this.distance);
		return (termHash * 31 + distanceHash) * 31 + Double.hashCode(this.frequency);
	}

	@Override
	public final String toString() {
		return "SuggestionItem(term=" + this.term + ", distance=" + this.distance + ", frequency=" + this.frequency + ")";
	}

	public final String term;
	public final double distance;
	public final double frequency;

	public SuggestionItem(String term, double distance, double frequency) {
		this.term = term;
		this.distance = distance;
		this.frequency = frequency;
	}
}
