/*
 * Builds the quote's text through the quote view for both buttons. It then either puts the text on
 * the clipboard or hands it to a share chooser.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.themestime.mac.ui.launcher.R;

import org.json.JSONObject;

/** A quote card's buttons: kind 0 copies the quote with its author, kind 1 shares it. */
public final class ShareListener implements View.OnClickListener {
    public final QuotesView view;
    public final Context context;
    public final JSONObject quote;
    public final byte kind;

    public ShareListener(QuotesView view, Context context, JSONObject quote, byte kind) {
        this.view = view;
        this.context = context;
        this.quote = quote;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        String text = view.quoteShareText(quote);
        if (kind == 0) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Without a clipboard service, nothing is copied and no toast is shown.
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("quote", text));
                Toast.makeText(context, R.string.ap_content_copied, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A chooser lets the user pick the receiving app each time; its title comes from the share
        // string.
        context.startActivity(Intent.createChooser(send, context.getString(R.string.ap_content_share)));
    }
}
