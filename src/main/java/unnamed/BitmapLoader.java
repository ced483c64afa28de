package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Coroutine body. create copies the captured arguments into a new instance for every run.
 */
public final class BitmapLoader extends SuspendBlock implements ComposeLambda {

    public final Context context;
    public final ViewModelRef source;
    public final int size;
    public final short flags;
    public final DataRepository cache;
    public final RenderOptions request;
    public Object result;

    public BitmapLoader(Context context, ViewModelRef source, DataRepository cache, int flags, int size, RenderOptions request, ContinuationCallback continuation) {
        super(2, continuation);
        this.context = context;
        this.source = source;
        this.cache = cache;
        this.flags = (short) flags;
        this.size = size;
        this.request = request;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BitmapLoader) create((ContinuationCallback) continuation, (CoroutineScopeHolder) scope)).invokeSuspend(UnitSingleton.VALUE);
    }

    @Override
    public final ContinuationCallback create(ContinuationCallback continuation, Object value) {
        BitmapLoader computation = new BitmapLoader(context, source, cache, flags, size, request, continuation);
        // The scope is kept in result and read back at the start of invokeSuspend.
        computation.result = value;
        return computation;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object outcome;

        CoroutineScopeHolder scope = (CoroutineScopeHolder) result;
        ResultChecks.throwIfFailure(value);

        try {
            Context context = this.context;
            ViewModelRef source = this.source;
            DataRepository cache = this.cache;
            short flags = this.flags;
            int size = this.size;
            RenderOptions request = this.request;

            ReadTracker tracker = ReadTracker.instance;
            Set reads = new HashSet();
            ThreadLocal activeReads = ReadTracker.activeReads;
            // Reads during rendering go into a fresh set. The previous set is restored in finally,
            // even if rendering throws.
            Set previous = (Set) activeReads.get();
            activeReads.set(reads);

            Bitmap bitmap;
            boolean noReads;
            try {
                Map renderCache = BitmapRenderer.cache;
                bitmap = BitmapRenderer.render(context, source, cache, flags, size, null, null, false, null, null, request, null, null, null, 23520);
                // True when nothing was recorded in the set during rendering.
                noReads = reads.isEmpty();
            } finally {
                activeReads.set(previous);
            }
            outcome = new RenderResult(bitmap, noReads);
        } catch (Throwable throwable) {
            outcome = new FailedResult(throwable);
        }

        return outcome instanceof FailedResult ? null : outcome;
    }
}
