/*
 * Holds DEFAULT_ID, fixed at 0 by the static initializer.
 */
package unnamed;

import java.util.HashMap;
import java.util.Random;

public abstract class SeedConstants {

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
        Math.abs(new Random().nextInt());
        new HashMap<>();
    }
}
