/*
 * Writes a string as a double-quoted JSON literal. A table indexed by character supplies escapes
 * for quotes, backslashes and control characters.
 */
package unnamed;

public abstract class JsonEscaper {

   /**
    * Indexed by character. Its size of 93 reaches the backslash, so no character from 93 upward is
    * ever escaped.
    */
   public static final String[] escapes = new String[93];

   static {
      for (int i = 0; i < 32; i++) {
         escapes[i] = "\\u" + hexDigit(i >> 12) + hexDigit(i >> 8) + hexDigit(i >> 4) + hexDigit(i);
      }
      escapes['"'] = "\\\"";
      escapes['\\'] = "\\\\";
      escapes['\t'] = "\\t";
      escapes['\b'] = "\\b";
      escapes['\n'] = "\\n";
      escapes['\r'] = "\\r";
      escapes['\f'] = "\\f";
   }

   // 1 marks a control character written as a hex escape; other entries hold the escape letter
   public static final byte[] escapeBytes = new byte[93];

   static {
      for (int i = 0; i < 32; i++) {
         escapeBytes[i] = 1;
      }
      escapeBytes['"'] = 34;
      escapeBytes['\\'] = 92;
      escapeBytes['\t'] = 116;
      escapeBytes['\b'] = 98;
      escapeBytes['\n'] = 110;
      escapeBytes['\r'] = 114;
      escapeBytes['\f'] = 102;
   }

   public static final char hexDigit(int i) {
      // Only the low four bits count, so 10 maps to 'a' and 16 wraps to '0'.
      i &= 15;
      return (char) (i < 10 ? i + 48 : i - 10 + 97);
   }

   public static final void appendQuoted(StringBuilder sb, String s) {
      s.getClass();
      sb.append('"');
      // Runs that need no escaping are copied in bulk, from segmentStart up to each escaped
      // character.
      int segmentStart = 0;
      int length = s.length();
      for (int i = 0; i < length; i++) {
         char ch = s.charAt(i);
         String[] table = escapes;
         if (ch < table.length && table[ch] != null) {
            sb.append(s, segmentStart, i);
            sb.append(table[ch]);
            segmentStart = i + 1;
         }
      }
      // If nothing was escaped, the string is appended whole.
      if (segmentStart != 0) {
         sb.append(s, segmentStart, s.length());
      } else {
         sb.append(s);
      }
      sb.append('\"');
   }
}
