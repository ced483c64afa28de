/*
 * Shares the wallpaper's title and image address as plain text through the system chooser, reading
 * both from the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.calroro.maclauncher.activity.WallpaperDetailActivity;

/**
 * Taps handled for a view, by kind: 4 the wallpaper detail screen's share button sends the
 * wallpaper's title and picture address to an app the user picks.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final WallpaperDetailActivity activity;
    public final View view;
    public final byte kind;

    public ViewClickHandler(WallpaperDetailActivity activity, View view, byte kind) {
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Nulls become empty strings, so the word null never appears in the shared text.
        String title = activity.title == null ? "" : activity.title;
        String url = activity.imageUrl == null ? "" : activity.imageUrl;
        // trim removes the joining newline when one part is empty; for example a null title and
        // url "u" give the text "u".
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, (title + "\n" + url).trim());
        // A null chooser title keeps the system's default heading.
        activity.startActivity(Intent.createChooser(share, null));
    }
}
