/*
 * Opens the music widget's playlist in a dialog. A search field sits above a list of the widget's
 * songs, and every text change filters the adapter. The adapter is given the current index so it
 * can mark the playing song. While the dialog is open its PlaylistSheet sits in widget.tag. The
 * dismiss listener clears the tag only if no newer sheet has replaced it. With no songs there is
 * only a toast.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;

/**
 * Kind 7: the music widget's playlist button: the device's songs in a dialog with a search field,
 * the playing one marked; a row plays its song. The open list is kept in the widget's tag until
 * the dialog closes.
 */
public final class PlaylistClickListener implements android.view.View.OnClickListener {
    public final MusicWidget widget;
    public final byte kind;

    public PlaylistClickListener(MusicWidget widget, byte kind) {
        this.widget = widget;
        this.kind = kind;
    }

    @Override
    public void onClick(android.view.View v) {
        // widget.context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) widget.context;
        // Null and empty song lists both stop here, so the adapter is never built over an empty
        // list.
        if (widget.songs == null || widget.songs.isEmpty()) {
            android.widget.Toast.makeText(activity, R.string.songs_not_found, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        MusicPlaylistAdapter adapter = new MusicPlaylistAdapter(widget, activity, widget.songs, widget.currentIndex);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = ViewFactory.dp(activity, 12);
        column.setPadding(pad, pad, pad, 0);
        EditText search = new EditText(activity);
        search.setHint(R.string.music_search_hint);
        search.setSingleLine(true);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke; Android's Filter does its filtering off the main thread
                // and publishes the result later.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        column.addView(search);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The list gets a fixed height of 360 dp, so a long song list scrolls inside the dialog
        // instead of growing it.
        column.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewFactory.dp(activity, 360)));
        // Index 0 is already at the top, so only a later playing song needs a scroll.
        if (widget.currentIndex > 0) {
            list.scrollToPosition(widget.currentIndex);
        }
        PlaylistSheet sheet = new PlaylistSheet();
        sheet.adapter = adapter;
        sheet.recyclerView = list;
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(R.string.music_playlist);
        dialog.setContentView(column);
        dialog.setOnDismissListener(d -> {
            // Say a second playlist was opened later and put its own sheet in the tag. Dismissing
            // the first dialog must not erase that sheet, so the tag is cleared only when it still
            // holds this one.
            if (widget.tag == sheet) {
                widget.tag = null;
            }
        });
        sheet.dialog = dialog;
        widget.tag = sheet;
        dialog.show();
    }
}
