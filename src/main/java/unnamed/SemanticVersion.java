/*
 * Version value made of major, minor and patch numbers and an optional pre-release tag. Ordering
 * compares a lazily built BigInteger. Equality and hashing use only the three numbers, and the
 * text form appends "-tag" when a tag is present.
 */
package unnamed;

import java.math.BigInteger;

public final class SemanticVersion implements Comparable {
    public static final SemanticVersion DEFAULT;
    public static final VersionCompanion Companion = new VersionCompanion();
    public final int major;
    public final int minor;
    public final int patch;
    public final String preRelease;
    public final LazyValue bigValue;

    static {
        // Builds three instances, but only 0.1.0 is kept, as DEFAULT.
        new SemanticVersion(0, 0, 0, "");
        DEFAULT = new SemanticVersion(0, 1, 0, "");
        new SemanticVersion(1, 0, 0, "");
    }

    public SemanticVersion(int major, int minor, int patch, String preRelease) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.preRelease = preRelease;

        // The BigInteger used for ordering is computed on first access, not when the object is
        // constructed.
        LazyInitializer bigValueInit = new LazyInitializer(20, this);
        bigValue = new LazyValue(bigValueInit);
    }

    @Override
    public final int compareTo(Object obj) {
        SemanticVersion other = (SemanticVersion) obj;
        // Null-checks the other version and both lazy values, then compares the BigIntegers.
        other.getClass();
        Object thisValue = bigValue.getValue();
        thisValue.getClass();
        Object otherValue = other.bigValue.getValue();
        otherValue.getClass();
        return ((BigInteger) thisValue).compareTo((BigInteger) otherValue);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SemanticVersion)) return false;
        SemanticVersion sv = (SemanticVersion) obj;
        // preRelease is not compared, so 1.0.0-rc and 1.0.0 are equal.
        return major == sv.major && minor == sv.minor && patch == sv.patch;
    }

    @Override
    public final int hashCode() {
        // For 1.2.3: (527+1)*31 = 16368, plus 2 gives 16370, times 31 gives 507470, plus 3 gives
        // 507473.
        return ((((527 + major) * 31) + minor) * 31) + patch;
    }

    @Override
    public final String toString() {
        String str = "";
        // The tag is appended only when it is non-empty, giving "1.2.3-rc" or "1.2.3".
        if (!StringUtils.isEmpty(preRelease)) {
            str = "-".concat(preRelease);
        }
        return major + "." + minor + "." + patch + str;
    }
}
