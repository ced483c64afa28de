/*
 * Builds a dialog whose content is a padded white text card that closes when tapped. show makes
 * the card invisible and slightly shrunk, then posts DispatchTask 23 to bring it in.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

/**
 * A first-use tip as a small dialog. Its card pops in once the dialog is up (DispatchTask kind
 * 23), unless the tip was dismissed before that.
 */
public final class TipDialog {
    public final Dialog dialog;
    public final TextView card;
    public boolean dismissed;

    public TipDialog(Context context, CharSequence text) {
        this.dialog = new Dialog(context);
        this.card = new TextView(context);
        // 16 dp in pixels: at density 2.0 the padding is 32 px.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        this.card.setPadding(padding, padding, padding, padding);
        this.card.setText(text);
        this.card.setTextColor(Color.BLACK);
        this.card.setBackgroundColor(Color.WHITE);
        this.card.setOnClickListener(v -> this.dialog.dismiss());
        this.dialog.setContentView(this.card);
        if (this.dialog.getWindow() != null) {
            // The window background is cleared so that only the card is visible.
            this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Set on any dismissal, so the pop-in can tell the tip is already gone.
        this.dialog.setOnDismissListener(d -> this.dismissed = true);
    }

    public final void show() {
        // The starting look is set before show, so the card never appears at full size first.
        this.card.setAlpha(0.0f);
        this.card.setScaleX(0.9f);
        this.card.setScaleY(0.9f);
        this.dialog.show();
        // Posting on the card runs the pop-in only after the dialog is shown and the card is
        // attached.
        this.card.post(new DispatchTask(this, this.card, (byte) 23));
    }
}
