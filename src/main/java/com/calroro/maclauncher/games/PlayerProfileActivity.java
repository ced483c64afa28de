/*
 * Builds the profile screen in code and keeps a little shared state between its steps: loading for
 * server requests, uploading and photoBytes for the picked photo. onCreate lays out the views,
 * sets loading and starts fetching the player through OnlineClient. saveName sends the typed name
 * only while no request is pending. The photo button opens the system picker; its answer reaches
 * onActivityResult, which hands the Uri on. loadImage decodes, shrinks and compresses a picture on
 * a background thread, then, back on the main thread, stores and shows the bytes and passes them
 * on. showPlayer and showMessage only write into the views.
 */
package com.calroro.maclauncher.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.ActivityStarter;
import unnamed.OnlineClient;
import unnamed.PlayerApi;
import unnamed.PlayerTask;
import unnamed.RemoteTask;
import unnamed.TaggedClickListener;
import unnamed.TaskDispatcher;
import unnamed.TaskRunnable;

/**
 * The player's games profile: shown name and avatar. The player is loaded from the games server
 * when the screen opens; a name is saved (RemoteTask 4), a built-in avatar is chosen with
 * TaggedClickListener kind 8 (one request at a time: loading), a photo picked from the device is
 * read small (TaskRunnable's default kind) and sent (TaskDispatcher 0); the saved profile comes
 * back through ActivityStarter.
 */
public class PlayerProfileActivity extends Activity {
    /**
     * Static, so every instance of this screen shares one background thread and picture reads run
     * one after another, in the order they were queued. It is never shut down here.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The photo picker's request. */
    public static final int PICK_PHOTO = 1;

