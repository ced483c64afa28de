/*
 * Subclasses implement both methods; handleRequest also receives an int policy from its caller.
 */
package unnamed;

/**
 * A handler of one kind of image address in an icon loader: whether it takes a request, and the
 * picture it loads for it (null when it has none).
 */
public abstract class IconRequestHandlerBase {

    public abstract boolean canHandle(RequestHolder request);

    public abstract BitmapResult handleRequest(RequestHolder request, int policy);
}
