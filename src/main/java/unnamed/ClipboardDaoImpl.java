/*
 * Implements the clipboard data calls over a Room database. Each call builds a statement object
 * and hands it to SingletonSets.performSuspending with the caller's continuation. The statement
 * classes take an int selector, so one class serves several queries. Mutating calls pass false,
 * true as the flags, and queries pass true, false and return whatever the statement produces.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.milaro.keyboard.data.database.ClipboardDao;
import com.milaro.keyboard.data.database.ClipboardItem;
import com.milaro.keyboard.data.database.KeyboardDatabase_Impl;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ClipboardDaoImpl implements ClipboardDao {
    public static final ClipboardDaoCompanion Companion = new ClipboardDaoCompanion();
    public final RoomDatabase _db;
    public final EntityAdapter mapper;

    public ClipboardDaoImpl(KeyboardDatabase_Impl database) {
        this._db = database;
        // Created with selector 0 and kept for the lifetime of this DAO.
        this.mapper = new EntityAdapter(0);
    }

    @Override
    public final Object delete(long id, Continuation continuation) {
        Object result = SingletonSets.performSuspending(continuation, new LongArgStatement(0, id), this._db, false, true);
        // The COROUTINE_SUSPENDED marker must go back unchanged so the coroutine can resume later;
        // only a finished call is replaced by Unit.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final Object deleteAllUnpinned(Continuation continuation) {
        Object result = SingletonSets.performSuspending(continuation, new ClipboardStatement(1), this._db, false, true);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final Object updatePinned(long id, boolean pinned, Continuation continuation) {
        Object result = SingletonSets.performSuspending(continuation, new PinStatement(id, pinned), this._db, false, true);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final Object enforceMaxItems(int maxItems, Continuation continuation) {
        // IntArgStatement pairs its int with a selector: 1 here and 0 in getRecentItems tell the
        // two statements apart.
        Object result = SingletonSets.performSuspending(continuation, new IntArgStatement(maxItems, 1), this._db, false, true);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public final Object getCount(Continuation continuation) {
        return SingletonSets.performSuspending(continuation, new ClipboardStatement(2), this._db, true, false);
    }

    @Override
    public final Object getPinnedItems(Continuation continuation) {
        return SingletonSets.performSuspending(continuation, new ClipboardStatement(3), this._db, true, false);
    }

    @Override
    public final Object getRecentItems(int limit, Continuation continuation) {
        return SingletonSets.performSuspending(continuation, new IntArgStatement(limit, 0), this._db, true, false);
    }

    @Override
    public final Object getUnpinnedCount(Continuation continuation) {
        // ClipboardStatement selectors 0 to 3 serve getUnpinnedCount, deleteAllUnpinned, getCount
        // and getPinnedItems.
        return SingletonSets.performSuspending(continuation, new ClipboardStatement(0), this._db, true, false);
    }

    @Override
    public final Object insert(ClipboardItem item, Continuation continuation) {
        // Unlike the other writes, the statement's result is returned as is rather than replaced
        // with Unit; the statement is built from this DAO, selector 1 and the item.
        return SingletonSets.performSuspending(continuation, new MultiActionLambda(this, 1, item), this._db, false, true);
    }
}
