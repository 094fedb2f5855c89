package unnamed

import android.net.Uri
import com.milaro.keyboard.settings.privacydata.PrivacyDataViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block PrivacySettingsListener launches when a document picker returns: kind 0 exports the
 * learned dictionary to uri, any other kind imports the dictionary file at uri. The continuation
 * argument is not used.
 */
class PrivacyDataLoadContinuation(
    private val viewModel: PrivacyDataViewModel,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        if (kind == 0) viewModel.loadPrivacyData(uri) else viewModel.reloadPrivacyData(uri)
}

/**
 * Writes every learned word as a DictionaryExport document to uri (BackgroundWorkCoroutine task 11);
 * a failure is returned, never thrown.
 */
@Suppress("UNCHECKED_CAST")
suspend fun KeyboardDataLoader.exportDictionary(uri: Uri): Result<ExportSummary> =
    kotlinx.coroutines.withContext(ioDispatcher) { BackgroundWorkCoroutine(11, this@exportDictionary, uri).invoke(null) } as Result<ExportSummary>

/** Merges the words of the DictionaryExport document at uri into the learned words (KeyboardTasks). */
suspend fun KeyboardDataLoader.importDictionary(uri: Uri): Result<ImportSummary> =
    kotlinx.coroutines.withContext(ioDispatcher) { KeyboardTasks(context).importDictionary(this@importDictionary, uri) }

/**
 * Success and failure each emit one event, so every load produces exactly one outcome event for
 * observers.
 */
suspend fun PrivacyDataViewModel.loadPrivacyData(uri: Uri) {
    dataStore.exportDictionary(uri)
        .onSuccess { scope.emit(DictionaryExported(it.wordCount)) }
        .onFailure { scope.emit(ClearEvent) }
}

/**
 * A successful reload reports both imported and skipped counts; any failure collapses to a single
 * import-failed event.
 */
suspend fun PrivacyDataViewModel.reloadPrivacyData(uri: Uri) {
    dataStore.importDictionary(uri)
        .onSuccess { scope.emit(DictionaryImported(it.importedCount, it.skippedCount)) }
        .onFailure { scope.emit(DictionaryImport) }
}
