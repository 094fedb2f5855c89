/*
 * Coroutine body that applies one finished suggestion lookup to the pipeline's shared InputState.
 * Under the state's lock it first checks that requestId and query still match the current request;
 * if not, it changes nothing. A SuggestionResponse with candidates while enabledFlag is true is
 * filtered and published. An empty response, a false flag or a SuggestionError empties the
 * suggestions and clears the state, and any other result is only logged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateSuggestionsContinuation extends SuspendLambda implements SuspendFunction {
    public final SuggestionPipeline pipeline;
    public final long requestId;
    public final String query;
    public final ResultData result;

    public UpdateSuggestionsContinuation(SuggestionPipeline suggestionPipeline, long j, String str, ResultData resultData, Continuation continuation) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.pipeline = suggestionPipeline;
        this.requestId = j;
        this.query = str;
        this.result = resultData;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((UpdateSuggestionsContinuation) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
        return UnitValue.INSTANCE;
    }

    /**
     * Copies the captured pipeline, request and result into a new instance bound to the given
     * continuation, so each invoke runs on its own instance.
     */
    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new UpdateSuggestionsContinuation(this.pipeline, this.requestId, this.query, this.result, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        InputState inputState = this.pipeline.state;
        long j = this.requestId;
        String str = this.query;
        inputState.getClass();
        boolean matches;
        Object obj2 = inputState.lock;
        // Only apply the result if it still belongs to the current request
        synchronized (obj2) {
            // Example: requestId 7 against currentRequestId 8 means a newer request has started,
            // so this result is dropped even when the query text is equal.
            matches = j == inputState.currentRequestId && ObjectChecks.areEqual(inputState.currentQuery, str);
        }
        if (matches) {
            boolean isResponse = this.result instanceof SuggestionResponse;
            if (isResponse) {
                // The request is stored even when its candidates are then discarded.
                this.pipeline.state.request = ((SuggestionResponse) this.result).request;
                if (((SuggestionResponse) this.result).request.candidates.isEmpty() || !((Boolean) this.pipeline.enabledFlag.get()).booleanValue()) {
                    InputState inputState2 = this.pipeline.state;
                    List emptyListValue = EmptyListValue.EMPTY;
                    inputState2.getClass();
                    inputState2.suggestions = emptyListValue;
                    this.pipeline.state.clear();
                } else {
                    SuggestionPipeline suggestionPipeline = this.pipeline;
                    // filter runs outside the lock, using the state's filterOptions as they are at
                    // this moment.
                    ArrayList filter = suggestionPipeline.filter(((SuggestionResponse) this.result).request.candidates, suggestionPipeline.state.filterOptions);
                    InputState inputState3 = this.pipeline.state;
                    inputState3.getClass();
                    inputState3.suggestions = filter;
                    this.pipeline.state.publish(filter);
                }
            } else if (this.result instanceof SuggestionError) {
                InputState inputState4 = this.pipeline.state;
                List emptyListValue2 = EmptyListValue.EMPTY;
                inputState4.getClass();
                inputState4.suggestions = emptyListValue2;
                this.pipeline.state.clear();
            } else {
                // Other result types leave the state untouched, and the body returns null here.
                ErrorReporter.log("UpdateSuggestions", this.result);
                return null;
            }
        }
        return UnitValue.INSTANCE;
    }
}
