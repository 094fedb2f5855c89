/*
 * Builds an ObjectAnimator that drives a property of target along a Path, passing no
 * TypeConverter.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class PathAnimators {
    public static <T, V> ObjectAnimator makeAnimator(T target, Property<T, V> property, Path path) {
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
