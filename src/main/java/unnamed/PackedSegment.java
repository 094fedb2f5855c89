/*
 * Segment of type 7 whose stored int decodes as a signed 28-bit value, so a raw 0x0FFFFFFF yields
 * -1.
 */
package unnamed;

public final class PackedSegment extends SegmentBase {
	@Override
	public final int decodeValue() {
		int raw = this.value;

		LogTags tags = Constants.logTags;

		// sign-extends the low 28 bits
		return raw << 4 >> 4;
	}

	@Override
	public final int getType() {
		return 7;
	}


	public PackedSegment(SegmentBase parent, String path,
						 int extra) {
		super(parent, path, extra);
	}
}
