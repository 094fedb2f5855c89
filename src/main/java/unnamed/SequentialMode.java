/*
 * Singleton marker subclass of `ActivityExtensions`: equality is by type alone, the hash is a
 * fixed constant, and `toString` gives "Sequential".
 */
package unnamed;

import androidx.annotation.NonNull;

public final class SequentialMode extends ActivityExtensions {
    public static final SequentialMode SEQUENTIAL = new SequentialMode();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SequentialMode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1996735722;
    }

    @NonNull
    @Override
    public String toString() {
        return "Sequential";
    }
}
