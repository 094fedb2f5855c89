package unnamed;

import androidx.room.RoomOpenDelegate;

/** Stands for androidx.room.RoomOpenDelegate.ValidationResult, arguments in another order (message, valid). */
public final class DialogHolder {
    private DialogHolder() {
    }

    public static RoomOpenDelegate.ValidationResult create(String expectedFoundMessage, boolean valid) {
        // Room's constructor takes the validity first and the message second.
        return new RoomOpenDelegate.ValidationResult(valid, expectedFoundMessage);
    }
}
