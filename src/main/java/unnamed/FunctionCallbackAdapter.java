package unnamed;

import android.os.RemoteException;
import android.os.VibrationEffect;
import android.util.Log;

import com.milaro.keyboard.UrikInputMethodService;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Routes invoke to one of several fixed targets chosen by switchIndex, so one class serves many
 * function references.
 */
public final class FunctionCallbackAdapter extends MethodReferenceBase implements UnaryFunction {
    public final int switchIndex;

    public FunctionCallbackAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode, int switchIndex) {
        super(arity, receiver, owner, name, signature, flags, mode);
        this.switchIndex = switchIndex;
    }

    public FunctionCallbackAdapter(Object receiver) {
        // The one-argument constructor always binds to checkAutoCapitalization, selecting branch 4
        // of invoke.
        super(1, receiver, UrikInputMethodService.class, "checkAutoCapitalization", "checkAutoCapitalization(Ljava/lang/String;)V", 0, 0);
        this.switchIndex = 4;
    }


    @Override
    public final Object invoke(Object obj) {
        switch(this.switchIndex){
            case 0:{
                Set set = (Set) obj;
                // getClass is called only to throw NullPointerException early when the argument is
                // null.
                set.getClass();
                ObserverRegistry observerRegistry = (ObserverRegistry) this.receiver;
                // The observer list is copied under the lock so the broadcasts below run without
                // holding it and cannot block registration.
                ReentrantLock reentrantLock = observerRegistry.lock;
                reentrantLock.lock();
                Iterable iterable;
                try {
                    iterable = ListUtils.toList(observerRegistry.observers.values());
                } finally {
                    reentrantLock.unlock();
                }
                for (TableObserver tableObserver : (Iterable<TableObserver>) iterable) {
                    tableObserver.getClass();
                    int[] iArr = tableObserver.tableIds;
                    int length = iArr.length;
                    // An observer with no table ids always gets the empty set and is never
                    // notified.
                    Collection collection = EmptySets.INSTANCE;
                    if (length != 0) {
                        if (length == 1) {
                            // With one table the prebuilt name set is reused instead of building a
                            // new collection.
                            if (set.contains(iArr[0])) {
                                collection = tableObserver.singleTableNames;
                            }
                        } else {
                            // Collect the names of the observed tables that were invalidated
                            TableNameList b = new TableNameList();
                            String[] strArr = tableObserver.tableNames;
                            int i = 0;
                            // tableNames is indexed in step with tableIds, so both arrays must
                            // have the same length and order.
                            for (int tableId : iArr) {
                                if (set.contains(tableId)) {
                                    b.add(strArr[i]);
                                }
                                i++;
                            }
                            collection = SingletonSets.build(b);
                        }
                    }
                    // Observers whose tables were not in the invalidated set are skipped, so no
                    // empty broadcast is sent.
                    if (!collection.isEmpty()) {
                        ObserverHolder observerHolder = tableObserver.holder;
                        observerHolder.getClass();
                        ObserverWrapper observerWrapper = (ObserverWrapper) observerHolder.wrapper;
                        // A stopped wrapper is skipped, but the loop goes on to the remaining
                        // observers.
                        if (((AtomicBoolean) observerWrapper.stopped).get()) {
                            continue;
                        }
                        try {
                            RemoteInvalidationCallback remoteInvalidationCallback = (RemoteInvalidationCallback) observerWrapper.service;
                            // A null service means no remote side is bound yet; the invalidation
                            // is dropped rather than queued.
                            if (remoteInvalidationCallback != null) {
                                int clientId = observerWrapper.clientId;
                                remoteInvalidationCallback.broadcastInvalidation((String[]) collection.toArray(new String[0]), clientId);
                            }
                        } catch (RemoteException e) {
                            Log.w("ROOM", "Cannot broadcast invalidation", e);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }

            // Branch 1, a kotlinx-coroutines JobNode handler reference (library code), is left out.

            case 2:{
                VibrationEffect vibrationEffect = (VibrationEffect) obj;
                vibrationEffect.getClass();
                ((SearchListener) this.receiver).vibrate(vibrationEffect);
                return UnitValue.INSTANCE;
            }

            case 3:{
                String str = (String) obj;
                str.getClass();
                ((UrikInputMethodService) this.receiver).checkAutoCapitalization(str);
                return UnitValue.INSTANCE;
            }

            // Branches 3 to 5 and the default all make the same call; only switchIndex tells them
            // apart.
            case 4:{
                String str = (String) obj;
                str.getClass();
                ((UrikInputMethodService) this.receiver).checkAutoCapitalization(str);
                return UnitValue.INSTANCE;
            }

            case 5:{
                String str = (String) obj;
                str.getClass();
                ((UrikInputMethodService) this.receiver).checkAutoCapitalization(str);
                return UnitValue.INSTANCE;
            }

            default: {
                String str = (String) obj;
                str.getClass();
                ((UrikInputMethodService) this.receiver).checkAutoCapitalization(str);
                return UnitValue.INSTANCE;
            }
        }

    }
}
