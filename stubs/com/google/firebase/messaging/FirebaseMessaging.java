/*
 * getInstance ignores its argument: one instance, made on the first call under the class lock,
 * serves every app.
 */
package com.google.firebase.messaging;

import unnamed.PendingTask;

/**
 * Stand-in for Firebase Cloud Messaging. No server is reached: the task that would hand out the
 * topic subscriber never completes, so no topic is subscribed.
 */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** The topic subscriber task. */
    public final PendingTask i = new PendingTask();

    public static synchronized FirebaseMessaging getInstance(Object app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }
}
