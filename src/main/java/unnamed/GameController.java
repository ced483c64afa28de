/*
 * Wraps one consumer, fixed at construction, that partner lines are passed to; the class holds
 * nothing else.
 */
package unnamed;

import java.util.function.Consumer;

/** Drives a running game; messageSink takes each line the LAN partner sends. */
public final class GameController {
    public final Consumer<String> messageSink;

    public GameController(Consumer<String> messageSink) {
        this.messageSink = messageSink;
    }
}
