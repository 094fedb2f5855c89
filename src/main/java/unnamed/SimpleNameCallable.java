/*
 * Bound callable reference that returns the simple class name of its receiver.
 */
package unnamed;

public final class SimpleNameCallable extends BoundReference implements DismissCallback {
   @Override
   public final Object call() {
      return this.receiver.getClass().getSimpleName();
   }

   @Override
   public final CallableRef toCallable() {
      // getClass on the factory fails with NullPointerException if no factory is set, and the
      // reference is then returned unchanged.
      ReflectionSupport.factory.getClass();
      return this;
   }

   public SimpleNameCallable(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }
}
