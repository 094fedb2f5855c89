package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Stands for kotlin.jvm.internal.FunctionReferenceImpl; the last constructor argument (always 0
 * here) has no counterpart there and is dropped.
 */
public abstract class MethodReferenceBase extends FunctionReferenceImpl {
    public MethodReferenceBase(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
