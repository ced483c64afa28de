/*
 * deliver only forwards a finished request to handler.clearPlaysSent. The busy flag is not touched
 * by anything in this class.
 */
package unnamed;

/**
 * Sends the app's play reports to its player server one at a time (busy while one is out); each
 * outcome goes to handler, which clears the reported plays once the server took them.
 */
public final class PlaysClient {
    public final PlaysHandler handler;
    public boolean busy;

    public PlaysClient(PlaysHandler handler) {
        this.handler = handler;
    }

    public final void deliver(PlaysRequest result) {
        this.handler.clearPlaysSent(result);
    }
}
