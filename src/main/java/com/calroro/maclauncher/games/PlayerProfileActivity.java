package com.calroro.maclauncher.games;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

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
}
