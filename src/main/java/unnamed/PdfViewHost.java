/*
 * Stacks a page view and a message view, showing exactly one of them after each show call.
 * requestId is the counter that PdfResultRunnable checks, so only the newest open request reaches
 * show. The host owns the shown document and closes it when another replaces it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The PDF viewer: a document is opened off the main thread (DeferredActionRunnable 3, for the
 * request it was started with) and handed back on handler (PdfResultRunnable): shown in the page
 * view, or the reason it cannot be shown in the message.
 */
public final class PdfViewHost extends FrameLayout {
    /**
     * Bound to the main looper, so results posted here can touch the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PdfPageView pageView;
    public final TextView messageView;
    /** The latest open request; an answer to an earlier one is dropped. */
    public int requestId;
    public PdfDocument document;
    public Uri uri;
    public String name;
    public int flags;

    public PdfViewHost(Context context) {
        super(context);
        this.pageView = new PdfPageView(context);
        addView(this.pageView);
        this.messageView = new TextView(context);
        this.messageView.setGravity(Gravity.CENTER);
        this.messageView.setTextColor(Color.BLACK);
        this.messageView.setVisibility(View.GONE);
        // Added after the page view, so the message is drawn above it when visible.
        addView(this.messageView);
    }

    /** An opened document replaces the shown one; null shows the message of messageRes instead. */
    public final void show(PdfDocument opened, Uri uri, int messageRes, String name, int flags) {
        // The old renderer and its file are closed before the page view is given the new one, so
        // each document is closed exactly once, by its replacement.
        if (this.document != null) {
            this.document.close();
        }
        this.document = opened;
        this.uri = uri;
        this.name = name;
        this.flags = flags;
        this.pageView.setRenderer(opened == null ? null : opened.renderer);
        this.messageView.setVisibility(opened == null ? View.VISIBLE : View.GONE);
        // A messageRes of 0 leaves the text from an earlier failure in the now visible message
        // view.
        if (opened == null && messageRes != 0) {
            this.messageView.setText(messageRes);
        }
    }
}
