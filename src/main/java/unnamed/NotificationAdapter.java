/*
 * Turns a list of notifications into list rows. onBindViewHolder and bindNotification both end in
 * bind, which fills every view of a row and attaches the click handlers. sendReply wraps typed
 * text as remote-input results for a reply action. The adapter reads the caller's live list, so
 * after any change the caller must call refresh.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.model.ActionParsable;
import com.calroro.maclauncher.model.Notification;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification list of the notification centre (MainActivity.drawerPanel over its
 * notifications) and of the home screen's notification pages (MainActivity.delayedTask): one
 * media_notification_list_items row per Notification, with its app icon and header, sender
 * picture, title, text, progress and action buttons. A grouped notification's child is bound into
 * its row by UiTaskRunner (kind 17) through bindNotification; a reply typed into a row's panel is
 * sent by NotificationReplyListener through sendReply.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<NotificationViewHolder> {
    public final Context context;
    /**
     * The caller's list, not a copy, holding Notification items; the adapter never changes it.
     */
    public final List notifications;

    public NotificationAdapter(Context context, List notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(context).inflate(R.layout.media_notification_list_items, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        bind(holder, (Notification) notifications.get(position));
    }

    /** Shows the list again after notifications were added, updated or removed. */
    public final void refresh() {
        // Redraws every row, since there is no record of which items changed.
        notifyDataSetChanged();
    }

    /** Replaces what the row shows with one notification (a group's child). */
    public final void bindNotification(Notification notification, LinearLayout row) {
        // The old children are removed first, so binding the same row again never stacks two
        // views.
        row.removeAllViews();
        // Inflated against the row so the row's layout parameters apply, but attached by addView
        // on the next line.
        View itemView = LayoutInflater.from(context).inflate(R.layout.media_notification_list_items, row, false);
        row.addView(itemView);
        // A new holder is made each time, and only lives as long as it takes to fill the views.
        bind(new NotificationViewHolder(itemView), notification);
    }

    /**
     * Answers a notification's reply action: the text goes as the result of the action's remote
     * input, and the action's PendingIntent is sent with it.
     */
    public final void sendReply(PendingIntent pendingIntent, RemoteInput[] remoteInputs, RemoteInput input, String text) {
        Intent intent = new Intent();
        Bundle results = new Bundle();
        // The text is keyed by the input's result key, which is the name the receiving app reads
        // the reply under.
        results.putCharSequence(input.getResultKey(), text);
        // Attaches the results as remote-input data on the empty intent.
        RemoteInput.addResultsToIntent(remoteInputs, intent, results);
        try {
            // The intent is sent as fill-in data, so the app receives the reply alongside its own
            // intent.
            pendingIntent.send(context, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            Log2.logException("NotificationAdapter", e);
        }
    }

    private void bind(NotificationViewHolder holder, Notification notification) {
        holder.appIcon.setImageBitmap(notification.icon);
        // Minute resolution, so the header reads something like "Mail · 5 minutes ago", and a
        // just-posted item reads "0 minutes ago".
        CharSequence time = DateUtils.getRelativeTimeSpanString(notification.postTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        holder.headerText.setText(notification.app_name + " · " + time);
        holder.senderIcon.setImageBitmap(notification.senderIcon);
        // The sender picture takes no space when there is none.
        holder.senderIcon.setVisibility(notification.senderIcon == null ? View.GONE : View.VISIBLE);
        holder.titleText.setText(notification.tv_title);
        // The expanded text is preferred, and the short text is used when there is none.
        holder.bodyText.setText(notification.bigText != null ? notification.bigText : notification.tv_text);
        boolean media = "MediaStyle".equals(notification.template);
        // The playing indicator and time labels show only for notifications whose template is
        // "MediaStyle".
        holder.playingIndicator.setVisibility(media ? View.VISIBLE : View.GONE);
        holder.positionText.setVisibility(media ? View.VISIBLE : View.GONE);
        holder.durationText.setVisibility(media ? View.VISIBLE : View.GONE);
        // Shown for a known maximum or an indeterminate bar; for example max 100 with progress 40
        // fills 40%, while max 0 and not indeterminate hides it.
        boolean progress = notification.progressMax > 0 || notification.progressIndeterminate;
        holder.progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        if (progress) {
            holder.progressBar.setIndeterminate(notification.progressIndeterminate);
            holder.progressBar.setMax(notification.progressMax);
            holder.progressBar.setProgress(notification.progress);
        }
        // Set on every bind because holders are recycled, so a row never keeps the previous item's
        // handler.
        holder.itemView.setOnClickListener(view -> {
            if (notification.pendingIntent != null) {
                try {
                    notification.pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    Log2.logException("NotificationAdapter", e);
                }
            }
        });
        LinearLayout actionsRow = holder.actionsContainer;
        // Recycled rows still hold the last item's buttons, so they are removed before new ones
        // are added.
        actionsRow.removeAllViews();
        ArrayList<ActionParsable> actions = notification.actions;
        // Hidden for a null or empty list; an empty list adds no buttons.
        actionsRow.setVisibility(actions == null || actions.isEmpty() ? View.GONE : View.VISIBLE);
        if (actions == null) {
            return;
        }
        for (ActionParsable action : actions) {
            TextView button = new TextView(context);
            button.setText(action.title);
            // 8 dp converted to pixels, applied on all four sides of each button.
            int pad = (int) (8.0f * context.getResources().getDisplayMetrics().density);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(view -> {
                if (action.pendingIntent != null) {
                    try {
                        action.pendingIntent.send();
                    } catch (PendingIntent.CanceledException e) {
                        Log2.logException("NotificationAdapter", e);
                    }
                }
            });
            actionsRow.addView(button);
        }
    }
}
