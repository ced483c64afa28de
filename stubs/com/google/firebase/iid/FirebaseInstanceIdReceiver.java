/*
 * Nothing here assigns b, so it stays null until another class sets it; a never reads its intent.
 */
package com.google.firebase.iid;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.SoftReference;

/**
 * Stand-in for Firebase's cloud messaging broadcast receiver, the two members its message handling
 * (ArtAndAckTask kind 2) reads: the shared ack executor, kept softly, and the handling of a wrapped
 * notification event. With no Firebase analytics here, such an event is taken and dropped.
 */
public final class FirebaseInstanceIdReceiver {
    /** The ack executor shared by all messages, built on first need. */
    public static SoftReference b;

    private FirebaseInstanceIdReceiver() {
    }

    /** A notification's open or dismiss event wrapped in the broadcast: nothing to log it to; handled. */
    public static int a(Intent wrapped) {
        return Activity.RESULT_OK;
    }
}
