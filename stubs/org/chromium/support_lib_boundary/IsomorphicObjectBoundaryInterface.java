package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

/**
 * Stand-in for the WebView support library boundary (the served androidx.webkit 1.4.0 lacks the
 * message payload interfaces): an object with one peer made on first use.
 */
public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> creator);
}
