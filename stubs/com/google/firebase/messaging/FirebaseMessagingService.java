/*
 * Intents run one at a time on a worker thread, then post stopSelfResult(startId), which stops
 * only for the latest start.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PushMessage;

/**
 * Stand-in for Firebase Cloud Messaging's service. Nothing delivers messages here (no server); a
 * message intent started on the service reaches onMessageReceived as the real service passes it:
 * one at a time on the service's own worker thread (so a handler may wait for a picture), the
 * service stopping itself once the intent is handled.
 */
public abstract class FirebaseMessagingService extends Service {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "Firebase-Messaging-Intent-Handle"));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onMessageReceived(PushMessage message) {
    }

    public void onNewToken(String token) {
    }

    /** A received-message intent goes to onMessageReceived; a new-token intent to onNewToken. */
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            onNewToken(extras.getString("token"));
            return;
        }
        // Every other action, even none, becomes a message; the real service passes only message
        // intents here.
        onMessageReceived(new PushMessage(extras));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        worker.execute(() -> {
            try {
                handleIntent(intent);
            } finally {
                mainHandler.post(() -> stopSelfResult(startId));
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
