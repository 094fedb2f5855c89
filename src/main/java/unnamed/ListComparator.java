/*
 * Contract for a yes/no comparison of two ArrayLists.
 */
package unnamed;

import java.util.ArrayList;

public interface ListComparator {
    boolean compare(ArrayList a, ArrayList b);
}
