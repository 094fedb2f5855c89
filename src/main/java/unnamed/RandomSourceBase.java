package unnamed;

import java.util.Random;

/**
 * Subclasses provide the Random to draw from.
 */
public abstract class RandomSourceBase {
    public abstract Random getRandom();
}
