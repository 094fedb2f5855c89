/*
 * Method reference, built on MethodReferenceBase from an arity, receiver, owner class, name and
 * signature, that also works as a one-argument function. invoke chooses its target by switchIndex.
 * Index 2 passes a VibrationEffect to the receiver's vibrate. Indices 3, 4, 5 and any other value
 * pass a String to checkAutoCapitalization on an UrikInputMethodService receiver. Every shown
 * branch returns UnitValue.INSTANCE.
 */
package unnamed;

import android.os.RemoteException;
import android.os.VibrationEffect;
import android.util.Log;

import com.milaro.keyboard.UrikInputMethodService;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public final class FunctionCallbackAdapter extends MethodReferenceBase implements UnaryFunction {
    public final int switchIndex;

    public FunctionCallbackAdapter(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode, int switchIndex) {
        super(arity, receiver, owner, name, signature, flags, mode);
        this.switchIndex = switchIndex;
    }

    /**
     * Shorthand for a one-argument reference to checkAutoCapitalization on the given receiver,
     * fixed to switchIndex 4; invoke throws ClassCastException unless the receiver is an
     * UrikInputMethodService.
     */
    public FunctionCallbackAdapter(Object receiver) {
        super(1, receiver, UrikInputMethodService.class, "checkAutoCapitalization", "checkAutoCapitalization(Ljava/lang/String;)V", 0, 0);
        this.switchIndex = 4;
    }


    @Override
    public final Object invoke(Object obj) {
        switch(this.switchIndex){
            // Branch 0, Room's invalidation broadcast to observers (library code), is left out.

            // Branch 1, a kotlinx-coroutines JobNode handler reference (library code), is left out.

            case 2:{
                VibrationEffect vibrationEffect = (VibrationEffect) obj;
                // getClass on the argument throws NullPointerException for null before the
                // receiver is called; a non-VibrationEffect argument has already failed the cast
                // above.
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
