package unnamed

import android.content.Context
import android.util.Log
import kotlinx.coroutines.channels.Channel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Records errors that the app catches: each one goes to the Android log and, as a LogEntry through
 * channel, to the application's writer job (BackgroundJob kind 4), which appends it to file. That
 * one log file is logFile, the file that the privacy screen shares.
 */
object ErrorReporter {
    /** Lines kept in file by flush; older lines are dropped. */
    private const val MAX_LOG_LINES = 500

    /** Entries waiting for the writer job; unlimited, so logError never blocks or drops. */
    @JvmField
    val channel: Channel<LogEntry> = Channel(Channel.UNLIMITED)

    /** The log that the writer job keeps (logFile); set by init, null before it. */
    @JvmField
    var file: File? = null

    /**
     * SimpleDateFormat is not thread-safe, hence the synchronized block in format; Locale.US keeps
     * the digits ASCII on every device.
     */
    @JvmField
    val timestamp: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /** The shared log; set by init, null before it. */
    @JvmField
    var logFile: File? = null

    @JvmStatic
    fun init(context: Context) {
        // Both fields name the same file; create, flush and the writer job go through file.
        logFile = File(context.filesDir, "error_log.json")
        file = logFile
    }

    /** Creates file and its folder. */
    @JvmStatic
    fun create() {
        // Does nothing before init. createNewFile leaves an existing log untouched.
        val target = file ?: return
        target.parentFile?.mkdirs()
        target.createNewFile()
    }

    /** The text of the log with entry appended as one line. */
    @JvmStatic
    fun format(existing: String, entry: LogEntry): String {
        // Gives a line like "yyyy-MM-dd HH:mm:ss.SSS [HIGH] tag - message: detail - extra" in the
        // device's time zone.
        val line = synchronized(timestamp) { timestamp.format(Date(entry.time)) } +
            " [${entry.priority}] ${entry.tag} - ${entry.message}: ${entry.detail} - ${entry.extra}\n"
        return existing + line
    }

    /** Keeps only the last MAX_LOG_LINES lines of file, so the log cannot grow without bound. */
    @JvmStatic
    fun flush() {
        val target = file ?: return
        if (!target.exists()) return
        // Reads the whole file into memory. With 620 lines, the first 120 are dropped and the last
        // 500 are rewritten, each ending in a newline.
        val lines = target.readLines()
        if (lines.size > MAX_LOG_LINES) {
            target.writeText(lines.takeLast(MAX_LOG_LINES).joinToString("\n", postfix = "\n"))
        }
    }

    /** Logs a value that a caller did not expect, with no throwable. */
    @JvmStatic
    fun log(tag: String, value: Any?) {
        Log.w(tag, "unexpected value: $value")
        // A null value is logged as "null". trySend fails only on a closed channel, and its result
        // is ignored.
        channel.trySend(LogEntry(System.currentTimeMillis(), ErrorPriority.LOW, tag, "unexpected value", value.toString(), ""))
    }

    @JvmStatic
    fun logError(
        tag: String,
        priority: ErrorPriority,
        throwable: Throwable,
        context: Map<String, String>,
    ) {
        // Only the top frame is kept; an empty stack trace gives "unknown".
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
        Log.e(tag, "[$priority] $context", throwable)
        // The log line gets "type: message" as its message, the failure point as detail and
        // context as extra.
        channel.trySend(LogEntry(entry.timestamp, priority, tag, entry.exceptionType + ": " + entry.message, entry.failurePoint, context.toString()))
    }

    /**
     * Same as logError.
     */
    @JvmStatic
    fun report(
        tag: String,
        priority: ErrorPriority,
        throwable: Throwable,
        context: Map<String, String>,
    ) = logError(tag, priority, throwable, context)

    /**
     * Same as logError.
     */
    @JvmStatic
    fun e(
        tag: String,
        priority: ErrorPriority,
        throwable: Throwable,
        context: Map<String, String>,
    ) = logError(tag, priority, throwable, context)

    /** Creates the log while no error has been written to it yet, and returns it. */
    @JvmStatic
    fun createLogFile(): File {
        // Throws IllegalStateException if init has not run.
        val file = checkNotNull(logFile) { "ErrorReporter.init was not called" }
        create()
        return file
    }
}
