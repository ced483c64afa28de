package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

/** Stand-in for the WebView support library boundary: one end of a message channel. */
public interface WebMessagePortBoundaryInterface {
    void postMessage(InvocationHandler message);

    void close();
}
