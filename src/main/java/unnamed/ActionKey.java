/*
 * Models a key that fires an action, compared and hashed by its type alone.
 */
package unnamed;

/** A key that performs an action instead of typing text. */
public final class ActionKey extends KeyboardKey {
    public final ActionType type;

    public ActionKey(ActionType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        // Each enum constant is a single instance, so == compares types, and two null types are
        // equal.
        return this == o || (o instanceof ActionKey && ((ActionKey) o).type == type);
    }

    @Override
    public int hashCode() {
        return type == null ? 0 : type.hashCode();
    }

    @Override
    public String toString() {
        return "ActionKey(type=" + type + ")";
    }
}
