package unnamed

import android.content.Context
import android.net.Uri
import com.milaro.keyboard.data.database.KeyboardDatabase
import com.milaro.keyboard.data.database.LearnedWord
import com.milaro.keyboard.data.database.LearnedWordDao
import com.milaro.keyboard.service.ExportedWord
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class KeyboardDataLoader(
    val context: Context,
    private val database: KeyboardDatabase,
    val learnedWordDao: LearnedWordDao,
    private val prefs: CacheFactory,
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val json =
        Json {
            ignoreUnknownKeys = true
            prettyPrint = true
        }

    /** The dispatcher the backup reads and writes on (also named ioDispatcher by its callers). */
    val ioDispatcher: CoroutineDispatcher get() = dispatcher

    /** The JSON format of the dictionary backup files. */
    val serializers: Json get() = json

    /** The app's caches; an import clears them so new words are not hidden by cached lookups. */
    val cacheManager: CacheFactory get() = prefs

    /** Every learned word of every language, as stored. */
    suspend fun loadAllWords(): List<LearnedWord> = learnedWordDao.getAllLearnedWords()

    /**
     * Imports one backup entry: a blank word, normalized form or language is skipped (false); a
     * known word gets the summed frequency and the later last-used time, any other is inserted.
     * An unknown source name is stored as IMPORTED.
     */
    suspend fun importWord(entry: ExportedWord): Boolean {
        if (entry.word.isBlank() || entry.wordNormalized.isBlank() || entry.languageTag.isBlank()) return false
        val source =
            try {
                LearnedWordSource.valueOf(entry.source)
            } catch (e: IllegalArgumentException) {
                LearnedWordSource.IMPORTED
            }
        learnedWordDao.importWordWithMerge(
            LearnedWord(
                word = entry.word,
                wordNormalized = entry.wordNormalized,
                languageTag = entry.languageTag,
                frequency = entry.frequency.coerceAtLeast(1),
                source = source,
                characterCount = entry.characterCount.coerceAtLeast(1),
                createdAt = entry.createdAt,
                lastUsed = entry.lastUsed,
            ),
        )
        return true
    }

    /**
     * Reads the whole document as text on the IO dispatcher; a null stream from the resolver and
     * any read error both end up as a failed Result, never a thrown exception.
     */
    suspend fun loadUri(uri: Uri): Result<String> =
        withContext(dispatcher) {
            runCatching {
                context.contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() }
                    ?: throw IllegalStateException("Unable to open input stream")
            }
        }

    /**
     * Same read as loadUri, then parses the text; malformed JSON also becomes a failed Result, and
     * unknown keys are ignored only when decoding into types.
     */
    suspend fun reloadUri(uri: Uri): Result<JsonElement> =
        withContext(dispatcher) {
            runCatching {
                val text =
                    context.contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() }
                        ?: throw IllegalStateException("Unable to open input stream")
                json.parseToJsonElement(text)
            }
        }
}
