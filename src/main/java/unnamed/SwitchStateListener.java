/*
 * Forwards both K and N to c on a SwitchCompat it holds only weakly. This listener therefore does
 * not keep the switch alive, and once the switch is collected both calls do nothing.
 */
package unnamed;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class SwitchStateListener extends zz1
{
    
    /**
     * Each call re-reads the reference and checks for null, because the switch may be collected at
     * any time.
     */
    public final WeakReference<SwitchCompat> switchRef;
    
    public SwitchStateListener(SwitchCompat switchCompat) {
        this.switchRef = new WeakReference<>(switchCompat);
    }
    
    @Override
    public final void K() {
        SwitchCompat switchCompat = this.switchRef.get();
        if (switchCompat != null) { switchCompat.c(); }
    }
    
    @Override
    public final void N() {
        SwitchCompat compatSwitch = this.switchRef.get();
        if (compatSwitch != null) { compatSwitch.c(); }
    }
}
