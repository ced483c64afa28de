/*
 * Base runnable that gives subclasses a mutable delay and an enabled flag.
 */
package unnamed;

public abstract class TimedTask implements Runnable {
    public long delay;
    public boolean enabled;

    public TimedTask(long delay, boolean enabled) {
        this.delay = delay;
        this.enabled = enabled;
    }
}
