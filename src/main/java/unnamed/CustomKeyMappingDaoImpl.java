/*
 * Implements the key-mapping DAO by handing each statement object to Room. Reads run through
 * performSuspending as read-only and outside a transaction. Inserts and deletes run as writes
 * inside a transaction. getAllMappings gives a Flow that Room re-queries whenever
 * custom_key_mappings changes. The one-shot read uses the same statement object, kind 0.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import com.milaro.keyboard.data.database.CustomKeyMapping;
import com.milaro.keyboard.data.database.CustomKeyMappingDao;
import com.milaro.keyboard.data.database.KeyboardDatabase_Impl;

import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.Flow;

/**
 * Room's CustomKeyMappingDao_Impl: the insert body is MultiActionLambda kind 2 (with this DAO's
 * insertionAdapter), the lookups and deletes of one key are DatabaseTask kinds 0 and 1.
 */
public final class CustomKeyMappingDaoImpl implements CustomKeyMappingDao {
    public final RoomDatabase database;
    /**
     * The insert body reads this field through the DAO reference it is given, so it must be set in
     * the constructor before any insert runs.
     */
    public final InsertionAdapter insertionAdapter;

    public CustomKeyMappingDaoImpl(KeyboardDatabase_Impl database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter(1);
    }

    /**
     * Empty, because these queries need no type converters.
     */
    public static List<KClass<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Flow getAllMappings() {
        // The transaction flag is false, and the table list decides which invalidations trigger a
        // new emission.
        return FlowUtil.createFlow(database, false, new String[] { "custom_key_mappings" }, new CustomKeyMappingStatement(0));
    }

    @Override
    public Object getAllMappingsOnce(Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new CustomKeyMappingStatement(0), continuation);
    }

    @Override
    public Object getMapping(String baseKey, Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new DatabaseTask(baseKey, 0), continuation);
    }

    @Override
    public Object insertMapping(CustomKeyMapping mapping, Continuation continuation) {
        // The DAO itself is passed in, so the insert body can use insertionAdapter.
        return DBUtil.performSuspending(database, false, true, new MultiActionLambda(this, 2, mapping), continuation);
    }

    @Override
    public Object deleteMapping(String baseKey, Continuation continuation) {
        // The same baseKey-bound task class serves lookup (kind 0) and delete (kind 1). Only the
        // kind changes what runs.
        return DBUtil.performSuspending(database, false, true, new DatabaseTask(baseKey, 1), continuation);
    }

    @Override
    public Object deleteAllMappings(Continuation continuation) {
        return DBUtil.performSuspending(database, false, true, new CustomKeyMappingStatement(1), continuation);
    }
}
