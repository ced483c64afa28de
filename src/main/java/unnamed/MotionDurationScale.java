/*
 * Supplies the animator duration scale as a coroutine context element and keeps it current from
 * the system setting. The first getDurationScale call fetches or creates a flow of the setting,
 * shared per context through ScaleFlowCache. It stores the flow's current value in
 * durationScaleState and launches scaleJob in recomposerScope with that flow. Later calls only
 * read the state, so recomposerScope must be set before the first call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public final class MotionDurationScale implements DurationScaleProvider {
    public final Context context;
    public final FloatState durationScaleState;
    public LaunchedJob scaleJob;
    public ContextScope recomposerScope;

    public MotionDurationScale(Context context) {
        this.context = context;
        // The scale starts at 1, the normal speed, until the first read.
        this.durationScaleState = new FloatState(1.0f);
    }

    @Override
    public ConfigFlow withContextJob(ConfigFlow job) {
        return CommonUtils.plusContext(this, job);
    }

    @Override
    public ContextElement getCoroutineContext(ContextKey key) {
        return CommonUtils.getElement(this, key);
    }

    @Override
    public Object foldWith(ComposeLambda operation, Object initial) {
        // Folding visits only this element and passes it to operation with the running value.
        return operation.invoke(initial, this);
    }

    @Override
    public ConfigFlow getContext(ContextKey key) {
        return CommonUtils.minusKey(this, key);
    }

    @Override
    public float getDurationScale() {
        if (scaleJob == null) {
            Context context = this.context;
            ContextMap cache = ScaleFlowCache.cache;
            ValueFlow holder;
            // One shared flow of the animator duration scale setting per context
            synchronized (cache) {
                Object flow = cache.get(context);
                // A new flow watches the setting's URI through a content observer on the main
                // looper. It starts from the current setting, or 1 if the setting is unset, so the
                // first read returns a real value at once.
                if (flow == null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    Uri uri = Settings.Global.getUriFor("animator_duration_scale");
                    EventChannel channel = ChannelFactory.create(-1, 6, null);
                    Handler handler = HandlerFactory.createAsync(Looper.getMainLooper());
                    SettingChangeObserver observer = new SettingChangeObserver(channel, handler, (byte) 2);
                    SettingObserverBlock block = new SettingObserverBlock(contentResolver, uri, observer, channel, context, null);
                    BlockFlow settingFlow = new BlockFlow(block, (byte) 1);
                    ParentJob job = JobFactory.createSupervisorJob();
                    // The flow's scope pairs a supervisor job with the main dispatcher, separate
                    // from any scope this object holds.
                    ConfigFlow scopeContext = CommonUtils.plusContext(job, MainDispatchers.MAIN);
                    flow = FlowUtils.stateIn(settingFlow, new ContextScope(scopeContext), new SharingStart(0L, Long.MAX_VALUE),
                            Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0F));
                    cache.put(context, flow);
                }
                holder = (ValueFlow) flow;
            }
            float value = ((Number) holder.getValue()).floatValue();
            // The state is updated even when the launch below cannot happen.
            durationScaleState.setFloat(value);
            ContextScope scope = this.recomposerScope;
            // Without a recomposer scope, this reports an illegal state and leaves scaleJob null,
            // so a later call repeats the setup.
            if (scope == null) {
                StateChecks.illegalState("MotionDurationScale scale factor requested before recomposer loop start");
                return 0f;
            }
            // Assigning scaleJob marks the setup as done. After this, calls go straight to
            // durationScaleState.
            scaleJob = FlowUtils.launch(scope, null, null, new MultiSuspendBlock(holder, this, null, (byte) 23), 3);
        }
        return durationScaleState.getFloat();
    }
}
