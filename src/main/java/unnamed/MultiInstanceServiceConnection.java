/*
 * Links a multi-instance invalidation service to an ObserverWrapper. On connection it obtains a
 * RemoteInvalidationCallback, stores it in the wrapper, and registers the wrapper's callback under
 * its service name, keeping the returned client id. On disconnection it clears the stored service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

public final class MultiInstanceServiceConnection implements ServiceConnection {
    public final ObserverWrapper helper;

    public MultiInstanceServiceConnection(ObserverWrapper observerWrapper) {
        this.helper = observerWrapper;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        componentName.getClass();
        iBinder.getClass();
        int i = ServiceConstants.VERSION;
        // A binder from the same process yields its local interface directly, and any other binder
        // is wrapped in a RemoteInvalidationProxy.
        IInterface iInterface = iBinder.queryLocalInterface(RemoteInvalidationCallback.DESCRIPTOR);
        RemoteInvalidationCallback invalidationCallback;
        if (iInterface != null && (iInterface instanceof RemoteInvalidationCallback)) {
            invalidationCallback = (RemoteInvalidationCallback) iInterface;
        } else {
            RemoteInvalidationProxy endpoint = new RemoteInvalidationProxy();
            endpoint.binder = iBinder;
            invalidationCallback = endpoint;
        }
        ObserverWrapper observerWrapper = this.helper;
        // Stored before registering, so the service stays set even if registration fails.
        observerWrapper.service = invalidationCallback;
        try {
            observerWrapper.clientId = invalidationCallback.register((InvalidationCallbackStub) observerWrapper.callback, (String) observerWrapper.serviceName);
        } catch (RemoteException e) {
            Log.w("ROOM", "Cannot register multi-instance invalidation callback", e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        componentName.getClass();
        // Only the service reference is cleared, so clientId keeps its last value.
        this.helper.service = null;
    }
}
