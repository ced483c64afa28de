package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The photo kit's labelled pictures: a pick is copied into workDir as in0, in1, ... each with a
 * label (the picture's own name, or "Photo n") off the main thread (MultiTaskRunnable 0), and the
 * copies replace the pictures shown (FollowUpTask 12). The labels are kept in the "photo_album"
 * preferences; each row shows a picture and its label.
 */
public final class PhotoAlbum extends LinearLayout {
    public final SharedPreferences prefs;
    public final File workDir;
    public final ArrayList<String> labels = new ArrayList<>();

    public PhotoAlbum(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.prefs = context.getSharedPreferences("photo_album", Context.MODE_PRIVATE);
        this.workDir = new File(context.getFilesDir(), "photo_album");
        this.workDir.mkdirs();
        try {
            JSONArray saved = new JSONArray(this.prefs.getString("labels", "[]"));
            for (int i = 0; i < saved.length(); i++) {
                this.labels.add(saved.optString(i));
            }
        } catch (JSONException e) {
            Log2.report("PhotoAlbum", e);
        }
        refresh();
    }

    /** The pictures just copied in, by their labels, become the album; an empty pick changes nothing. */
    public final void setPhotos(ArrayList<String> copied) {
        if (copied.isEmpty()) {
            PhotoKitUtils.showToast(getContext(), com.themestime.mac.ui.launcher.R.string.ap_photokit_open_failed);
            return;
        }
        this.labels.clear();
        this.labels.addAll(copied);
        this.prefs.edit().putString("labels", new JSONArray(this.labels).toString()).apply();
        refresh();
    }

    /** One row per picture: the copy (a side of at most 512) and its label. */
    public final void refresh() {
        removeAllViews();
        for (int i = 0; i < this.labels.size(); i++) {
            LinearLayout row = new LinearLayout(getContext());
            ImageView picture = new ImageView(getContext());
            File file = new File(this.workDir, "in" + i);
            picture.setImageBitmap(file.exists() ? BitmapUtils.loadBitmap(file, 512) : null);
            int side = Math.round(72 * getResources().getDisplayMetrics().density);
            row.addView(picture, new LayoutParams(side, side));
            TextView label = new TextView(getContext());
            label.setText(this.labels.get(i));
            row.addView(label);
            addView(row);
        }
    }
}
