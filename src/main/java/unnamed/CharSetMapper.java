/*
 * Tags each constructor's values array for CharMapperBase: 1 for int values, 2 for byte values, 0
 * for char values, always with the same chars, offset, length and size.
 */
package unnamed;

public final class CharSetMapper extends CharMapperBase {
   public CharSetMapper(char[] chars, int[] values, int offset, int length, int size) {
      super(chars, (TaggedArray)(new TaggedArray(1, values)), offset, length, size, 1);
   }

   public CharSetMapper(char[] chars, byte[] values, int offset, int length, int size) {
      super(chars, (TaggedArray)(new TaggedArray(2, values)), offset, length, size, 1);
   }

   /**
    * Takes offset, length and size before the arrays, unlike the other two constructors.
    */
   public CharSetMapper(int offset, int length, int size, char[] chars, char[] values) {
      super(chars, (TaggedArray)(new TaggedArray(0, values)), offset, length, size, 1);
   }
}
