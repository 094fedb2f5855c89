package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.milaro.keyboard.data.database.KeyboardDatabase;

import net.zetetic.database.sqlcipher.SupportOpenHelperFactory;

/**
 * KeyboardDatabase.Companion: opens the keyboard database once per process. Callers lock on this
 * object to reset KeyboardDatabase.instance, so getInstance takes the same lock.
 */
public final class KeyboardDatabaseCompanion {
    /**
     * Returns the open database, opening it first if needed: with a passphrase the file is opened
     * through SQLCipher's factory, and the project's migrations bring an older file to version 6.
     */
    public synchronized KeyboardDatabase getInstance(Context context, byte[] passphrase) {
        KeyboardDatabase database = KeyboardDatabase.instance;
        if (database != null) {
            return database;
        }
        androidx.room.RoomDatabase.Builder<KeyboardDatabase> builder =
                Room.databaseBuilder(context.getApplicationContext(), KeyboardDatabase.class, KeyboardDatabase.DATABASE_NAME)
                        .addMigrations(KeyboardDatabase.MIGRATIONS);
        if (passphrase != null) {
            builder.openHelperFactory(new SupportOpenHelperFactory(passphrase));
        }
        database = builder.build();
        try {
            // Opened here rather than on first query, so a wrong passphrase, a failed migration or
            // a corrupt file surfaces to the caller of getInstance.
            database.getOpenHelper().getWritableDatabase();
        } catch (RuntimeException e) {
            database.close();
            throw e;
        }
        KeyboardDatabase.instance = database;
        KeyboardDatabase.isEncrypted = passphrase != null;
        return database;
    }
}
