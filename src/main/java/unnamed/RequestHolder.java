/*
 * Holds the requested data as an untyped object fixed at construction.
 */
package unnamed;

/** One image request of an icon loader: data is what is asked for (an address, a Uri). */
public final class RequestHolder {
    public final Object data;

    public RequestHolder(Object data) {
        this.data = data;
    }
}
