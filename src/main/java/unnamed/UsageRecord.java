package unnamed;

/**
 * Value of the failure records (LruMap kind 1, CompatWrapper kind 13): how many times loading a
 * language's dictionary failed, and when it last failed, in milliseconds.
 */
public final class UsageRecord {
    public final int count;
    /**
     * Time of the last failure in ms. Both fields are final, so any change needs a new record.
     */
    public final long value;

    public UsageRecord(int count, long value) {
        this.count = count;
        this.value = value;
    }
}
