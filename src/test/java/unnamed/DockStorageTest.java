package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dock is saved to home_dock_items and read back entry by entry, as the dock loader does. */
@RunWith(RobolectricTestRunner.class)
public class DockStorageTest {

    @Test
    public void savedDockReadsBackInOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DockItem phone = new DockItem(null, null, null, "", true, 1);
        DockItem maps = new DockItem("com.example.maps", "com.example.maps.Main", "Maps", "0", true, 6);
        DockStorage.save(context, Arrays.asList(phone, maps));

        JSONArray saved = new JSONArray(PreferenceManager.getDefaultSharedPreferences(context)
                .getString("home_dock_items", null));
        assertEquals(2, saved.length());
        DockItem first = DockItem.fromJson(saved.getJSONObject(0));
        DockItem second = DockItem.fromJson(saved.getJSONObject(1));
        assertEquals(1, first.type);
        assertNull(first.packageName);
        assertEquals("com.example.maps", second.packageName);
        assertEquals("com.example.maps.Main", second.activityName);
        assertEquals("Maps", second.label);
        assertTrue(second.sameAs(maps));
    }

    @Test
    public void appsMatchOnComponentAndUserTilesOnType() throws Exception {
        DockItem app = new DockItem("com.example.maps", "com.example.maps.Main", "Maps", "0", true, 6);
        assertFalse(app.sameAs(new DockItem("com.example.maps", "com.example.maps.Main", "Maps", "10", false, 6)));
        assertTrue(new DockItem(null, null, null, "", true, 2).sameAs(new DockItem(null, null, "Messages", "", true, 2)));
        assertNull(DockItem.fromJson(new JSONObject().put("type", 6)));
    }
}
