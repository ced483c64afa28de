/*
 * Shows a plain list of launcher tools with a games row below it. onCreate fills tools and the
 * label list in one pass, so a list position indexes tools directly. A tap hands the tool to the
 * same click handler the launcher menu uses. The games row goes through the running home screen
 * when there is one; otherwise it starts the games list itself.
 */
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

import java.util.ArrayList;

import unnamed.MenuItemType;
import unnamed.TaggedClickListener;

/**
 * Explore, from the desktop menu: the launcher menu's tools (MenuItemType) of its shown sections
 * that this device can run, in a list; a tap is the menu's tool entry (TaggedClickListener 26),
 * which opens the tool full screen (ToolActivity with the tool's name). The games row under them
 * opens the games list.
 */
public class ExploreActivity extends Activity {
    /** The listed tools, in list order. */
    public final ArrayList<MenuItemType> tools = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.explore);
        ArrayList<String> names = new ArrayList<>();
        for (MenuItemType type : MenuItemType.values()) {
            // A tool is listed only when its section is shown and it reports itself usable on this
            // device.
            if (!type.group.isHidden() && type.isEnabled(this)) {
                tools.add(type);
                names.add(getString(type.labelRes));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // position matches the tools index, since the footer comes after every tool row.
        list.setOnItemClickListener((parent, view, position, id) ->
                new TaggedClickListener(this, tools.get(position), (byte) 26).onClick(view));
        // Under the tools, the games: the row is home's games item (launcher_games), opened as home opens it
        TextView games = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, list, false);
        games.setText(R.string.games);
        games.setOnClickListener(v -> openGames());
        // Added as not selectable, so the list's item click never fires for the footer, whose
        // position lies past the end of tools; its own click listener handles it.
        list.addFooterView(games, null, false);
        setContentView(list);
    }

    /** The games item: home opens it (MainActivity.openItem starts GamesActivity); without home, the games open here. */
    public final void openGames() {
        MainActivity home = MainActivity.instance;
        // A home that is finishing is not used, and the games start from here instead.
        if (home != null && !home.isFinishing()) {
            home.openItem(new Attributes(getString(R.string.games), false, R.drawable.games_icon, "launcher_games", false));
        } else {
            startActivity(new Intent(this, GamesActivity.class));
        }
    }
}
