/*
 * Tests a Pair: true when its second element, read as a float, is below threshold.
 */
package unnamed;

import kotlin.Pair;

public final class ThresholdFilter implements Transform {
    public final float threshold;

    public ThresholdFilter(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public final Object invoke(Object arg) {
        Pair dpmResult = (Pair) arg;
        float probability = ((Number) dpmResult.getSecond()).floatValue();
        // Equal values give false, e.g. 0.5 against threshold 0.5; NaN also gives false.
        return probability < this.threshold;
    }
}
