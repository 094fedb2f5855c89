package unnamed;

import java.util.Objects;

/**
 * Stands for R8 hash outlines of data-class hashCode methods: a value's hash is added to the
 * running hash and the sum multiplied by the factor (31); boolean forms take the running hash
 * and factor first.
 */
public final class MathUtils {
    private MathUtils() {
    }

    public static int hash(String value, int acc, int factor) {
        return (Objects.hashCode(value) + acc) * factor;
    }

    public static int mixHash(int value, int acc, int factor) {
        return (Integer.hashCode(value) + acc) * factor;
    }

    public static int mixInt(int value, int acc, int factor) {
        return (Integer.hashCode(value) + acc) * factor;
    }

    public static int mixString(String value, int acc, int factor) {
        return (Objects.hashCode(value) + acc) * factor;
    }

    public static int combineInt(int value, int acc, int factor) {
        return (Integer.hashCode(value) + acc) * factor;
    }

    public static int mixBoolean(int acc, int factor, boolean value) {
        return (Boolean.hashCode(value) + acc) * factor;
    }

    public static int combineBoolean(int acc, int factor, boolean value) {
        return (Boolean.hashCode(value) + acc) * factor;
    }

    public static int combineHash(int acc, int factor, boolean value) {
        return (Boolean.hashCode(value) + acc) * factor;
    }
}
