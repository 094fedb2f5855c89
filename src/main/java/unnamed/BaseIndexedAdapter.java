/*
 * Abstract base that passes an owner and an index up to IndexedComponent.
 */
package unnamed;

public abstract class BaseIndexedAdapter extends IndexedComponent {
   public BaseIndexedAdapter(ComponentOwner owner, int index) {
      super(owner, index);
   }
}