    /**
     * Set true just before each server request this class starts; saveName refuses to send while
     * it is true. This class only ever sets it to true.
     */
    public boolean loading;
    /**
     * Set true at the start of loadImage, before the read is queued.
     */
    public boolean uploading;
    /**
     * Created in onCreate and filled by showPlayer and showMessage, so those methods must not run
     * before onCreate.
     */
    public TextView nameView;
    public TextView avatarView;
    public TextView messageView;
    public ImageView photoView;
    /** The picked photo as a JPEG of at most 256 px a side, ready to be sent (TaskDispatcher 0). */
    public byte[] photoBytes;
    /**
     * Single-line field; saveName reads it and trims it.
     */
    public EditText nameInput;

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
        nameInput = new EditText(this);
        nameInput.setHint(R.string.g_profile_name);
        nameInput.setSingleLine(true);
        root.addView(nameInput);
        Button saveName = new Button(this);
        saveName.setText(R.string.g_profile_save_name);
        saveName.setOnClickListener(v -> saveName());
        root.addView(saveName);
        Button photo = new Button(this);
        photo.setText(R.string.g_profile_photo);
        photo.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
        root.addView(photo);
        TextView avatarsTitle = new TextView(this);
        avatarsTitle.setText(R.string.g_profile_avatars);
        root.addView(avatarsTitle);
        LinearLayout avatars = new LinearLayout(this);
        // ids and labels are parallel arrays: button i shows labels[i] and sends ids[i]. labels
        // must have at least as many entries as ids, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] ids = getResources().getStringArray(R.array.game_avatar_ids);
        String[] labels = getResources().getStringArray(R.array.game_avatar_labels);
        for (int i = 0; i < ids.length; i++) {
            Button avatar = new Button(this);
            avatar.setText(labels[i]);
            avatar.setOnClickListener(new TaggedClickListener(this, new String[]{ids[i]}, (byte) 8));
            // A width of 0 with weight 1 makes every avatar button take an equal share of the row.
            avatars.addView(avatar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(avatars);
        ScrollView scroll = new ScrollView(this);
        // The ScrollView wraps the whole column so it can scroll on short screens; the background
        // colour is set on the scroll view.
        scroll.setBackgroundColor(getColor(R.color.game_background));
        scroll.addView(root);
        setContentView(scroll);
        // the player as the games server keeps it
        loading = true;
        // The background task captures only the application context, which outlives this activity.
        Context context = getApplicationContext();
        // The task sends GET /players/me, takes the "player" object of the answer and parses it.
        // getJSONObject throws JSONException when that key is absent.
        OnlineClient.execute(new ActivityStarter(this, (byte) 0), (PlayerTask) () ->
                PlayerApi.parsePlayer(context, PlayerApi.request(context, "GET", "/players/me", null).getJSONObject("player")));
    }

    /** The typed name saved on the games server (RemoteTask 4), one request at a time. */
    public final void saveName() {
        // Trimmed, so "  Ann " is sent as "Ann" and input made only of spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        // While a request is pending, or when the name is empty, nothing is sent and no message is
        // shown.
        if (loading || name.isEmpty()) {
            return;
        }
        loading = true;
        OnlineClient.execute(new ActivityStarter(this, (byte) 0), new RemoteTask(getApplicationContext(), name, (byte) 4));
    }

    /** A picked photo is read and sent (TaskRunnable's default kind). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer to the photo request that carries a Uri goes on; a cancelled
        // picker or an answer with no data does nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new TaskRunnable(this, data.getData(), (byte) 29).run();
        }
    }

    /** The player as the server answered (PlayerApi.parsePlayer): name, built-in avatar and photo. */
    public final void showPlayer(JSONObject player) {
        // optString returns "" for a missing key, so an absent name or avatar clears the text
        // instead of throwing.
        nameView.setText(player.optString("name"));
        avatarView.setText(player.optString("avatar"));
        String photo = player.optString("avatar_base64");
        // Only a non-empty avatar_base64 replaces the picture; an empty one leaves the current
        // photo in place. If the decoded bytes are not an image, decodeByteArray returns null and
        // the view is cleared.
        if (!photo.isEmpty()) {
            byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
            photoView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    public final void showMessage(String message) {
        messageView.setText(message);
    }

    /**
     * A picked photo (the default kind of TaskRunnable): read off the main thread at most 256 px a
     * side and kept as JPEG bytes, then shown and sent (TaskDispatcher 0); one that cannot be read
     * is named in the message there.
     */
    public final void loadImage(Uri uri) {
        uploading = true;
        executor.execute(() -> {
            byte[] bytes = null;
            // try-with-resources closes the stream. A null stream is handled the same way as a
            // picture that cannot be decoded: bytes stays null.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                Bitmap picture = in == null ? null : BitmapFactory.decodeStream(in);
                if (picture != null) {
                    // The longer side is scaled to 256 px and the picture is never enlarged. For
                    // 1024x768, 256/1024 = 0.25 gives 256x192. For 200x100, 256/200 = 1.28 is
                    // capped to 1.0 and the size stays 200x100.
                    float scale = Math.min(1.0f, 256.0f / Math.max(picture.getWidth(), picture.getHeight()));
                    // Math.max(1, ...) keeps each side at least 1 px. A 4000x5 strip scales by
                    // 0.064, and 5 * 0.064 = 0.32 rounds to 0, which is raised to 1.
                    Bitmap small = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                            Math.max(1, Math.round(picture.getHeight() * scale)), true);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Quality 85 JPEG; these bytes are what gets stored, shown and passed on.
                    small.compress(Bitmap.CompressFormat.JPEG, 85, out);
                    bytes = out.toByteArray();
                }
            } catch (Exception e) {
                // Any exception while opening, decoding or compressing leaves bytes null, the same
                // result as an unreadable picture.
                bytes = null;
            }
            // A final copy is needed so the main-thread lambda can capture the result.
            byte[] read = bytes;
            runOnUiThread(() -> {
                // If the screen is finishing or already destroyed when the read ends, the result
                // is dropped: photoBytes is not set and nothing is dispatched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Assigned even when null, so a failed read clears the photo bytes kept from an
                // earlier pick.
                photoBytes = read;
                if (read != null) {
                    photoView.setImageBitmap(BitmapFactory.decodeByteArray(read, 0, read.length));
                }
                // Runs with read whether or not it is null.
                new TaskDispatcher(this, read, (byte) 0).run();
            });
        });
    }
}
