/*
 * Builds the games screen in code as one ListView: three button headers on top, then one row per
 * game that isAvailable reports as playable on this device. onCreate walks Game.values() once and
 * fills two lists in step, the Game objects and their titles. A tapped row's position, less the
 * header count, therefore indexes the Game list directly. entry makes each header button with a
 * label and a click listener.
 */
package com.calroro.maclauncher.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

import unnamed.ClickDispatcher;
import unnamed.Game;

/**
 * Games, from the desktop's games item and the home games tip: the games this device can play in a
 * list; a tap opens the game full screen (GameActivity with the game's name). Above them, today's
 * round (ClickDispatcher 17: the daily word), the challenges and the player's profile.
 */
public class GamesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.games);
        // games and titles only grow together, so index i in one always matches index i in the
        // other; the row click below depends on that.
        ArrayList<Game> games = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (Game game : Game.values()) {
            if (game.isAvailable(this)) {
                games.add(game);
                titles.add(getString(game.titleRes));
            }
        }
        ListView list = new ListView(this);
        // above the games: today's round (the daily word)
        list.addHeaderView(entry(R.string.g_daily, new ClickDispatcher(this, Game.WORDS, (byte) 17)), null, false);
        // the score challenges (a friend's by its code) and the player's games profile
        list.addHeaderView(entry(R.string.g_challenges, v -> startActivity(new Intent(this, ChallengesActivity.class))), null, false);
        // All headers are added before setAdapter, which older platform versions require of
        // addHeaderView.
        list.addHeaderView(entry(R.string.profile, v -> startActivity(new Intent(this, PlayerProfileActivity.class))), null, false);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        // Row positions include the headers: with three headers the first game sits at position 3,
        // and 3 - 3 = 0 picks games.get(0). The Game's enum name() goes into the "game" extra, so
        // renaming an enum constant changes what GameActivity receives. The headers were added
        // with isSelectable false, so their own button listeners handle them.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, GameActivity.class).putExtra("game", games.get(position - list.getHeaderViewsCount()).name())));
        setContentView(list);
    }

    /** An entry above the games list, as a button. */
    public final Button entry(int labelRes, View.OnClickListener onClick) {
        Button entry = new Button(this);
        entry.setText(labelRes);
        entry.setOnClickListener(onClick);
        return entry;
    }
}
