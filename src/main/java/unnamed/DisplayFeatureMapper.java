/*
 * Function that casts each input to a SidecarDisplayFeature and converts it with
 * SidecarFeatureAdapter; any other input type throws ClassCastException.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureMapper implements Function {

    @Override
    public final Object map(final Object o) {
        return SidecarFeatureAdapter.toDisplayFeature((SidecarDisplayFeature)o);
    }
}
