package unnamed

import android.net.Uri
import com.milaro.keyboard.settings.privacydata.PrivacyDataViewModel

/**
 * Success and failure each emit one event, so every load produces exactly one outcome event for
 * observers.
 */
suspend fun PrivacyDataViewModel.loadPrivacyData(uri: Uri) {
    dataStore.loadUri(uri)
        .onSuccess { events.emit(DictionaryExported(it.wordCount)) }
        .onFailure { events.emit(DictionaryExportFailed) }
}

/**
 * A successful reload reports both imported and skipped counts; any failure collapses to a single
 * import-failed event.
 */
suspend fun PrivacyDataViewModel.reloadPrivacyData(uri: Uri) {
    dataStore.reloadUri(uri)
        .onSuccess { events.emit(DictionaryImported(it.importedCount, it.skippedCount)) }
        .onFailure { events.emit(DictionaryImportFailed) }
}
