/*
 * Read-only window of length elements over a parent ReadOnlyList, starting at offset; each index
 * is checked against length, then shifted by offset for the parent.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class SubListView extends ReadOnlyList {
	public SubListView(ReadOnlyList parent, int offset, int length) {
		super();
		this.parent = parent;
		this.offset = offset;
		this.length = length;
	}

	@Override
	public final Object get(int index) {
		CommonUtils.checkElementIndex(index, length);
		index = index + offset;
		return parent.get(index);
	}

	@Override
	public final ListIterator listIterator(int index) {
		return listIteratorAt(index);
	}

	@Override
	public final ReadOnlyList subList(int start, int end) {
		// With offset 3, subList(1, 4) checks its bounds against length and then asks the parent
		// for subList(4, 7).
		CommonUtils.checkPositionIndexes(start, end, length);
		int offset = this.offset;
		return parent.subList(
				start + offset, end + offset);
	}

	@Override
	public final int size() {
		return length;
	}


	@Override
	public final ListIterator listIterator() {
		return listIteratorAt(0);
	}

	@Override
	public final Iterator iterator() {
		return listIteratorAt(0);
	}

	public final ReadOnlyList parent;
	public final transient int offset;
	public final transient int length;
}
