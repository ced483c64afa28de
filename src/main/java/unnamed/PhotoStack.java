package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * The photo kit's stack of up to nine pictures: the picked files are copied into workDir
 * (MultiTaskRunnable 27) and become the tiles (TaskRunnable3's default kind), one of which is shown
 * on the canvas over the background (TaskRunnable3 19). The count and the shown tile are kept in
 * the "photokit" preferences; busy and statusText belong to a running share (MultiTaskRunnable 26).
 */
public final class PhotoStack extends LinearLayout {
    public static final int MAX_TILES = 9;
    public final SharedPreferences prefs;
    public final File workDir;
    public final Bitmap[] tiles = new Bitmap[MAX_TILES];
    public final TextView statusText;
    public final PhotoCanvasView canvas;
    public Bitmap background;
    public int count;
    public int shownIndex;
    public boolean busy;

    public PhotoStack(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.prefs = context.getSharedPreferences("photokit", Context.MODE_PRIVATE);
        this.workDir = new File(context.getFilesDir(), "photokit");
        this.workDir.mkdirs();
        this.count = Math.min(MAX_TILES, this.prefs.getInt("count", 0));
        this.shownIndex = this.prefs.getInt("shown", 0);
        this.statusText = new TextView(context);
        addView(this.statusText);
        this.canvas = new PhotoCanvasView(context, this);
        addView(this.canvas, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        reload();
    }

    public final File tileFile(int index) {
        return new File(this.workDir, PrefKeys.indexedName(index, "tile"));
    }

    /** The tiles read again from their files (a side of at most 1024), then shown. */
    public final void reload() {
        for (int i = 0; i < MAX_TILES; i++) {
            File file = tileFile(i);
            this.tiles[i] = i < this.count && file.exists() ? BitmapUtils.loadBitmap(file, 1024) : null;
        }
        updateTiles();
    }

    /** The shown index kept among the tiles there are, and the canvas redrawn. */
    public final void updateTiles() {
        if (this.shownIndex >= this.count || this.shownIndex < 0) {
            this.shownIndex = 0;
        }
        this.canvas.invalidate();
    }

    /** The picture of the shown tile (null with none). */
    public final Bitmap getSource() {
        return this.count == 0 ? null : this.tiles[this.shownIndex];
    }
}
