/*
 * Maps an integer action id to one zero-argument callback on a shared host. Id 0 sends a backspace
 * key through the host's input handler, and id 1 cancels the host's vibrator if it has one. Ids 2
 * to 4, and every other value, return one of four host state objects.
 */
package unnamed;

import android.os.Vibrator;
import kotlin.Unit;

public final class ActionProvider implements DismissCallback {
    public final int actionId;
    public final SearchListener host;

    public ActionProvider(SearchListener host, int actionId) {
        this.actionId = actionId;
        this.host = host;
    }

    @Override
    public final Object run() {
        // Ids outside 0 to 4 all reach the default branch, so an id of 7 or -1 returns stateD,
        // just as 5 does.
        switch (this.actionId) {
            case 0:
                this.host.inputHandler.send(new ActionKey(ActionType.BACKSPACE));
                return Unit.INSTANCE;
            case 1:
                Vibrator vibrator = this.host.vibrator;
                if (vibrator != null) {
                    vibrator.cancel();
                }

                return Unit.INSTANCE;
            case 2:
                return this.host.stateA;
            case 3:
                return this.host.stateB;
            case 4:
                return this.host.stateC;
            default:
                return this.host.stateD;
        }
    }
}
