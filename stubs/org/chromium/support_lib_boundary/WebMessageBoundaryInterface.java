package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

/** Stand-in for the WebView support library boundary: a message posted by a page's script. */
public interface WebMessageBoundaryInterface {
    String getData();

    InvocationHandler getMessagePayload();

    InvocationHandler[] getPorts();
}
