package com.calroro.maclauncher.games;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The player's games profile: shown name and avatar. A built-in avatar is chosen with
 * TaggedClickListener kind 8 (one request at a time: loading); the saved profile comes back
 * through ActivityStarter.
 */
public class PlayerProfileActivity extends Activity {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public boolean loading;
    public boolean uploading;
    public TextView nameView;
    public TextView avatarView;
    public TextView messageView;
    public ImageView photoView;
    /** The picked photo as a JPEG of at most 256 px a side, ready to be sent (TaskDispatcher 0). */
    public byte[] photoBytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(this);
        avatarView = new TextView(this);
        messageView = new TextView(this);
        root.addView(nameView);
        root.addView(avatarView);
        root.addView(messageView);
        photoView = new ImageView(this);
        root.addView(photoView);
        setContentView(root);
    }

    /** The player as the server answered (PlayerApi.parsePlayer): name and built-in avatar. */
    public final void showPlayer(JSONObject player) {
        nameView.setText(player.optString("name"));
        avatarView.setText(player.optString("avatar"));
    }

    public final void showMessage(String message) {
        messageView.setText(message);
    }

    /**
     * A picked photo (the default kind of TaskRunnable): read off the main thread at most 256 px a
     * side and kept as JPEG bytes, then shown; one that cannot be read is named in the message.
     */
    public final void loadImage(Uri uri) {
        uploading = true;
        executor.execute(() -> {
            byte[] bytes = null;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                Bitmap picture = in == null ? null : BitmapFactory.decodeStream(in);
                if (picture != null) {
                    float scale = Math.min(1.0f, 256.0f / Math.max(picture.getWidth(), picture.getHeight()));
                    Bitmap small = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                            Math.max(1, Math.round(picture.getHeight() * scale)), true);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    small.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    bytes = out.toByteArray();
                }
            } catch (Exception e) {
                bytes = null;
            }
            byte[] read = bytes;
            runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                uploading = false;
                photoBytes = read;
                if (read == null) {
                    showMessage(getString(R.string.lb_photo_invalid));
                } else {
                    photoView.setImageBitmap(BitmapFactory.decodeByteArray(read, 0, read.length));
                }
            });
        });
    }
}
