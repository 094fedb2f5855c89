package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Resumption callback for a suspended computation, carrying the context it runs in.
 */
public interface Continuation {
    CoroutineContext getContext();

    /**
     * Resumes the computation with the given outcome.
     */
    void resumeWith(Object obj);
}
