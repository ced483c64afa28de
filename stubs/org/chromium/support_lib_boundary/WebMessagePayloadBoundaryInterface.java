package org.chromium.support_lib_boundary;

/** Stand-in for the WebView support library boundary: a message's payload, type 0 a string, 1 an array buffer. */
public interface WebMessagePayloadBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
