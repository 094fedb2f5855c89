/*
 * Reads learned words for one language from the learned_words table on the SQLite connection it is
 * given, and maps each row to a LearnedWord. invoke binds the language tag, an inclusive range for
 * the normalized length and a row limit into one prepared statement. It then finds every column
 * index by name and steps through the rows in descending frequency. The statement is closed on
 * every path, and any Throwable, checked ones included, leaves through sneakyThrow unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.LearnedWord;

import java.util.ArrayList;

public final class LearnedWordQuery2 implements Function {
   public final String languageTag;
   public final int minLength;
   public final int maxLength;
   public final int limit;

   public LearnedWordQuery2(String languageTag, int minLength, int maxLength, int limit, LearnedWordSourceParser parser) {
      super();
      this.languageTag = languageTag;
      this.minLength = minLength;
      this.maxLength = maxLength;
      this.limit = limit;
   }

   @Override
   public final Object invoke(Object input) {
      try {
         String languageTag = this.languageTag;
         int minLength = this.minLength;
         int maxLength = this.maxLength;
         int limit = this.limit;
         // The input must be a SQLiteConnection; any other type throws ClassCastException, which
         // the outer catch rethrows.
         SQLiteConnection database = (SQLiteConnection)input;
         SQLiteStatement statement = database.prepare("\n        SELECT * FROM learned_words\n        WHERE language_tag = ?\n        AND LENGTH(word_normalized) BETWEEN ? AND ?\n        ORDER BY frequency DESC\n        LIMIT ?\n    ");

         ArrayList words;
         try {
            // SQLite parameter indexes start at 1: the tag, then the two BETWEEN bounds, then the
            // LIMIT. For example, minLength 3 and maxLength 5 keep normalized words of 3, 4 or 5
            // characters.
            statement.bindText(1, languageTag);
            statement.bindLong(2, (long)minLength);
            statement.bindLong(3, (long)maxLength);
            statement.bindLong(4, (long)limit);
            // Each index is found by name once before the loop, so the loop does not depend on the
            // table's column order.
            int idColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "id");
            int wordColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "word");
            int normalizedColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "word_normalized");
            int languageColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "language_tag");
            int frequencyColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "frequency");
            int sourceColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "source");
            int characterCountColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "character_count");
            int createdAtColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "created_at");
            int lastUsedColumn = AndroidUtilsKt.getColumnIndexOrThrow(statement, "last_used");
            words = new ArrayList();

            // step returns false after the last row, so no matching rows gives an empty list;
            // frequency and character count are narrowed from long to int, and the source text
            // goes through LearnedWordSourceParser.parse.
            for(; statement.step(); words.add(new LearnedWord(statement.getLong(idColumn), statement.getText(wordColumn), statement.getText(normalizedColumn), statement.getText(languageColumn), (int)statement.getLong(frequencyColumn), LearnedWordSourceParser.parse(statement.getText(sourceColumn)), (int)statement.getLong(characterCountColumn), statement.getLong(createdAtColumn), statement.getLong(lastUsedColumn)))) {
            }
         } finally {
            // Runs whether binding, the column lookup or reading failed, before the list is
            // returned or the error moves on.
            statement.close();
         }

         return words;
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so this throw is never reached; it only lets the method end
         // without a return value.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from the statement without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased, so this cast does nothing at run time and the original throwable leaves
      // unchanged.
      throw (T) thrown;
   }
}
