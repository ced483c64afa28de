package com.calroro.maclauncher.tools;

import static com.calroro.maclauncher.tools.ExploreToolsTest.all;
import static com.calroro.maclauncher.tools.ExploreToolsTest.openTool;
import static com.calroro.maclauncher.tools.ExploreToolsTest.text;
import static com.calroro.maclauncher.tools.ExploreToolsTest.type;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.themestime.mac.ui.launcher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** More tools reached from home's Explore list (the route is ExploreToolsTest's). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreToolsMoreTest {

    @After
    public void dropDatabase() {
        FileExplorerApp.getDatabase().close();
        RuntimeEnvironment.getApplication().deleteDatabase("app_database");
    }

    @Test
    public void aDeckIsMadeOfTheDraftsLinesAndShownACardAtATime() throws Exception {
        ToolActivity tool = openTool(R.string.explore_decks);
        // A blank draft makes no deck.
        text(tool, tool.getString(R.string.tl_deck_create)).performClick();
        assertEquals(1, all(tool.getWindow().getDecorView(), EditText.class).size());

        type(all(tool.getWindow().getDecorView(), EditText.class).get(0), "Sun\nMoon");
        text(tool, tool.getString(R.string.tl_deck_create)).performClick();
        text(tool, "Sun").performClick();
        text(tool, "Moon").performClick();
        text(tool, "Sun");
        text(tool, tool.getString(android.R.string.cancel)).performClick();

        EditText draft = all(tool.getWindow().getDecorView(), EditText.class).get(0);
        assertEquals("", draft.getText().toString());
        type(draft, "Hola\nAdiós");
        text(tool, tool.getString(R.string.tl_deck_create)).performClick();
        text(tool, "Hola");
        text(tool, tool.getString(android.R.string.cancel)).performClick();
        // The newest deck first, each by its first card.
        EditText field = all(tool.getWindow().getDecorView(), EditText.class).get(0);
        List<TextView> rows = all(tool.getWindow().getDecorView(), TextView.class);
        int at = rows.indexOf(field);
        assertEquals("Hola", rows.get(at + 2).getText().toString());
        assertEquals("Sun", rows.get(at + 3).getText().toString());
    }
}
