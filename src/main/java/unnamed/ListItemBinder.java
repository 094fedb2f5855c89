/*
 * Binder whose bind only rejects a null holder or a null list.
 */
package unnamed;

import java.util.List;

public final class ListItemBinder extends ItemBinder {
    @Override
    public final void bind(KClass2 holder, List list) {
        // getClass() throws NullPointerException on a null argument.
        holder.getClass();
        list.getClass();
    }
}
