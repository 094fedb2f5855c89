/*
 * Function adapter that casts its argument to SidecarDisplayFeature and returns
 * DisplayFeatureMapper.convert's result.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class SidecarDisplayFeatureConverter implements OneArgFunction {

    @Override
    public final Object invoke(final Object obj) {
        return DisplayFeatureMapper.convert((SidecarDisplayFeature) obj);
    }
}
