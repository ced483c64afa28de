/*
 * Stacks an input field, a hidden message line and an image view vertically. Each text change
 * cancels the pending render and posts it again 300 ms later, so only a pause in typing starts
 * render. render increases requestId, encodes on BitmapUtils.executor, and posts the result back
 * to the view; showCode then shows either the bitmap or the too-long message.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The QR maker tool: the text typed into input becomes a QR code shown below it. A change is
 * rendered 300 ms after the last keystroke (TaggedTaskRunnable kind 25); the code is made off the
 * main thread and shown by TaskRunnable3 kind 8 while its requestId is still the latest.
 */
public final class QrMakerView extends LinearLayout {
    public final EditText input;
    public final ImageView codeView;
    public final TextView messageView;
    public final Runnable renderTask = new TaggedTaskRunnable(this, (byte) 25);
    /**
     * Increased by each render on the main thread; a result carrying a smaller id is out of date.
     */
    public int requestId;

    public QrMakerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        input = new EditText(context);
        addView(input);
        messageView = new TextView(context);
        messageView.setVisibility(View.GONE);
        addView(messageView);
        codeView = new ImageView(context);
        codeView.setAdjustViewBounds(true);
        addView(codeView);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing first keeps at most one render pending and restarts the 300 ms wait on
                // every keystroke.
                removeCallbacks(renderTask);
                postDelayed(renderTask, 300);
            }
        });
    }

    /** Makes the code of the current text on a worker; an empty text clears the code at once. */
    public final void render() {
        // Increased even for empty text, so an encode of earlier text still running is out of date
        // and cannot refill the cleared view.
        final int id = ++requestId;
        // Read here on the main thread, since the worker must not touch the view.
        final String text = input.getText().toString();
        if (text.isEmpty()) {
            codeView.setImageDrawable(null);
            messageView.setVisibility(View.GONE);
            return;
        }
        // Encoding runs on the worker, and post hands the result back to the view's thread.
        BitmapUtils.executor.execute(() -> post(new TaskRunnable3(this, id, QrCode.encode(text), text, (byte) 8)));
    }

    /** Shows the code made of content, or the message tooLongRes when the text did not fit in one. */
    public final void showCode(QrCode qr, String content, int tooLongRes) {
        if (qr == null) {
            codeView.setImageDrawable(null);
            messageView.setText(tooLongRes);
            messageView.setVisibility(View.VISIBLE);
            return;
        }
        messageView.setVisibility(View.GONE);
        // About 4 dp per module and never below 1 px. For example, density 2.75 gives round(11) =
        // 11 px per module.
        int scale = Math.max(1, Math.round(4 * getResources().getDisplayMetrics().density));
        codeView.setImageBitmap(qr.toBitmap(scale));
        // The encoded text serves as the image's accessibility description.
        codeView.setContentDescription(content);
    }
}
