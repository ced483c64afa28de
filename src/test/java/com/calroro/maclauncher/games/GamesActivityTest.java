package com.calroro.maclauncher.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.Game;

/** The Games screen lists the games this device can play; a tap opens the game. */
@RunWith(RobolectricTestRunner.class)
public class GamesActivityTest {

    @Test
    public void listsThePlayableGamesAndATapOpensOne() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.touchscreen", false);
        GamesActivity activity = Robolectric.buildActivity(GamesActivity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        ArrayList<Game> playable = new ArrayList<>();
        for (Game game : Game.values()) {
            if (game.isAvailable(activity)) playable.add(game);
        }
        // Without a touch screen the drag games are left out.
        assertTrue(playable.size() < Game.values().length);
        int headers = list.getHeaderViewsCount();
        assertEquals(playable.size(), list.getAdapter().getCount() - headers);
        for (int i = 0; i < playable.size(); i++) {
            assertEquals(activity.getString(playable.get(i).titleRes), list.getAdapter().getItem(headers + i));
        }

        list.performItemClick(list, headers + 1, headers + 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(playable.get(1).name(), started.getStringExtra("game"));
    }
}
