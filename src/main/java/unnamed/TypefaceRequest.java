/*
 * The two constructors fill lock and holder differently: one stores a typeface and a wrapper, the
 * other a new lock object and an empty list. applyFont works only with the first form, since it
 * casts holder to CompatWrapper.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.ArrayList;

public final class TypefaceRequest {
    public boolean done;
    public final Object lock;
    public final Object holder;

    public TypefaceRequest(CompatWrapper compatWrapper, Typeface typeface) {
        this.lock = typeface;
        this.holder = compatWrapper;
    }

    public TypefaceRequest(Source source, Options options) {
        this.lock = new Object();
        this.holder = new ArrayList();
    }

    public void applyFont(Typeface typeface) {
        // Once done is true, later typefaces are ignored.
        if (this.done) {
            return;
        }
        TypefaceTarget target = (TypefaceTarget) ((CompatWrapper) this.holder).target;
        // The target is refreshed only when it reports that the typeface was updated.
        if (target.updateTypeface(typeface)) {
            target.refresh(false);
        }
    }
}
