package unnamed;

import java.util.List;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlinx.coroutines.Job;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * Two-argument fold and merge steps chosen by kind; each case casts its arguments to the types
 * that kind expects, so callers must pass matching types.
 */
public final class ContextCombiner implements SuspendFunction {
    public final int kind;

    public ContextCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ThreadLocalStack threadLocalStack;
        switch (this.kind) {
            case 0:
                String acc = (String) obj;
                Resolution element = (Resolution) obj2;
                acc.getClass();
                element.getClass();
                // With an empty accumulator the element stands alone, so there is no leading
                // separator: "" and A give "A", then "A" and B give "A, B".
                if (acc.length() == 0) {
                    return element.toString();
                }
                return acc + ", " + element;
            case 1:
                // Adds an element to a context, keeping the interceptor outermost
                CoroutineContext acc2 = (CoroutineContext) obj;
                Resolution element2 = (Resolution) obj2;
                CoroutineContext result = element2;
                acc2.getClass();
                result.getClass();
                // Removing the element's own key first makes an existing entry with that key be
                // replaced, not duplicated.
                CoroutineContext left = acc2.minusKey(element2.getKey());
                EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
                // If nothing else remains, the element alone is the result.
                if (left != empty) {
                    CoroutineDefaults key = CoroutineDefaults.INSTANCE;
                    ContextInterceptor dispatcher = (ContextInterceptor) left.get(key);
                    if (dispatcher == null) {
                        result = new CombinedContext(element2, left);
                    } else {
                        CoroutineContext leftRemoved = left.minusKey(key);
                        // When the interceptor was the only other entry, the result holds just the
                        // interceptor and the element.
                        if (leftRemoved == empty) {
                            result = new CombinedContext(dispatcher, result);
                        } else {
                            result = new CombinedContext(dispatcher, new CombinedContext(element2, leftRemoved));
                        }
                    }
                }
                return result;
            case 2:
                Boolean found = (Boolean) obj;
                found.getClass();
                Resolution element3 = (Resolution) obj2;
                // The element is ignored and the accumulator comes back unchanged.
                return found;
            case 3:
                return ((CoroutineContext) obj).plus((Resolution) obj2);
            case 4:
                return ((CoroutineContext) obj).plus((Resolution) obj2);
            case 5:
                ScopeHolder scopeHolder = (ScopeHolder) obj;
                Throwable error = (Throwable) obj2;
                scopeHolder.getClass();
                Job job = scopeHolder.job;
                Throwable cause = error;
                // A null error still completes the job exceptionally, using a
                // CancellationException as the cause.
                if (error == null) {
                    cause = new CancellationException("DataStore scope was cancelled before updateData could complete");
                }
                job.makeCompleting(new ExceptionResult(cause, false));
                return Unit.INSTANCE;
            case 6:
                int count = ((Integer) obj).intValue();
                Resolution reference = (Resolution) obj2;
                // Counts elements one by one, whatever they are.
                return count + 1;
            case 7:
                KClass kClass = (KClass) obj;
                List types = (List) obj2;
                kClass.getClass();
                types.getClass();
                List list = SerializersKt.c(ActivityExtensions.serializersModule, types, true);
                list.getClass();
                return SerializersKt.a(kClass, list, new ListProvider(0, types));
            case 8:
                KClass kClass2 = (KClass) obj;
                List types2 = (List) obj2;
                kClass2.getClass();
                types2.getClass();
                List list2 = SerializersKt.c(ActivityExtensions.serializersModule, types2, true);
                list2.getClass();
                KSerializer serializer = SerializersKt.a(kClass2, list2, new ListProvider(1, types2));
                if (serializer != null) {
                    return BuiltinSerializersKt.a(serializer);
                }
                return null;
            case 9:
                Resolution other = (Resolution) obj2;
                if (other instanceof ThreadLocalElement) {
                    Integer count2 = obj instanceof Integer ? (Integer) obj : null;
                    // A non-Integer accumulator counts as 1. A count of 0 makes the element itself
                    // the accumulator, so 0, then element, then 2, then 3.
                    boolean anyThreadLocals = (count2 == null ? 1 : count2.intValue()) != 0;
                    if (anyThreadLocals) {
                        return 1 + (count2 == null ? 1 : count2.intValue());
                    }
                    return other;
                }
                return obj;
            case 10:
                ThreadLocalElement threadLocalElement = (ThreadLocalElement) obj;
                Resolution element4 = (Resolution) obj2;
                // The first ThreadLocalElement seen is kept and later ones are ignored.
                if (threadLocalElement != null) {
                    return threadLocalElement;
                }
                if (element4 instanceof ThreadLocalElement) {
                    return (ThreadLocalElement) element4;
                }
                return null;
            case 11:
                ThreadLocalStack state = (ThreadLocalStack) obj;
                Resolution element5 = (Resolution) obj2;
                if (element5 instanceof ThreadLocalElement) {
                    ThreadLocalElement localElement = (ThreadLocalElement) element5;
                    CoroutineContext coroutineContext = state.context;
                    ThreadLocal threadLocal = localElement.threadLocal;
                    threadLocalStack = state;
                    // The previous value is saved at the same index as its element so both can be
                    // restored as a pair. The index grows by one per element, so the arrays must
                    // have room for every ThreadLocalElement.
                    Object oldState = threadLocal.get();
                    threadLocal.set(localElement.value);
                    Object[] values = threadLocalStack.values;
                    int index = threadLocalStack.index;
                    values[index] = oldState;
                    threadLocalStack.elements[index] = localElement;
                    threadLocalStack.index = index + 1;
                } else {
                    threadLocalStack = state;
                }
                return threadLocalStack;
            case 12:
                FoldCounter counter = (FoldCounter) obj;
                FoldCounter otherCounter = (FoldCounter) obj2;
                counter.getClass();
                otherCounter.getClass();
                // Each merge adds exactly one, and the other counter's count is not added in.
                counter.count++;
                return counter;
            default:
                ReduceCounter tally = (ReduceCounter) obj;
                ReduceCounter otherTally = (ReduceCounter) obj2;
                tally.getClass();
                otherTally.getClass();
                tally.count++;
                return tally;
        }
    }
}
