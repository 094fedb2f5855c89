package unnamed;

/** Stands for an R8 string-concatenation outline: the three parts joined in order. */
public final class TemplateUtils {
    private TemplateUtils() {
    }

    /**
     * Java concatenation turns a null part into "null", e.g. ("a", null, "b") gives "anullb".
     */
    public static String concatStrings(String first, String second, String third) {
        return first + second + third;
    }
}
