package unnamed;

/**
 * Passes a result whose probability falls below the threshold.
 */
public final class ThresholdFilter implements Transform {
    public final float threshold;

    public ThresholdFilter(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public final Object invoke(Object arg) {
        Tuple dpmResult = (Tuple) arg;
        float probability = ((Number) dpmResult.second).floatValue();
        // A value equal to the threshold yields false.
        return probability < this.threshold;
    }
}
