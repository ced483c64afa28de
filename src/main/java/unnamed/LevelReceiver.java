/*
 * The setter side of the log level hand-off; the level arrives as a byte.
 */
package unnamed;

/** Keeps the log level handed to it (android.util.Log priorities). */
public interface LevelReceiver {
    void setLevel(byte level);
}
