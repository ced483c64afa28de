/*
 * Caches the child views of one notification row, so binding uses field access instead of repeated
 * lookups. All ten views are looked up once in the constructor. An id missing from the inflated
 * layout leaves its field null, so binding code relies on the row layout carrying every one of
 * them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;

/**
 * A notification row of LauncherListAdapter (mode 0, media_notification_list_items): the app's
 * icon and header, the sender's picture, title and text, the action buttons' row, and for the
 * playing media the equalizer mark with its played and total time and progress.
 */
public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final View playingIndicator;
    public final TextView headerText;
    public final ImageView appIcon;
    public final ImageView senderIcon;
    public final TextView titleText;
    public final TextView bodyText;
    public final LinearLayout actionsContainer;
    public final TextView positionText;
    public final TextView durationText;
    public final ProgressBar progressBar;

    /**
     * itemView must be a row inflated from the notification row layout, because every field is
     * final and is set only here.
     */
    public NotificationViewHolder(View itemView) {
        super(itemView);
        playingIndicator = itemView.findViewById(R.id.notification_playing);
        headerText = itemView.findViewById(R.id.notification_header);
        appIcon = itemView.findViewById(R.id.notification_app_icon);
        senderIcon = itemView.findViewById(R.id.notification_sender_icon);
        titleText = itemView.findViewById(R.id.notification_title);
        bodyText = itemView.findViewById(R.id.notification_text);
        actionsContainer = itemView.findViewById(R.id.notification_actions);
        positionText = itemView.findViewById(R.id.notification_position);
        durationText = itemView.findViewById(R.id.notification_duration);
        progressBar = itemView.findViewById(R.id.notification_progress);
    }
}
