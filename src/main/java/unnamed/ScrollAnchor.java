/*
 * Mutable record of a `RecyclerView` scroll state: position, offset, item count and a reversed
 * flag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollAnchor {
    public RecyclerView recyclerView;
    public int position;
    public int offset;
    public int itemCount;
    public boolean reversed;
}
