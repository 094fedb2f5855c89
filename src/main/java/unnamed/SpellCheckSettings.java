/*
 * Value object holding spell-check tuning: suggestion verbosity, result count, edit-distance
 * limits, prefix length, count thresholds and whitespace key splitting. The constructor fills
 * fixed defaults, and only bit 2 of its mask changes anything. equals, hashCode and toString cover
 * all twelve fields in declaration order.
 */
package unnamed;

import kotlin.text.Regex;

public final class SpellCheckSettings {
    public final SuggestionVerbosity verbosity;
    public final int topK;
    public final boolean lowerCaseTerms;
    public final double maxEditDistance;
    public final int prefixLength;
    public final long countThreshold;
    /**
     * maxLength and bigramCountMin are the only mutable fields, and both feed equals and hashCode,
     * so changing one after storing the object in a hash-based collection leaves it under a stale
     * hash.
     */
    public int maxLength;
    public double bigramCountMin;
    public final boolean ignoreUnknown;
    public final double editFactor;
    public final boolean doKeySplit;
    public final Regex keySplitRegex;

    public SpellCheckSettings(int defaultsMask) {
        // keySplitRegex matches one or more whitespace characters, and doKeySplit defaults to
        // true.
        Regex keySplitRegex = new Regex("\\s+");
        // Only bit 2 of defaultsMask is read: mask 2 or 3 gives topK 10, while mask 0 or 1 gives
        // 100.
        int topK1 = (defaultsMask & 2) != 0 ? 10 : 100;
        this.verbosity = SuggestionVerbosity.Closest;
        this.topK = topK1;
        this.lowerCaseTerms = true;
        this.maxEditDistance = 2.0;
        this.prefixLength = 7;
        this.countThreshold = 1L;
        this.maxLength = Integer.MAX_VALUE;
        this.bigramCountMin = Double.MAX_VALUE;
        this.ignoreUnknown = true;
        this.editFactor = 0.3;
        this.doKeySplit = true;
        this.keySplitRegex = keySplitRegex;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SpellCheckSettings) {
                SpellCheckSettings settings = (SpellCheckSettings) other;
                // Doubles are compared with Double.compare rather than ==, so two NaN values count
                // as equal and 0.0 differs from -0.0, in step with Double.hashCode in hashCode
                // below.
                if (this.verbosity == settings.verbosity && this.topK == settings.topK && this.lowerCaseTerms == settings.lowerCaseTerms && Double.compare(this.maxEditDistance, settings.maxEditDistance) == 0 && this.prefixLength == settings.prefixLength && this.countThreshold == settings.countThreshold && this.maxLength == settings.maxLength && Double.compare(this.bigramCountMin, settings.bigramCountMin) == 0 && this.ignoreUnknown == settings.ignoreUnknown && Double.compare(this.editFactor, settings.editFactor) == 0 && this.doKeySplit == settings.doKeySplit && ObjectUtils.areEqual(this.keySplitRegex, settings.keySplitRegex)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals with a multiplier of 31, starting from
        // verbosity's hash. The double and long fields go through their boxed hashCode helpers,
        // and the regex hash is added last without a further multiply.
        int i = this.verbosity.hashCode() * 31;
        int h1 = MathUtils.combineBoolean(MathUtils.combineInt(this.topK, i, 31), 31, this.lowerCaseTerms);
        int h2 = (Double.hashCode(this.maxEditDistance) + h1) * 31;
        int h3 = MathUtils.combineInt(this.prefixLength, h2, 31);
        int h4 = (Long.hashCode(this.countThreshold) + h3) * 31;
        int h5 = MathUtils.combineInt(this.maxLength, h4, 31);
        int h6 = MathUtils.combineBoolean((Double.hashCode(this.bigramCountMin) + h5) * 31, 31, this.ignoreUnknown);
        int h7 = MathUtils.combineBoolean((Double.hashCode(this.editFactor) + h6) * 31, 31, this.doKeySplit);
        return this.keySplitRegex.hashCode() + h7;
    }

    @Override
    public final String toString() {
        // Fields are copied to locals and appended as name=value pairs inside
        // SpellCheckSettings(...).
        SuggestionVerbosity suggestionVerbosity = this.verbosity;
        int i = this.topK;
        boolean z = this.lowerCaseTerms;
        double d = this.maxEditDistance;
        int i2 = this.prefixLength;
        long j = this.countThreshold;
        int i3 = this.maxLength;
        double d2 = this.bigramCountMin;
        boolean z2 = this.ignoreUnknown;
        double d3 = this.editFactor;
        boolean z3 = this.doKeySplit;
        Regex regexPattern = this.keySplitRegex;
        StringBuilder sb = new StringBuilder("SpellCheckSettings(verbosity=");
        sb.append(suggestionVerbosity);
        sb.append(", topK=");
        sb.append(i);
        sb.append(", lowerCaseTerms=");
        sb.append(z);
        sb.append(", maxEditDistance=");
        sb.append(d);
        sb.append(", prefixLength=");
        sb.append(i2);
        sb.append(", countThreshold=");
        sb.append(j);
        sb.append(", maxLength=");
        sb.append(i3);
        sb.append(", bigramCountMin=");
        sb.append(d2);
        sb.append(", ignoreUnknown=");
        sb.append(z2);
        sb.append(", editFactor=");
        sb.append(d3);
        sb.append(", doKeySplit=");
        sb.append(z3);
        sb.append(", keySplitRegex=");
        sb.append(regexPattern);
        sb.append(")");
        return sb.toString();
    }
}
