package unnamed

import android.content.Context
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.LinkedHashMap

/**
 * Records errors that the app catches: each one goes to the Android log and into a bounded list of
 * ErrorEntry records, which createLogFile writes as JSON for the user to share.
 */
object ErrorReporter {
    private const val MAX_ENTRIES = 100

    private val entries = ArrayDeque<ErrorEntry>()

    /** Where createLogFile writes; set by init, null before it. */
    @JvmField
    var logFile: File? = null

    @JvmStatic
    fun init(context: Context) {
        logFile = File(context.filesDir, "error_log.json")
    }

    @JvmStatic
    fun logError(
        tag: String,
        priority: ErrorPriority,
        throwable: Throwable,
        context: Map<String, String>,
    ) {
        val frame = throwable.stackTrace.firstOrNull()
        val entry =
            ErrorEntry(
                System.currentTimeMillis(),
                tag,
                priority,
                frame?.let { "${it.className}.${it.methodName}:${it.lineNumber}" } ?: "unknown",
                throwable.javaClass.name,
                throwable.message ?: "",
                LinkedHashMap(context),
            )
        synchronized(entries) {
            entries.addLast(entry)
            if (entries.size > MAX_ENTRIES) entries.removeFirst()
        }
        Log.e(tag, "[$priority] $context", throwable)
    }

    @JvmStatic
    fun report(
        tag: String,
        priority: ErrorPriority,
        throwable: Throwable,
        context: Map<String, String>,
    ) = logError(tag, priority, throwable, context)

    @JvmStatic
    fun e(
        tag: String,
        priority: ErrorPriority,
        throwable: Throwable,
        context: Map<String, String>,
    ) = logError(tag, priority, throwable, context)

    /** Writes the recorded errors, oldest first, to logFile and returns it. */
    @JvmStatic
    fun createLogFile(): File {
        val file = checkNotNull(logFile) { "ErrorReporter.init was not called" }
        val array = JSONArray()
        synchronized(entries) {
            for (entry in entries) {
                array.put(
                    JSONObject()
                        .put("timestamp", entry.timestamp)
                        .put("component", entry.component)
                        .put("severity", entry.severity.name)
                        .put("failurePoint", entry.failurePoint)
                        .put("exceptionType", entry.exceptionType)
                        .put("message", entry.message)
                        .put("context", JSONObject(entry.context as Map<*, *>)),
                )
            }
        }
        file.writeText(array.toString(2))
        return file
    }
}
