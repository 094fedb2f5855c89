/*
 * Factory that builds the framework SQLite open helper from a configuration's context, database
 * name and callback.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

public final class SupportOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {
        @Override // androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
        public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
            return new FrameworkSQLiteOpenHelper(configuration.context, configuration.name, configuration.callback);
        }
    }
