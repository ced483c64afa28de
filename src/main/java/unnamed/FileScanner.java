/*
 * A vertical view that lists files from a JSON array of {"u": uri} objects. The missing set only
 * grows: addPackage records a uri that can no longer be opened, and nothing here removes one.
 * refresh rebuilds every row from files, striking through and fading those in missing, so a newly
 * recorded uri shows as missing only after the next refresh.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;

import org.json.JSONArray;

/**
 * A list of picked files (files: entries {"u": uri}). MultiTaskRunnable 12 checks off the main
 * thread which of them can no longer be opened and posts those here (TaskRunnable 27): each is
 * added to missing, and a list on screen is rebuilt with the missing rows struck through and faded.
 */
public final class FileScanner extends LinearLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LinearLayout listContainer;
    public final HashSet<String> missing = new HashSet<>();
    public JSONArray files = new JSONArray();

    public FileScanner(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.listContainer = new LinearLayout(context);
        this.listContainer.setOrientation(VERTICAL);
        addView(this.listContainer);
    }

    public final void addPackage(String uri) {
        this.missing.add(uri);
    }

    /** One row per file, named by the last part of its uri. */
    public final void refresh() {
        this.listContainer.removeAllViews();
        for (int i = 0; i < this.files.length(); i++) {
            // optJSONObject returns null for an element that is not an object, so every element of
            // files must be one.
            String uri = this.files.optJSONObject(i).optString("u");
            // A row shows the uri's last path segment, falling back to the whole uri when it has
            // none; a uri ending in /docs/a.pdf shows a.pdf.
            String name = Uri.parse(uri).getLastPathSegment();
            TextView row = new TextView(getContext());
            row.setText(name != null ? name : uri);
            if (this.missing.contains(uri)) {
                row.setPaintFlags(row.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                row.setAlpha(0.5f);
            }
            this.listContainer.addView(row);
        }
    }
}
