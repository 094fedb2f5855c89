/*
 * Room insert adapter that writes LearnedWord objects into learned_words. Kind 0 builds INSERT OR
 * IGNORE, so SQLite skips a row that breaks a constraint. Any other kind builds a plain INSERT,
 * which fails on a conflict. Both variants bind the same nine columns in the same order, and the
 * source is stored as text produced by the parser.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityInsertAdapter;
import com.milaro.keyboard.data.database.LearnedWord;

public final class LearnedWordInsertAdapter extends EntityInsertAdapter {
  public final int kind;
  public final LearnedWordSourceParser converters;

  public LearnedWordInsertAdapter(LearnedWordSourceParser converters, int kind) {
    super();
    this.kind = kind;
    this.converters = converters;
  }

  @Override
  public final String createQuery() {
    switch (kind) {
      case 0:
        // nullif(?, 0) binds an id of 0 as NULL, while any other id is stored as given: id 0 goes
        // in as NULL, id 42 as 42.
        return "INSERT OR IGNORE INTO `learned_words` (`id`,`word`,`word_normalized`,`language_tag`,`frequency`,`source`,`character_count`,`created_at`,`last_used`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      default:
        return "INSERT INTO `learned_words` (`id`,`word`,`word_normalized`,`language_tag`,`frequency`,`source`,`character_count`,`created_at`,`last_used`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }
  }

  @Override
  public final void bind(SQLiteStatement statement, Object stmt) {
    switch (kind) {
      case 0:
        LearnedWordSourceParser lw = this.converters;
        LearnedWord word = (LearnedWord) stmt;
        // These getClass calls act as null checks, so a null statement or word throws
        // NullPointerException before any value is bound.
        statement.getClass();
        word.getClass();
        // Parameter indexes 1 to 9 match the column order in createQuery. Changing one side
        // without the other would put values into the wrong columns.
        statement.bindLong(1, word.getId());
        statement.bindText(2, word.getWord());
        statement.bindText(3, word.getWordNormalized());
        statement.bindText(4, word.getLanguageTag());
        statement.bindLong(5, word.getFrequency());
        // The source is not bound directly; the parser's toDbValue turns it into the text stored
        // in the column.
        statement.bindText(6, LearnedWordSourceParser.toDbValue(lw, word.getSource()));
        statement.bindLong(7, word.getCharacterCount());
        statement.bindLong(8, word.getCreatedAt());
        statement.bindLong(9, word.getLastUsed());
        return;
      default:
        LearnedWordSourceParser lw2 = this.converters;
        LearnedWord word2 = (LearnedWord) stmt;
        statement.getClass();
        word2.getClass();
        statement.bindLong(1, word2.getId());
        statement.bindText(2, word2.getWord());
        statement.bindText(3, word2.getWordNormalized());
        statement.bindText(4, word2.getLanguageTag());
        statement.bindLong(5, word2.getFrequency());
        statement.bindText(6, LearnedWordSourceParser.toDbValue(lw2, word2.getSource()));
        statement.bindLong(7, word2.getCharacterCount());
        statement.bindLong(8, word2.getCreatedAt());
        statement.bindLong(9, word2.getLastUsed());
        return;
    }
  }
}
