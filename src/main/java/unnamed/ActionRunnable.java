/*
 * Runnable bound to a TaskRegistry entry, whose kind picks one of two actions. Kind 0 dispatches
 * an update for the entry, but only if the registry still lists it as pending. Any other kind
 * drops the entry from both the pending and running collections.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final TaskRegistry owner;
    public final ScheduledTask entry;

    public ActionRunnable(TaskRegistry owner, ScheduledTask entry, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ScheduledTask entry = this.entry;
        TaskRegistry owner = this.owner;
        switch (kind) {
            case 0:
                if (owner.pendingTasks.contains(entry)) {
                    int id = entry.id;
                    MathUtils.dispatchUpdate(entry.target.handle, id);
                }
                return;
            default:
                owner.pendingTasks.remove(entry);
                owner.runningTasks.remove(entry);
                return;
        }
    }
}
