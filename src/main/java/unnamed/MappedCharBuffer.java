/*
 * Char buffer whose mapped values come from an int table: mapValue turns an index into a position
 * and then looks that position up in indexMap.
 */
package unnamed;

public final class MappedCharBuffer extends IndexedCharBuffer {
    public final int[] indexMap;

    public MappedCharBuffer(char[] chars, int[] indexMap, int start, int end, int gapStart) {
        super(chars, new ArrayAccessor(1, indexMap), start, end, gapStart, 0);
        this.indexMap = indexMap;
    }

    @Override
    public final int mapValue(int index) {
        return this.indexMap[position(index)];
    }
}
