package unnamed;

import java.util.Random;

/**
 * Subclasses provide the Random to draw from; the parent is built with 0.
 */
public abstract class RandomSourceBase extends RandomSourceState {
    public abstract Random getRandom();

    public RandomSourceBase() {
        super(0);
    }
}
