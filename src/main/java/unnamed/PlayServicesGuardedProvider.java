/*
 * Supplies a startup task gated on a service availability check. initialize starts an
 * AvailabilityTask only when the status is 0 or 2, then chains the outcome through a
 * RetryCallback, a timeout and a catch-all fallback.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class PlayServicesGuardedProvider implements TaskProvider {
    public final TabIndicatorInterpolator clientConfig;
    public final Context context;
    public final ScheduledExecutorService executor;
    public final LightweightExecutor lightweightExecutor;
    public final boolean retryOnFailure;
    public final boolean logErrors;

    public PlayServicesGuardedProvider(TabIndicatorInterpolator clientConfig, Context context, ScheduledExecutorService executor, LightweightExecutor lightweightExecutor, int backoffInterval, boolean retryOnFailure, boolean logErrors) {
        this.clientConfig = clientConfig;
        this.context = context;
        this.executor = executor;
        this.lightweightExecutor = lightweightExecutor;
        this.retryOnFailure = retryOnFailure;
        this.logErrors = logErrors;
    }

    @Override // unnamed.TaskProvider
    public final int getPriority() {
        return 40;
    }

    @Override // unnamed.TaskProvider
    public final FutureResult initialize() {
        SettableFuture availability = new SettableFuture();
        ConfigHolder configHolder = Globals.instance.holder;
        ServiceAvailability availabilityChecker = ServiceAvailability.INSTANCE;
        Context context = this.context;
        int status = availabilityChecker.checkAvailability(context, 12451000);
        // For any other status, nothing in this method completes the future, so the timeout below
        // is what ends the wait.
        if (status == 0 || status == 2) {
            BackgroundExecutors.executor.execute(new AvailabilityTask(this.clientConfig, context, availability));
        }
        ListenableTask futureResult = ListenableTask.wrap(availability);
        RetryCallback callback = new RetryCallback(this, (byte) 1);
        LightweightExecutor lightweightExecutor = this.lightweightExecutor;
        // The byte 1 callback transforms the availability result on the lightweight executor.
        ChainedFuture transformed = Futures.transform(futureResult, callback, lightweightExecutor);
        BooleanFlag flag = AdFlags.TIMEOUT;
        // The timeout, in milliseconds, is read from the settings under AdFlags.TIMEOUT and
        // scheduled on executor; any Throwable from the chain is passed to the byte 0 callback.
        return Futures.catching((ListenableTask) Futures.withTimeout(transformed, (Long) AdSettings.settings.values.get(flag), TimeUnit.MILLISECONDS, this.executor), Throwable.class, new RetryCallback(this, (byte) 0), lightweightExecutor);
    }
}
