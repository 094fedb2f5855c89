/*
 * A read-only view over length bytes of a shared array, starting at offset, where every index is
 * counted from the start of the slice.
 */
package unnamed;

public final class ByteArraySlice extends ByteArrayString {
	public final int offset;
	public final int length;

	public ByteArraySlice(byte[] bytes, int offset, int length) {
		super(bytes);
		// Rejects a slice that runs past the array before any field is set.
		ByteArrayString.checkRange(offset, offset + length, bytes.length);
		this.offset = offset;
		this.length = length;
	}

	@Override
	public final byte byteAt(int index) {
		int v = this.length;
		// The expression is negative exactly when index < 0 or index >= length. For example, with
		// length 4 and index 4 it gives -1, and with index 2 it gives 1.
		if((v - (index + 1) | index) < 0) {
			if(index < 0) {
				throw new ArrayIndexOutOfBoundsException(MathUtils.concat(index, "Index < 0: "));
			}
			throw new ArrayIndexOutOfBoundsException("Index > length: " + index + ", " + v);
		}
		return this.bytes[this.offset + index];
	}

	@Override
	public final void copyTo(int count, byte[] target) {
		// Copies the first count bytes of the slice to the start of target, with no check against
		// length.
		System.arraycopy(this.bytes, this.offset, target, 0, count);
	}

	@Override
	public final int getOffset() {
		return this.offset;
	}

	@Override
	public final byte unsafeByteAt(int index) {
		// Unlike byteAt, this does no bounds check, so an out-of-slice index reads neighbouring
		// bytes of the array.
		return this.bytes[this.offset + index];
	}

	@Override
	public final int size() {
		return this.length;
	}
}
