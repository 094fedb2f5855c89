/*
 * Wraps a RepositoryHolder as delegate; the int constructor argument is ignored.
 */
package unnamed;

public final class ContentHolder {
    public final RepositoryHolder delegate;

    public ContentHolder(RepositoryHolder target, int unused) {
        this.delegate = target;
    }
}
