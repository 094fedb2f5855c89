package unnamed;

/**
 * compose and bindTo both return a KeyedContext, so calls can be chained.
 */
public interface KeyedContext {

    Object apply(Object initial, ContextOperation operation);

    KeyedContext compose(KeyedContext context);

    Resolution resolve(CoroutineContextKey key);

    KeyedContext bindTo(CoroutineContextKey key);
}
