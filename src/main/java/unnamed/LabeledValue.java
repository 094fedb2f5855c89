/*
 * Pairs a label with a comparable value and a kind code that decides how `toString` renders it.
 */
package unnamed;

import java.io.File;

public final class LabeledValue {
    public final String label;
    public final Comparable value;
    public final int kind;

    @Override
    public String toString() {
        // Kind 1 casts value to `File` and prints its path, so a non-File value throws
        // `ClassCastException` there. Kind 0 and every other kind print the label.
        switch(this.kind) {
            case 0: {
                return this.getLabel();
            }
            case 1: {
                return ((File)this.value).toString();
            }
            default: {
                return this.getLabel();
            }
        }
    }

    public LabeledValue(String label, Comparable value, int kind) {
        this.kind = kind;

        this.label = label;
        this.value = value;
    }

    public final String getLabel() {
        return this.label;
    }
}
