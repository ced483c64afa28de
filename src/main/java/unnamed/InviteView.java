package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import java.util.List;

/**
 * The invite sheet of a two-player game: the room's code to give a friend. A choice on it closes
 * the sheet first, then runs (TaggedClickListener kinds 0 and 1).
 */
public final class InviteView extends Dialog {
    public final String code;
    /** The code, with the rooms found nearby under it (showServices). */
    public TextView codeView;

    public InviteView(Context context, String code) {
        super(context);
        this.code = code;
        TextView codeView = new TextView(context);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        codeView.setPadding(padding, padding, padding, padding);
        codeView.setTextSize(28);
        codeView.setText(code);
        codeView.setTextIsSelectable(true);
        setContentView(codeView);
        this.codeView = codeView;
    }

    /** A six-character code was entered to join (MultiTaskRunnable 6): the sheet closes before the join runs. */
    public final void onCodeAccepted() {
        dismiss();
    }

    /** The rooms found on the local network so far, by name, under the code. */
    public final void showServices(List<DiscoveredService> services) {
        StringBuilder text = new StringBuilder(this.code);
        for (DiscoveredService service : services) {
            text.append('\n').append(service.roomName);
        }
        this.codeView.setText(text);
    }
}
