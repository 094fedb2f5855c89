/*
 * Reads position-indexed bytes from table as unsigned values 0 to 255; the base class gets the
 * same table wrapped in a ByteTable.
 */
package unnamed;

public final class ByteTableCodec extends ByteCodecBase {

  public final byte[] table;

  @Override
  public final int getByte(int pos) {
    return table[tableIndex(pos)] & 0xFF;
  }

  public ByteTableCodec(char[] chars, byte[] table, int start, int length, int unmappedBase) {
    super(chars, new ByteTable(2, table), start, length, unmappedBase, 0);
    this.table = table;
  }

}
