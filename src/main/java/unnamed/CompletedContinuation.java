/*
 * Immutable record of a continuation's result, stored with its cancel handler, cancellation
 * callback, idempotent-resume token and cancellation cause. equals, hashCode and toString all
 * cover the same five fields. The mask constructor and copy read bit flags in n to choose, field
 * by field, between a supplied value and a default. For the constructor the default is null; for
 * copy it is the source object's value.
 */
package unnamed;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancelHandler;

public final class CompletedContinuation
{
    public final Object                  result;
    public final CancelHandler                      cancelHandler;
    public final Function3                     onCancellation;
    public final Object                  idempotentResume;
    public final Throwable               cancelCause;
    
    public CompletedContinuation(final Object result, final CancelHandler cancelHandler, final Function3 onCancellation, final Object idempotentResume, final Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
    
    /**
     * Each set bit in n swaps an argument for null: 0x2 drops cancelHandler, 0x4 drops
     * onCancellation and 0x10 drops t. idempotentResume is null on this path whatever n holds. For
     * example, n = 0x14 keeps cancelHandler but nulls both onCancellation and the cause.
     */
    public CompletedContinuation(final Object o, final CancelHandler cancelHandler, final Function3 onCancellation, final Throwable t, final int n) {
        this(o, (n & 0x2) != 0x0 ? null : cancelHandler, (n & 0x4) != 0x0 ? null : onCancellation, null, (n & 0x10) != 0x0 ? null : t);
    }
    
    /**
     * The flags work the other way here: a set bit keeps the source's value instead of the
     * argument. 0x2 keeps the old cancelHandler and 0x10 keeps the old cancelCause. result,
     * onCancellation and idempotentResume are taken from the source in every case. With n = 0x2
     * the copy gets the source's handler and the cause t.
     */
    public static CompletedContinuation copy(final CompletedContinuation completedContinuation, final CancelHandler cancelHandler, final Throwable t, final int n) {
        final Object result = completedContinuation.result;
        CancelHandler cancelHandler2 = cancelHandler;
        if ((n & 0x2) != 0x0) {
            cancelHandler2 = completedContinuation.cancelHandler;
        }
        final Function3 onCancellation = completedContinuation.onCancellation;
        final Object idempotentResume = completedContinuation.idempotentResume;
        Object cancelCause = t;
        if ((n & 0x10) != 0x0) {
            cancelCause = completedContinuation.cancelCause;
        }
        return new CompletedContinuation(result, cancelHandler2, onCancellation, idempotentResume, (Throwable)cancelCause);
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompletedContinuation)) {
            return false;
        }
        final CompletedContinuation completedContinuation = (CompletedContinuation)o;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals on the left
        // value, so null fields compare without throwing.
        if (!Intrinsics.areEqual(this.result, completedContinuation.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        final Object result = this.result;
        int hashCode;
        if (result == null) {
            hashCode = 0;
        }
        else {
            hashCode = result.hashCode();
        }
        final CancelHandler cancelHandler = this.cancelHandler;
        int hashCode2;
        if (cancelHandler == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = cancelHandler.hashCode();
        }
        final Function3 onCancellation = this.onCancellation;
        int hashCode3;
        if (onCancellation == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = onCancellation.hashCode();
        }
        final Object idempotentResume = this.idempotentResume;
        int hashCode4;
        if (idempotentResume == null) {
            hashCode4 = 0;
        }
        else {
            hashCode4 = idempotentResume.hashCode();
        }
        final Throwable cancelCause = this.cancelCause;
        int hashCode5;
        if (cancelCause != null) {
            hashCode5 = cancelCause.hashCode();
        }
        else {
            hashCode5 = 0;
        }
        // Folds the five field hashes in declaration order with multiplier 31, counting a null
        // field as 0. This matches the fields equals compares, so equal objects hash alike, and an
        // object whose fields are all null hashes to 0.
        return ((((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31) + hashCode5;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("CompletedContinuation(result=");
        sb.append(this.result);
        sb.append(", cancelHandler=");
        sb.append(this.cancelHandler);
        sb.append(", onCancellation=");
        sb.append(this.onCancellation);
        sb.append(", idempotentResume=");
        sb.append(this.idempotentResume);
        sb.append(", cancelCause=");
        sb.append(this.cancelCause);
        sb.append(')');
        return sb.toString();
    }
}
