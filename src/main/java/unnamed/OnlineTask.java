/*
 * One unit of server work that may throw; the thrown exception becomes the callback's failure.
 */
package unnamed;

/** A request to the games server, run off the main thread by OnlineClient; its answer or failure goes to a ResultCallback. */
public interface OnlineTask {
    Object run() throws Exception;
}
