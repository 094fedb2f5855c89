/*
 * One OneArgFunction that picks among unrelated callbacks by kind, reading typed data from target
 * and argument and taking the per-call value from input. The cases store a clipboard item or a
 * custom key mapping on a given SQLite connection, react to a key chosen in a popup, scroll a list
 * to a section, and score and filter learned-word suggestions by edit distance. The casts are
 * unchecked, so each kind must be paired with the types its case expects, or invoke throws
 * ClassCastException.
 */
package unnamed;

import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.milaro.keyboard.data.database.ClipboardItem;
import com.milaro.keyboard.data.database.CustomKeyMapping;
import com.milaro.keyboard.data.database.LearnedWord;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.Unit;

public final class MultiActionLambda implements OneArgFunction {
  public final int kind;
  public final Object target;
  public final Object argument;

  public MultiActionLambda(Object target, int kind, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final Object invoke(Object input) {
    int result = this.kind;
    boolean value = true;
    Unit unit = Unit.INSTANCE;
    Object argument = this.argument;
    Object target = this.target;
    switch (result) {
      // Case 0, the main dispatcher's delayed-task cancel handler (kotlinx-coroutines library
      // code), is left out.
      case 1:
        ClipboardDaoImpl clipboardDao = (ClipboardDaoImpl) target;
        ClipboardItem clipboardItem = (ClipboardItem) argument;
        SQLiteConnection clipboardDatabase = (SQLiteConnection) input;
        clipboardDatabase.getClass();
        // Delegates to the DAO's mapper and returns the row id that it produces.
        return clipboardDao.mapper.insertAndReturnId(clipboardDatabase, clipboardItem);

      case 2:
        CustomKeyMappingDaoImpl mappingDao =
            (CustomKeyMappingDaoImpl) target;
        CustomKeyMapping mapping = (CustomKeyMapping) argument;
        SQLiteConnection mappingDatabase = (SQLiteConnection) input;
        mappingDatabase.getClass();
        InsertionAdapter insertionAdapter = mappingDao.insertionAdapter;
        // A null mapping writes nothing but still yields Unit.
        if (mapping != null) {
          String sql = "INSERT OR REPLACE INTO `custom_key_mappings`" +
              " (`base_key`,`custom_symbol`,`created_at`) VALUES (?,?,?)";
          SQLiteStatement statement =
              mappingDatabase.prepare(sql);
          // On failure the statement is closed with the error before the error propagates; on
          // success it is closed with null after step, so each path closes it once.
          try {
            insertionAdapter.bind(statement, mapping);
            statement.step();
          } catch (Throwable error) {
            try {
              throw error;
            } finally {
              SingletonSets.closeFinally(statement, error);
            }
          }
          SingletonSets.closeFinally(statement, null);
        }

        return unit;

      // Case 3, the emoji picker's scroll-to-category body (emoji2 internals), is left out.
      case 4:
        PopupWindow animationHolder = (PopupWindow) target;
        KeyboardController keyboardController = (KeyboardController) argument;
        String selectedKey = (String) input;
        selectedKey.getClass();
        // Dismisses the popup before forwarding the key, then toasts the key's label, or the raw
        // key when labels has no entry for it.
        animationHolder.dismiss();
        keyboardController.onSelect.invoke(selectedKey);
        SettingsState.Companion.getClass();
        String label = (String) SettingsCompanion.labels()
                         .get(selectedKey);
        String message = selectedKey;
        if (label != null) {
          message = label;
        }

        Toast.makeText(keyboardController.context, message, Toast.LENGTH_SHORT).show();
        return unit;

      case 5:
        JobHolder jobHolder = (JobHolder) target;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) argument;
        String sectionKey = (String) input;
        sectionKey.getClass();
        Integer targetPosition = (Integer) ((Map) jobHolder.positions)
                                .get(sectionKey);
        // Unknown section keys are ignored; a known one is scrolled to with offset 0, which puts
        // it at the list's start edge.
        if (targetPosition != null) {
          linearLayoutManager.scrollToPositionWithOffset(targetPosition.intValue(), 0);
        }

        return unit;

      case 6:
        LearnedWordManager wordManager = (LearnedWordManager) target;
        String typed = (String) argument;
        LearnedWord learnedWord = (LearnedWord) input;
        String normalized = learnedWord.getWordNormalized();
        wordManager.getClass();
        // Pairs the word with the edit distance from its normalized form to typed. Equal strings
        // score 0, and an empty side scores the other side's length. Integer.MAX_VALUE marks a
        // pair as too far apart: a length over 50, lengths differing by more than 2, or the row
        // cutoff below.
        int distance = 0;
        if (!KtHelpers.areEqual(normalized, typed)) {
          if (normalized.length() != 0) {
            if (typed.length() == 0) {
              distance = normalized.length();
            } else if (normalized.length() <= 50 && typed.length() <= 50) {
              if (Math.abs(normalized.length() - typed.length()) > 2) {
                distance = Integer.MAX_VALUE;
              } else {
                // Levenshtein table: cell [i][j] holds the edits that turn the first i chars of
                // normalized into the first j chars of typed; the 51 caps match the 50-char check
                // above.
                int rows = Math.min(normalized.length() + 1, 51);
                int columns = Math.min(typed.length() + 1, 51);
                int[][] matrix = new int[rows][columns];
                for (int row = 0; row < rows; ++row) {
                  matrix[row] = new int[columns];
                }

                for (int row = 0; row < rows; ++row) {
                  matrix[row][0] = row;
                }

                for (int column = 0; column < columns; ++column) {
                  matrix[0][column] = column;
                }

                int row = 1;
                while (row < rows) {
                  int rowMin = Integer.MAX_VALUE;
                  for (int column = 1; column < columns; ++column) {
                    int previousRow = row - 1;
                    if (normalized.charAt(previousRow) == typed.charAt(column - 1)) {
                      matrix[row][column] =
                          matrix[previousRow][column -
                          1];
                    } else {
                      // A mismatch costs one plus the cheapest of the cells above, left and
                      // diagonal, and a match copies the diagonal. For "cat" against "cart" the
                      // last cell ends at 1, for the inserted r.
                      matrix[row][column] = Math.min(
                                          matrix[previousRow][column], Math.min(
                                                             matrix[row][column - 1],
                                                             matrix[previousRow][column - 1])) +
                          1;
                    }

                    rowMin = Math.min(rowMin, matrix[row][column]);
                  }

                  // Every cell of this row is more than two edits away, so the words are too far apart
                  if (rowMin > 2) {
                    break;
                  }

                  ++row;
                }

                // A break leaves row below rows, and the pair then scores Integer.MAX_VALUE;
                // otherwise the bottom-right cell is the distance.
                distance = row < rows ? Integer.MAX_VALUE : matrix[rows - 1][columns - 1];
              }
            } else {
              distance = Integer.MAX_VALUE;
            }
          } else {
            distance = typed.length();
          }
        }

        return new Pair(learnedWord, (int) distance);

      case 7:
        Map knownWords = (Map) target;
        String excludedWord = (String) argument;
        Pair candidate = (Pair) input;
        LearnedWord candidateWord = (LearnedWord) candidate.getFirst();
        int candidateDistance = ((Number) candidate.getSecond()).intValue();
        // Keeps only candidates at distance 1 or 2 whose word is neither a key of knownWords nor
        // equal to excludedWord.
        if (1 > candidateDistance || candidateDistance >= 3 || knownWords.containsKey(candidateWord.getWord()) || KtHelpers.areEqual(candidateWord.getWord(),
                                                         excludedWord)) {
          value = false;
        }

        return value;

      default:
        String prefix = (String) target;
        Set excluded = (Set) argument;
        Map.Entry entry = (Map.Entry) input;
        entry.getClass();
        String key = (String) entry.getKey();
        // The key must start with prefix and be at least three chars longer: with prefix "hel",
        // "hello" (5 < 6) fails, while "helpful" (7) passes unless its Locale.ROOT lowercase form
        // is in excluded.
        if (StringSearch.startsWith(key, prefix, false) && key.length() >= prefix.length() + 3) {
          String lowerKey = key.toLowerCase(Locale.ROOT);
          lowerKey.getClass();
          if (excluded.contains(lowerKey)) {
            value = false;
          }

          return value;
        }

        return false;

    }
  }
}
