/*
 * Binds a LearnedWord to a full-row UPDATE on learned_words matched by id. The type chosen at
 * construction picks the SQL text: 0 gives UPDATE OR ABORT and any other value gives a plain
 * UPDATE. The binding is the same for both. Room's update adapter calls createQuery to prepare the
 * statement and then bind for each entity.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.LearnedWord;

public final class LearnedWordUpdateAdapter extends EntityDeleteOrUpdateAdapter {
   public final int type;
   public final LearnedWordSourceParser converters;

   public LearnedWordUpdateAdapter(LearnedWordSourceParser converters, int type) {
      super();
      this.type = type;
      this.converters = converters;
   }

   /**
    * Placeholders 1 to 9 fill the SET list in column order. Placeholder 10 is the id again, for
    * the WHERE clause, so the id is bound twice.
    */
   @Override
   public final void bind(SQLiteStatement statement, Object entity) {
      int type = this.type;
      LearnedWordSourceParser converters = this.converters;
      switch (type) {
         case 0: {
            LearnedWord learnedWord = (LearnedWord)entity;
            // These getClass calls throw NullPointerException on a null statement or entity before
            // anything is bound.
            statement.getClass();
            learnedWord.getClass();
            statement.bindLong(1, learnedWord.getId());
            statement.bindText(2, learnedWord.getWord());
            statement.bindText(3, learnedWord.getWordNormalized());
            statement.bindText(4, learnedWord.getLanguageTag());
            statement.bindLong(5, learnedWord.getFrequency());
            // The source value is not bound directly. It is stored as the text that
            // LearnedWordSourceParser.sourceToString produces through the converters passed at
            // construction.
            statement.bindText(6, LearnedWordSourceParser.sourceToString(converters, learnedWord.getSource()));
            statement.bindLong(7, learnedWord.getCharacterCount());
            statement.bindLong(8, learnedWord.getCreatedAt());
            statement.bindLong(9, learnedWord.getLastUsed());
            statement.bindLong(10, learnedWord.getId());
            return;
         }
         // Any type other than 0 lands here, and it binds exactly the same ten values as case 0.
         default: {
            LearnedWord learnedWord = (LearnedWord)entity;
            statement.getClass();
            learnedWord.getClass();
            statement.bindLong(1, learnedWord.getId());
            statement.bindText(2, learnedWord.getWord());
            statement.bindText(3, learnedWord.getWordNormalized());
            statement.bindText(4, learnedWord.getLanguageTag());
            statement.bindLong(5, learnedWord.getFrequency());
            statement.bindText(6, LearnedWordSourceParser.sourceToString(converters, learnedWord.getSource()));
            statement.bindLong(7, learnedWord.getCharacterCount());
            statement.bindLong(8, learnedWord.getCreatedAt());
            statement.bindLong(9, learnedWord.getLastUsed());
            statement.bindLong(10, learnedWord.getId());
         }
      }
   }

   @Override
   public final String createQuery() {
      switch (this.type) {
         // OR ABORT makes a constraint conflict abort the statement. The default branch uses
         // SQLite's default conflict handling.
         case 0:
            return "UPDATE OR ABORT `learned_words` SET `id` = ?,`word` = ?,`word_normalized` = ?,`language_tag` = ?,`frequency` = ?,`source` = ?,`character_count` = ?,`created_at` = ?,`last_used` = ? WHERE `id` = ?";
         default:
            return "UPDATE `learned_words` SET `id` = ?,`word` = ?,`word_normalized` = ?,`language_tag` = ?,`frequency` = ?,`source` = ?,`character_count` = ?,`created_at` = ?,`last_used` = ? WHERE `id` = ?";
      }
   }
}
