package unnamed

import com.milaro.keyboard.data.database.LearnedWord
import com.milaro.keyboard.service.DictionaryExport

/**
 * Merges the words of [export] into the learned words. Entries with a blank word, normalized word or
 * language tag are skipped; an existing word gets the summed frequency and the later last-used time,
 * any other word is inserted.
 */
private suspend fun importWords(
    export: DictionaryExport,
    loader: KeyboardDataLoader,
    updated: Counter,
    inserted: Counter,
) {
    val dao = loader.learnedWordDao
    for (word in export.words) {
        if (word.word.isBlank() || word.wordNormalized.isBlank() || word.languageTag.isBlank()) continue
        val source = try {
            // An unknown or outdated source name falls back to IMPORTED, so one bad entry does not
            // stop the import.
            LearnedWordSource.valueOf(word.source)
        } catch (e: IllegalArgumentException) {
            LearnedWordSource.IMPORTED
        }
        val incoming = LearnedWord(
            id = 0L,
            word = word.word,
            wordNormalized = word.wordNormalized,
            languageTag = word.languageTag,
            frequency = word.frequency.coerceAtLeast(1),
            source = source,
            characterCount = word.characterCount.coerceAtLeast(1),
            createdAt = word.createdAt,
            lastUsed = word.lastUsed,
        )
        // Matches use the language tag and the normalized form, so a different spelling of the
        // same normalized word is merged.
        val existing = dao.findExactWord(incoming.languageTag, incoming.wordNormalized)
        if (existing != null) {
            dao.updateWord(
                existing.copy(
                    frequency = incoming.frequency + existing.frequency,
                    lastUsed = maxOf(existing.lastUsed, incoming.lastUsed),
                ),
            )
            updated.count += 1
        } else {
            dao.insertWord(incoming)
            inserted.count += 1
        }
    }
}
