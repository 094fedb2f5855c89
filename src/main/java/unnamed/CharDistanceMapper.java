/*
 * Turns map entries of a character and a PointF into pairs of that character and its squared
 * distance from a fixed origin, so a collection of positions can be mapped as a Function.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Map;
import kotlin.Pair;

public final class CharDistanceMapper implements Function {
    public final int variant;
    public final PointF origin;

    public CharDistanceMapper(PointF origin, int variant) {
        // Both branches of invoke compute the same pair, so every variant value gives the same
        // result.
        this.variant = variant;
        this.origin = origin;
    }

    // Maps a key-position entry to the key and its squared distance from the origin.
    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                Map.Entry currentElement = (Map.Entry) obj;
                Character ch = (Character) currentElement.getKey();
                PointF pointF = (PointF) currentElement.getValue();
                float dx = pointF.x - this.origin.x;
                float dy = pointF.y - this.origin.y;
                // Skipping the square root keeps the same nearest-first order as true distance; a
                // point at (3, 4) with origin (0, 0) gives 25.0.
                Float distance = Float.valueOf((dy * dy) + (dx * dx));
                return new Pair(ch, distance);
            }
            default: {
                Map.Entry currentElement2 = (Map.Entry) obj;
                Character ch2 = (Character) currentElement2.getKey();
                PointF pointF2 = (PointF) currentElement2.getValue();
                float dx2 = pointF2.x - this.origin.x;
                float dy2 = pointF2.y - this.origin.y;
                Float distance2 = Float.valueOf((dy2 * dy2) + (dx2 * dx2));
                return new Pair(ch2, distance2);
            }
        }
    }
}
