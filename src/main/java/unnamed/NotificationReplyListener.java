/*
 * Click listener for notification reply controls, with behaviour picked by kind. Kind 0 posts a
 * UiTaskRunner that wraps this listener to the main thread's Handler. Any other kind sends the
 * text typed in the panel's ed_reply field as a reply through the action at position. It then
 * clears the field and hides both the panel and the clicked view.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calroro.maclauncher.model.ActionParsable;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

public final class NotificationReplyListener implements View.OnClickListener {
    public final byte kind;
    public final Object actions;
    public final View replyPanel;
    public final NotificationAdapter replyHandler;
    public final int position;

    public NotificationReplyListener(NotificationAdapter handler, Object actions, int position, View panel, byte kind) {
        this.kind = kind;
        this.replyHandler = handler;
        this.actions = actions;
        this.position = position;
        this.replyPanel = panel;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                // actions must be an ArrayList of ActionParsable and position a valid index, and
                // that action needs at least one remote input; otherwise the cast or the index
                // access throws.
                ArrayList<ActionParsable> list = (ArrayList<ActionParsable>) actions;
                PendingIntent intent = list.get(position).pendingIntent;
                RemoteInput[] remoteInputs = list.get(position).remoteInputs;
                RemoteInput input = list.get(position).remoteInputs[0];
                View panel = replyPanel;
                // The text is read before the field is cleared below, so the reply carries what
                // the user typed.
                String s = ((EditText) panel.findViewById(R.id.ed_reply)).getText().toString();
                replyHandler.sendReply(intent, remoteInputs, input, s);
                ((EditText) panel.findViewById(R.id.ed_reply)).setText("");
                panel.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                return;
            case 0:
                new Handler(Looper.getMainLooper()).post(new UiTaskRunner(this, (byte) 18));
        }
    }
}
