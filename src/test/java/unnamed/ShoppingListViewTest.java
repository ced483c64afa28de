package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shopping lists: a first list is made, a tapped list is selected and kept, its items shown. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingListViewTest {
    @Test
    public void tapSelectsListAndShowsItsItems() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShoppingListView view = new ShoppingListView(context);
        assertEquals(1, view.lists.length());
        assertEquals("Shopping", ((TextView) view.listsRow.getChildAt(0)).getText().toString());

        JSONObject party = ShoppingListView.createList("Party").put("id", 5L);
        party.put("items", new JSONArray().put(new JSONObject().put("name", "Cake").put("done", true)));
        view.lists.put(party);
        view.refreshLists();
        view.listsRow.getChildAt(1).performClick();

        assertEquals(5L, view.prefs.getLong("list", 0));
        TextView row = (TextView) view.itemsView.getChildAt(0);
        assertEquals("Cake", row.getText().toString());
        assertTrue((row.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Opened again, the saved lists and the selection come back.
        ShoppingListView reopened = new ShoppingListView(context);
        assertEquals(2, reopened.lists.length());
        assertEquals("Party", reopened.getSelectedList().optString("name"));
    }
}
