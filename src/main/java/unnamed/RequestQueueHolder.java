package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the process-wide request queue and submits network requests to it.
 */
public final class RequestQueueHolder {

    public static final Object lock = new Object();
    public static RequestQueue2 sharedQueue;

    /**
     * Switches to the application context when there is one, so the shared queue does not keep a
     * short-lived context such as an Activity alive.
     */
    public RequestQueueHolder(Context context) {
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        // Only the first instance in the process builds the queue. The flag is read once, and
        // later instances reuse whichever queue was chosen.
        synchronized (lock) {
            if (sharedQueue == null) {
                ConfigKeys.initialize(context);
                if ((boolean) ConfigRegistry.instance.flagStore.getValue(ConfigKeys.platformQueueEnabled)) {
                    sharedQueue = QueueFactory.createQueue(context);
                } else {
                    RequestMerger merger = new RequestMerger(new HttpStackVariant((byte) 27));
                    RequestQueue2 queue = new RequestQueue2(new CacheStore(new TaggedHelper(context.getApplicationContext(), (byte) 15)), merger);
                    // The queue is started before it is published, so no caller can add to a queue
                    // that has not started.
                    queue.start();

                    sharedQueue = queue;
                }
            }
        }
    }

    /**
     * Returns the future at once. The queue completes it later through the request.
     */
    public final ResponseFuture submitRequest(
            int method,
            String urlString,
            HashMap map,
            byte[] bytes) {
        ResponseFuture task = new ResponseFuture();
        ServiceCall serviceCalls = new ServiceCall(this, urlString, task, (byte) 17);
        NetworkEventLogger eventLogger = new NetworkEventLogger();
        NetworkRequest newRequest = new NetworkRequest(this, method, urlString, task, serviceCalls, bytes, map, eventLogger);

        // Logging runs only when the logger is enabled, and always before the request is queued.
        if (NetworkEventLogger.isEnabled()) {
            try {
                if (false) {
                    throw (RequestException) null;
                }
                Map map2 = newRequest.getHeaders();
                byte[] bytes2 = bytes;
                if (bytes == null) {
                    bytes2 = null;
                }
                if (NetworkEventLogger.isEnabled()) {
                    eventLogger.log("onNetworkRequest", new NetworkRequestEvent(urlString, "GET", map2, bytes2));
                }
            } catch (RequestException exception) {
                String string = exception.getMessage();
                int logLevel = Logger2.minLevel;
                Logger2.logError(string);
            }
        }
        sharedQueue.add(newRequest);
        return task;
    }
}
