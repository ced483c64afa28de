/*
 * Keeps one request queue for the whole process and sends requests through it. The first
 * constructor call creates the queue under lock, choosing by a config flag between the library's
 * default queue and one with a disk cache in the app cache directory and a HurlStack network.
 * Later constructions reuse that queue. submitRequest wraps each call in a NetworkRequest tied to
 * the returned ResponseFuture, logs it when event logging is enabled, and enqueues it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.File;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the process-wide request queue and submits network requests to it.
 */
public final class RequestQueueHolder {

    public static final Object lock = new Object();
    public static RequestQueue sharedQueue;

    public RequestQueueHolder(Context context) {
        // The application context is preferred so the static queue does not keep an Activity
        // alive; the given context is used only when there is none.
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        synchronized (lock) {
            // The lock makes the null check and the creation one step, so concurrent first
            // constructions create only one queue.
            if (sharedQueue == null) {
                // Config keys are initialized before the flag is read from the registry.
                ConfigKeys.initialize(context);
                if ((boolean) ConfigRegistry.instance.store.get(ConfigKeys.platformQueueEnabled)) {
                    sharedQueue = Volley.newRequestQueue(context);
                } else {
                    BasicNetwork merger = new BasicNetwork(new HurlStack());
                    RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "admob_volley")), merger);
                    // A hand-built RequestQueue must be started before its dispatchers process
                    // anything; Volley.newRequestQueue starts its own queue.
                    queue.start();

                    sharedQueue = queue;
                }
            }
        }
    }

    public final ResponseFuture submitRequest(
            int method,
            String urlString,
            HashMap map,
            byte[] bytes) {
        ResponseFuture task = new ResponseFuture();
        ServiceCall serviceCalls = new ServiceCall(this, urlString, task, (byte) 17);
        NetworkEventLogger eventLogger = new NetworkEventLogger();
        // The same ResponseFuture goes to the ServiceCall and the NetworkRequest and is also
        // returned to the caller.
        NetworkRequest newRequest = new NetworkRequest(this, method, urlString, task, serviceCalls, bytes, map, eventLogger);

        if (NetworkEventLogger.isEnabled()) {
            try {
                if (false) {
                    throw (AuthFailureError) null;
                }
                // getHeaders can throw AuthFailureError; the catch below logs its message, and the
                // request is still enqueued.
                Map map2 = newRequest.getHeaders();
                byte[] bytes2 = bytes;
                if (bytes == null) {
                    bytes2 = null;
                }
                if (NetworkEventLogger.isEnabled()) {
                    eventLogger.log("onNetworkRequest", new NetworkRequestEvent(urlString, "GET", map2, bytes2));
                }
            } catch (AuthFailureError exception) {
                String string = exception.getMessage();
                int logLevel = Logger2.minLevel;
                Logger2.logError(string);
            }
        }
        // Any holder instance has run the constructor, which ensures sharedQueue is set before
        // this line can run.
        sharedQueue.add(newRequest);
        return task;
    }
}
