package unnamed;

/**
 * One error record on its way from ErrorReporter to the log file (see ErrorReporter.channel and
 * BackgroundJob kind 4, which writes it as one line).
 */
public final class LogEntry {
    public final long time;
    public final ErrorPriority priority;
    public final String tag;
    public final String message;
    public final String detail;
    public final String extra;

    /**
     * Every field is kept as given, nulls included; toString prints a null as "null". The unit of
     * time is set by the caller.
     */
    public LogEntry(long time, ErrorPriority priority, String tag, String message, String detail, String extra) {
        this.time = time;
        this.priority = priority;
        this.tag = tag;
        this.message = message;
        this.detail = detail;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "LogEntry(time=" + time + ", priority=" + priority + ", tag=" + tag + ", message=" + message
                + ", detail=" + detail + ", extra=" + extra + ")";
    }
}
