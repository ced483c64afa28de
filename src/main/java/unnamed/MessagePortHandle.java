/*
 * A mutable holder whose port stays null until code assigns the WebView's port.
 */
package unnamed;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

/** One end of a page's message channel, as the WebView hands it over. */
public final class MessagePortHandle {
    public WebMessagePortBoundaryInterface port;
}
