/*
 * Coroutine body that returns a layout object for the request's current locale tag. If the tag
 * equals the default tag, or LayoutRepository.contains reports it, it returns
 * LayoutRepository.fallback. Otherwise it loads data for the tag with the context and builds the
 * result with the icon cache and action type. If anything throws, it evicts the tag and returns
 * the fallback. invoke and create follow the suspend-lambda pattern: each call makes a fresh
 * instance bound to the given continuation.
 */
package unnamed;

import android.content.Context;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class FallbackLoader extends SuspendLambda implements SuspendFunction {
    public final LocaleTag request;
    public final LayoutRepository loader;
    public final Context context;
    public final KeyboardMode iconCache;
    public final ActionType type;

    public FallbackLoader(LocaleTag request, LayoutRepository loader, Context context,
                   KeyboardMode iconCache,
                   ActionType type,
                   Continuation completion) {
        // The 2 is the lambda's arity: a coroutine scope plus the continuation.
        super(2, completion);
        this.request = request;
        this.loader = loader;
        this.context = context;
        this.iconCache = iconCache;
        this.type = type;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        // The scope is only cast, not used; the new instance's body runs at once and its value is
        // returned.
        return ((FallbackLoader) this.create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new FallbackLoader(this.request, this.loader, this.context, this.iconCache, this.type, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value the coroutine resumed with carries a failure.
        ResultKt.throwOnFailure(result);
        LocaleTag request = this.request;
        String source = request.current().tag;
        boolean isDefault = Intrinsics.areEqual(source, request.defaultTag());
        LayoutRepository loader = this.loader;
        if (!isDefault) {
            // The load-and-build path runs only for a non-default tag that contains does not
            // report.
            if (!LayoutRepository.contains(loader, source)) {
                try {
                    return LayoutRepository.build(loader, LayoutRepository.load(loader, this.context, source), this.iconCache, this.type);
                } catch (Exception e) {
                    LayoutRepository.evict(loader, source);
                    return LayoutRepository.fallback(loader, this.iconCache, this.type);
                }
            }
        }

        return LayoutRepository.fallback(loader, this.iconCache, this.type);
    }
}
