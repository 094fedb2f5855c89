package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Starts a suggestion load for a RetryOwner (BackgroundJob kind 3): completions of the typed text,
 * or frequent words when nothing is typed, under a new load token.
 */
public final class RetryScheduler {
    public static final RetryScheduler INSTANCE = new RetryScheduler();

    private RetryScheduler() {
    }

    /** Suspends (continuation given by the caller, typed Object so Kotlin callers pass it themselves) until the load has been applied or dropped. */
    public Object retry(RetryOwner owner, Object continuation) {
        String currentWord = owner.input.text.toString();
        // The token is raised before the load starts, so any earlier load still running holds an
        // older token and is dropped.
        long token = ++owner.loadToken;
        // Empty text passes false, which loads frequent words instead of completions.
        return RetryLoaderKt.retryLoad(owner, !currentWord.isEmpty(), currentWord, owner.language, token, (Continuation<? super kotlin.Unit>) continuation);
    }
}
