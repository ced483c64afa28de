package com.calroro.maclauncher.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.games.GamesActivity;
import com.calroro.maclauncher.model.Attributes;
import com.themestime.mac.ui.launcher.R;

/**
 * Explore, from the desktop menu: the launcher's tools in a list; a tap opens the tool full screen
 * (ToolActivity with the tool's name). The games row under them opens the games list.
 */
public class ExploreActivity extends Activity {
    /** The tools ToolActivity hosts, in list order, with their labels below. */
    public static final String[] TOOLS = {"QUOTES", "RECORDER", "EYE_REST", "TEXT_EDITOR", "MOON_SUN", "MATRIX", "TODO", "ZAKAT"};
    public static final int[] LABELS = {R.string.explore_quotes, R.string.explore_recorder, R.string.explore_eye_rest,
            R.string.explore_text_editor, R.string.explore_moon_sun, R.string.explore_matrix, R.string.explore_todo, R.string.explore_zakat};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.explore);
        String[] names = new String[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            names[i] = getString(LABELS[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, ToolActivity.class).putExtra("tool", TOOLS[position])));
        // Under the tools, the games: the row is home's games item (launcher_games), opened as home opens it
        TextView games = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, list, false);
        games.setText(R.string.games);
        games.setOnClickListener(v -> openGames());
        list.addFooterView(games, null, false);
        setContentView(list);
    }

    /** The games item: home opens it (MainActivity.openItem starts GamesActivity); without home, the games open here. */
    public final void openGames() {
        MainActivity home = MainActivity.instance;
        if (home != null && !home.isFinishing()) {
            home.openItem(new Attributes(getString(R.string.games), false, R.drawable.games_icon, "launcher_games", false));
        } else {
            startActivity(new Intent(this, GamesActivity.class));
        }
    }
}
