/*
 * Appends a random nonce and click-source query parameters to URLs that contain a configured
 * marker, and delivers the result as a future. buildUrl feeds the last touch event from the
 * TouchTracker into buildSignedUrl. With no touch event the URL is finished at once; otherwise the
 * measurement client's status future is transformed by MeasurementUrlFunction on the lightweight
 * executor. Failures in either stage are caught and mapped by a fallback function on the fallback
 * executor, so callers get a URL future instead of a raw error.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;

public final class AdUrlBuilder
{
    public final Context context;
    public final MeasurementHelper measurementHelper;
    public final TaskExecutor lightweightExecutor;
    public final TaskExecutor fallbackExecutor;
    public final ScheduledExecutorService scheduledExecutor;
    public final FlagsProvider flagsProvider;
    public final TouchTracker executor;

    /**
     * Null or empty input is returned as is; for example, buildUrl("", r) completes immediately
     * with "" and never touches the random source.
     */
    public final PendingFuture buildUrl(final String s, final Random random) {
        if (TextUtils.isEmpty((CharSequence)s)) {
            return InsetsTypeIndex.immediateFuture(s);
        }
        return InsetsTypeIndex.catching(this.buildSignedUrl(s, this.executor.lastMotionEvent, random), Throwable.class, new FallbackUrlFunction(this, s, (byte)1), this.fallbackExecutor);
    }

    public static boolean isAdUrl(final String s) {
        return !TextUtils.isEmpty((CharSequence)s) && s.contains((CharSequence)ConfigRegistry.instance.flags.get(ConfigKeys.URL_MARKER));
    }

    public final PendingFuture buildSignedUrl(final String s, final MotionEvent motionEvent, final Random random) {
        try {
            final FlagReader markerFlags = ConfigRegistry.instance.flags;
            final FlagReader paramFlags = ConfigRegistry.instance.flags;
            // Both readers are the same ConfigRegistry flag object. URLs without the marker come
            // back unchanged, and so does any URL while the flags provider reports restriction.
            if (s.contains((CharSequence)markerFlags.get(ConfigKeys.URL_MARKER)) && !this.flagsProvider.isRestricted()) {
                final Uri.Builder buildUpon = Uri.parse(s).buildUpon();
                // nextInt(Integer.MAX_VALUE) keeps the nonce in 0..2147483646, so it is never
                // negative.
                buildUpon.appendQueryParameter((String)paramFlags.get(ConfigKeys.NONCE_PARAM), String.valueOf(random.nextInt(Integer.MAX_VALUE)));
                if (motionEvent == null) {
                    buildUpon.appendQueryParameter((String)paramFlags.get(ConfigKeys.SOURCE_PARAM), "11");
                    return InsetsTypeIndex.immediateFuture(buildUpon.toString());
                }
                final MeasurementHelper measurementHelper = this.measurementHelper;
                // Throws on a null helper; the outer catch turns that into a failed future.
                measurementHelper.getClass();
                PendingFuture statusFuture;
                try {
                    // The client is rebuilt from the context on every call and stored on the
                    // shared helper, replacing any earlier one.
                    measurementHelper.client = MeasurementClient.from(measurementHelper.context);
                    PendingFuture result;
                    if (measurementHelper.client == null) {
                        result = InsetsTypeIndex.immediateFailedFuture(new IllegalStateException("MeasurementManagerFutures is null"));
                    }
                    else {
                        result = measurementHelper.client.fetchStatus();
                    }
                    statusFuture = result;
                }
                catch (Exception e) {
                    statusFuture = InsetsTypeIndex.immediateFailedFuture(e);
                }
                final MeasurementUrlFunction urlFunction = new MeasurementUrlFunction(this, buildUpon, s, motionEvent, (byte)1);
                // The catch wraps the transform, so a failed status fetch and a throwing
                // MeasurementUrlFunction both end in BuilderFallbackFunction, with the builder
                // already holding the nonce.
                return InsetsTypeIndex.catching(InsetsTypeIndex.transform(FutureWrapper.from(statusFuture), urlFunction, this.lightweightExecutor), Throwable.class, new BuilderFallbackFunction(this, buildUpon, (byte)3), this.fallbackExecutor);
            }
            return InsetsTypeIndex.immediateFuture(s);
        }
        catch (Exception e) {
            return InsetsTypeIndex.immediateFailedFuture(e);
        }
    }

    public AdUrlBuilder(final Context context, final FlagsProvider flagsProvider, final MeasurementHelper measurementHelper, final TouchTracker executor, final TaskExecutor fallbackExecutor, final TaskExecutor lightweightExecutor, final ScheduledExecutorService scheduledExecutor) {
        this.context = context;
        this.flagsProvider = flagsProvider;
        this.measurementHelper = measurementHelper;
        this.executor = executor;
        this.fallbackExecutor = fallbackExecutor;
        this.lightweightExecutor = lightweightExecutor;
        this.scheduledExecutor = scheduledExecutor;
    }
}
