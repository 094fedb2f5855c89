/*
 * Exposes a MaterialKeyButton's animated value as a float property by casting each target and
 * calling its static accessors.
 */
package unnamed;

public final class FloatPropertyAdapter extends CoroutineBuilders {
    @Override
    public final void setFloatValue(PropertyTarget target, float value) {
        MaterialKeyButton.setAnimatedValue((MaterialKeyButton) (Object) target, value);
    }

    @Override
    public final float getFloatValue(Object target) {
        return MaterialKeyButton.getAnimatedValue((MaterialKeyButton) target);
    }
}
