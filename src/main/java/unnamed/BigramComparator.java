package unnamed;

import com.milaro.keyboard.data.database.UserWordBigram;
import java.util.Comparator;

/**
 * Comparator of learned bigrams (BackgroundWorkCoroutine, preloading the top bigrams): kind 20
 * puts the most frequent first, then the most recently used.
 */
public final class BigramComparator implements Comparator<UserWordBigram> {
    public final int kind;

    public BigramComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(UserWordBigram a, UserWordBigram b) {
        // Comparing b before a makes both orders descending: frequency 5 comes before 3, and on a
        // tie the later lastUsed wins.
        int byFrequency = Integer.compare(b.getFrequency(), a.getFrequency());
        return byFrequency != 0 ? byFrequency : Long.compare(b.getLastUsed(), a.getLastUsed());
    }
}
