/*
 * A two-argument coroutine body that renders a Bitmap through BitmapRenderer.render with the
 * captured context, source, repository, flags, size and options, and records which reads
 * ReadTracker sees during the render. create copies the captured arguments into a fresh instance
 * bound to the new continuation, and invoke runs that copy at once. invokeSuspend returns a
 * RenderResult pairing the bitmap with whether no reads were recorded, or null when rendering
 * throws. The mutable fields further down are used by dismiss and refresh, not by the render.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.calroro.maclauncher.tools.QuotesApi;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BitmapLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Context context;
    public final ViewModelRef source;
    public final int size;
    public final short flags;
    public final DataRepository cache;
    public final RenderOptions request;
    /**
     * Holds the value passed to create; invokeSuspend reads it as the CoroutineScope.
     */
    public Object result;

    public BitmapLoader(Context context, ViewModelRef source, DataRepository cache, int flags, int size, RenderOptions request, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.source = source;
        this.cache = cache;
        // Only the low 16 bits of the flags argument are kept.
        this.flags = (short) flags;
        this.size = size;
        this.request = request;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Every invoke goes through create, so each run gets its own instance and its own result
        // field.
        return ((BitmapLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        BitmapLoader computation = new BitmapLoader(context, source, cache, flags, size, request, continuation);
        computation.result = value;
        return computation;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object outcome;

        CoroutineScope scope = (CoroutineScope) result;
        // Rethrows if the resumed value is a failure, before any rendering starts.
        ResultKt.throwOnFailure(value);

        try {
            Context context = this.context;
            ViewModelRef source = this.source;
            DataRepository cache = this.cache;
            short flags = this.flags;
            int size = this.size;
            RenderOptions request = this.request;

            ReadTracker tracker = ReadTracker.instance;
            // A fresh set becomes this thread's active read set, and the previous set is saved so
            // that an outer tracking scope on the same thread gets its set back afterwards.
            Set reads = new HashSet();
            ThreadLocal activeReads = ReadTracker.activeReads;
            Set previous = (Set) activeReads.get();
            activeReads.set(reads);

            Bitmap bitmap;
            boolean noReads;
            try {
                Map renderCache = BitmapRenderer.cache;
                bitmap = BitmapRenderer.render(context, source, cache, flags, size, null, null, false, null, null, request, null, null, null, 23520);
                // True only when the render added nothing to reads during this call.
                noReads = reads.isEmpty();
            } finally {
                activeReads.set(previous);
            }
            outcome = new RenderResult(bitmap, noReads);
        } catch (Throwable throwable) {
            // A throw from rendering is wrapped as a failure and turned into a null return below
            // instead of propagating.
            outcome = new Result.Failure(throwable);
        }

        return outcome instanceof Result.Failure ? null : outcome;
    }

    // The same name is given to the photo kit's picture loader (DispatchRunnable2 16 loads the
    // picture, TaskRunnable 28 shows it on canvasView) and to the phrasebook's lists
    // (TaggedTaskRunnable 18, CategoriesCallback); their members follow.
    public Bitmap bitmap;
    public View canvasView;
    public Object categories;
    public Object language;
    public Object category;
    public Object phrases;

    /** The photo kit's screen closes (its picture could not be opened). */
    public final void dismiss() {
        // Only an Activity context can be finished; with any other context the call does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The phrases of the chosen category (all of them with none) in the language are requested;
     * CategoriesCallback kind 1 keeps them and redraws canvasView.
     */
    public final void refresh() {
        // With language "en" and no category the path is phrasebook?lang=en; with a category, its
        // encoded value is appended as &category=.
        String path = "phrasebook?lang=" + language + (category == null ? "" : "&category=" + QuotesApi.encode((String) category));
        QuotesApi.load(context, path, new CategoriesCallback(this, (byte) 1));
    }
}
