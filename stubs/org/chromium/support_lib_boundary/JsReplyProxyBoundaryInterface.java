package org.chromium.support_lib_boundary;

/** Stand-in for the WebView support library boundary: the reply channel to a page's script. */
public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
    void postMessage(String message);
}
