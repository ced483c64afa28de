/*
 * Lazily wraps a WebView support-library boundary object: call casts it to
 * JsReplyProxyBoundaryInterface and returns a new ReplyProxy around it. A boundary of any other
 * type fails the cast with ClassCastException.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** Makes the peer of a WebView boundary object the first time it is asked for; kind 3 a script's reply proxy. */
public final class PeerCallable implements Callable<Object> {
    public final Object boundary;
    public final byte kind;

    public PeerCallable(Object boundary, byte kind) {
        this.boundary = boundary;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return new ReplyProxy((JsReplyProxyBoundaryInterface) boundary);
    }
}
