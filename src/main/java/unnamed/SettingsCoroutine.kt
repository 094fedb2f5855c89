/*
 * Turns a suspend call or a failure into one emission on a flow collector. Each nested object adds
 * a collector extension that unpacks its arguments, awaits the supplied function, and emits that
 * result unchanged. The settings variant instead logs the throwable and emits a default settings
 * state built from the device locale.
 */
package unnamed

import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

object SettingsCoroutine {

    object SessionViewModel {
        suspend fun FlowCollector<Any?>.collectFlow(flow: suspend (Any?) -> Any?, input: Any?) {
            val result = flow.invoke(input)
            this.emit(result)
        }
    }

    object ListDao {
        suspend fun FlowCollector<Any?>.collectQuery(transform: suspend (List<*>, String, Boolean) -> Any?, args: Array<Any?>) {
            val items = args[0]
            val query = args[1]
            val flag = args[2]
            // The array is read by position and must hold at least three entries in the order
            // list, string, boolean, or the index or cast throws.
            val result = transform(items as List<*>, query as String, flag as Boolean)
            this.emit(result)
        }
    }

    object ErrorHandler {
        suspend fun FlowCollector<Any?>.collectPair(fn: suspend (Any?, Any?) -> Any?, args: Array<Any?>) {
            val first = args[0]
            val second = args[1]
            val result = fn.invoke(first, second)
            this.emit(result)
        }
    }

    object SettingsRepository {
        // Reports the failure, then emits defaults for the system language, or English if it is not supported.
        suspend fun FlowCollector<SettingsState>.loadSettings(throwable: Throwable) {
            ErrorReporter.e(
                "SettingsRepository",
                priority = ErrorPriority.HIGH,
                throwable = throwable,
                context = mapOf("operation" to "loadSettings")
            )
            val systemTag = Locale.getDefault().language
            // For example, a default locale of "fr" is kept only if listed as supported; otherwise
            // "en" is used.
            val language = if (systemTag in SettingsState.SUPPORTED_LANGUAGES) systemTag else "en"
            // The chosen language fills the list's only entry and both single-language fields.
            this.emit(
                SettingsState(
                    listOf(language),
                    language,
                    language,
                    0
                )
            )
        }
    }
}
