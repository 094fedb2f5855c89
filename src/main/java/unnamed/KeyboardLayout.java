package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One key set of a layout: its rows of keys (top to bottom), the mode it serves, the layout name it
 * came from and the long-press variants of its keys (label to variant labels).
 */
public final class KeyboardLayout {
    public final List<List<KeyboardKey>> rows;
    public final KeyboardMode mode;
    public final String name;
    public final Map<String, List<String>> variants;

    public KeyboardLayout(List<List<KeyboardKey>> rows, KeyboardMode mode, String name, Map<String, List<String>> variants) {
        List<List<KeyboardKey>> copy = new ArrayList<>(rows.size());
        for (List<KeyboardKey> row : rows) {
            copy.add(Collections.unmodifiableList(new ArrayList<>(row)));
        }
        this.rows = Collections.unmodifiableList(copy);
        this.mode = mode;
        this.name = name;
        this.variants = variants == null ? Collections.emptyMap() : Collections.unmodifiableMap(variants);
    }

    /** The long-press variants of a key label; empty when it has none. */
    public List<String> variantsOf(String label) {
        List<String> found = variants.get(label);
        return found == null ? Collections.emptyList() : found;
    }

    /** Width in pixels the keys share; the keyboard view sets it when it lays the keys out. */
    public volatile int widthPx = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;

    /** Width of one key of the widest row, in pixels (the swipe detector scales its threshold by it). */
    public float getKeyWidth() {
        return (float) widthPx / maxRowSize();
    }

    /** The widest row's key count, used to size keys (at least 1). */
    public int maxRowSize() {
        int max = 1;
        for (List<KeyboardKey> row : rows) {
            max = Math.max(max, row.size());
        }
        return max;
    }

    @Override
    public String toString() {
        return "KeyboardLayout(name=" + name + ", mode=" + mode + ", rows=" + rows + ")";
    }
}
