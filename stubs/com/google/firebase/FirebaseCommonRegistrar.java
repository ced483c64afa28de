/*
 * Registers no components, unlike Firebase's registrar; only the value cleaner remains.
 */
package com.google.firebase;

/** Stand-in for Firebase's common registrar: the user-agent value cleaner of its version extractors. */
public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** The text with spaces and slashes made underscores, as a user-agent value needs. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
