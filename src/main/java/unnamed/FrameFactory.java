/*
 * Callback contract for building a Frame from a time, a Timeline and a context.
 */
package unnamed;

public interface FrameFactory {

    Frame createFrame(long time, Timeline timeline, Context2 context);
}
