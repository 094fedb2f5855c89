/*
 * Animatable alpha for a ViewGroup's children. The value is kept in a view tag and copied to each
 * direct child, and the group's own alpha is never touched.
 */
package unnamed;

import android.util.Property;
import android.view.ViewGroup;

import com.milaro.keyboard.R;

public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final ChildrenAlphaProperty CHILDREN_ALPHA = new ChildrenAlphaProperty(Float.class, "childrenAlpha");

    public ChildrenAlphaProperty(Class<Float> cls, String str) {
        super(cls, str);
    }

    @Override
    public final Float get(ViewGroup viewGroup) {
        Float f = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        // Falls back to fully opaque 1.0 when no value has been set on this group yet.
        return Float.valueOf(f != null ? f.floatValue() : 1.0f);
    }

    @Override
    public final void set(ViewGroup viewGroup, Float f) {
        ViewGroup group = viewGroup;
        float value = f.floatValue();
        // The tag is written first so get reflects the new value; only children present during
        // this call change, and children added later keep their own alpha.
        group.setTag(R.id.mtrl_internal_children_alpha_tag, f);
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            group.getChildAt(i).setAlpha(value);
        }
    }
}
