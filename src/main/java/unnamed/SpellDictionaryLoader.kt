/*
 * Loads a language's word list from app assets into a new SpellChecker and, along the way, fills
 * the manager's per-language tables. All lines are read at once, then handled in batches of 2000,
 * checking for cancellation before each batch and yielding after it. Entries are then sorted by
 * lowercase word and stored both as pairs and as DictionaryEntry records, after which the manager
 * is notified and a System.nanoTime stamp is stored. Read failures and other exceptions are
 * reported and return null, while cancellation is rethrown.
 */
package unnamed

import android.content.Context
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.yield

class SpellDictionaryLoader(
	private val language: String,
	private val context: Context,
	private val manager: CoroutineOwner
) : suspend (CoroutineScope) -> SpellChecker? {

	override suspend fun invoke(scope: CoroutineScope): SpellChecker? {
		try {
			val spellChecker = SpellChecker(SpellCheckSettings(4037))

			val inputStream = context.assets.open("dictionaries/${language}_symspell.txt")
			val entries = ArrayList<Pair<String, Int>>(50000)
			inputStream.bufferedReader().use { reader ->
				val lines = reader.readLines()
				val batches = lines.chunked(2000)

				for (batch in batches) {
					scope.ensureActive()
					for (line in batch) {
						if (line.isBlank()) continue
						// Each line is "<word> <frequency>", the frequency defaulting to 1
						val parts = line.trim().split(" ", limit = 2)
						if (parts.size >= 2) {
							val word = parts[0]
							// A non-numeric frequency falls back to 1, and toInt truncates the
							// Long for the checker and the entries.
							val frequency = parts[1].toLongOrNull() ?: 1L
							manager.frequencyByWord[word.lowercase()] = frequency
							spellChecker.addWord(frequency.toInt(), word)
							entries.add(Pair(word.lowercase(), frequency.toInt()))
						} else if (parts.size == 1) {
							manager.frequencyByWord[parts[0].lowercase()] = 1L
							spellChecker.addWord(1, parts[0])
							entries.add(Pair(parts[0].lowercase(), 1))
						}
					}
					// Let other coroutines run between batches
					yield()
				}

				val sortedEntries = entries.sortedBy { word ->
					word.first
				}
				manager.wordFrequencies[language] = sortedEntries
				manager.dictionaryEntries[language] = sortedEntries.map { (word, frequency) ->
					val strippedWord = if (word.isNotEmpty() && word.any { isStrippableChar(it) }) {
						word.filterNot { isStrippableChar(it) }
					} else {
						word
					}
					DictionaryEntry(word, frequency, strippedWord, manager.normalizer.normalize(word).lowercase())
				}
				CoroutineOwner.notifyDictionaryLoaded(manager, language)

				val timestamp = System.nanoTime()
				manager.loadTimes[language] = timestamp
			}

			return spellChecker
		} catch (e: CancellationException) {
			throw e
		} catch (e: IOException) {
			ErrorReporter.e("SpellCheckManager", ErrorPriority.HIGH, e, mapOf("phase" to "dictionary_load", "language" to language))
			return null
		} catch (e: Exception) {
			ErrorReporter.e("SpellCheckManager", ErrorPriority.HIGH, e, mapOf("phase" to "spell_checker_creation", "language" to language))
			return null
		}
	}
}
