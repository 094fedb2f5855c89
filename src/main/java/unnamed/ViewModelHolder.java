/*
 * Holds a shared companion instance and a mutable PreferenceStore reference.
 */
package unnamed;

public final class ViewModelHolder {

    public static final ViewModelHolderCompanion Companion = new ViewModelHolderCompanion();

    public PreferenceStore state;
}
