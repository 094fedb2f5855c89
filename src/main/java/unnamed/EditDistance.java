package unnamed;

/**
 * Damerau-Levenshtein distance (optimal string alignment: insertions, deletions, substitutions
 * and swaps of neighbours cost 1), part of the spelling library carried as project code.
 */
public final class EditDistance {

    /** Distance between a and b, or -1 when it exceeds maxDistance. */
    public double distance(String a, String b, double maxDistance) {
        if (a.equals(b)) {
            return 0.0;
        }
        // The length difference is a lower bound on the distance, so "cat" against "category" (5)
        // with maxDistance 2 ends here without building the table.
        if (Math.abs(a.length() - b.length()) > maxDistance) {
            return -1.0;
        }
        int n = a.length();
        int m = b.length();
        // Needs (n + 1) * (m + 1) ints.
        int[][] d = new int[n + 1][m + 1];
        for (int i = 0; i <= n; i++) {
            // Turning the first i characters into nothing costs i deletions.
            d[i][0] = i;
        }
        for (int j = 0; j <= m; j++) {
            d[0][j] = j;
        }
        for (int i = 1; i <= n; i++) {
            for (int j = 1; j <= m; j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                int best = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                // A swap of neighbours costs 1, so "ab" to "ba" is 1, not 2. Each character takes
                // part in at most one swap, so "ca" to "abc" is 3.
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
                    best = Math.min(best, d[i - 2][j - 2] + 1);
                }
                d[i][j] = best;
            }
        }
        double result = d[n][m];
        // A distance equal to maxDistance is still returned.
        return result > maxDistance ? -1.0 : result;
    }
}
