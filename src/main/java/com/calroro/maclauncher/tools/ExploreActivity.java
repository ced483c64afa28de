package com.calroro.maclauncher.tools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.themestime.mac.ui.launcher.R;

/**
 * Explore, from the desktop menu: the launcher's tools in a list; a tap opens the tool full screen
 * (ToolActivity with the tool's name).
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
        setContentView(list);
    }
}
