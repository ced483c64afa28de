package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.BatteryManager;
import android.widget.TextView;

import androidx.room.util.DBUtil;

import com.calroro.maclauncher.FileExplorerApp;
import com.themestime.mac.ui.launcher.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home widgets and what their settings and the desktop rows do. */
@RunWith(RobolectricTestRunner.class)
public class HomeItemsTest {

    @Test
    public void materialBatteryWidgetAnswersOnlyItsOwnKind() {
        MaterialBatteryWidget state = new MaterialBatteryWidget(RuntimeEnvironment.getApplication(), (byte) 1);
        Intent charging = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        String valueBefore = text(state, R.id.tv_value);
        // The level broadcast is for the level style; the state style keeps what it shows.
        state.onBatteryLevel(charging);
        assertEquals(valueBefore, text(state, R.id.tv_value));
        state.onBatteryState(charging);
        assertEquals("42%", text(state, R.id.tv_value));
        assertEquals("Charging", text(state, R.id.tv_detail));

        MaterialBatteryWidget temperature = new MaterialBatteryWidget(RuntimeEnvironment.getApplication(), (byte) 4);
        temperature.onBatteryTemp(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
        assertTrue(text(temperature, R.id.tv_detail).endsWith("°C"));
        assertTrue(text(temperature, R.id.tv_detail).startsWith("31"));
    }

    @Test
    public void materialBatteryWidgetTakesALocalThemesColoursOnly() {
        Application app = RuntimeEnvironment.getApplication();
        MaterialBatteryWidget widget = new MaterialBatteryWidget(app, (byte) 2);
        TextView value = widget.view.findViewById(R.id.tv_value);
        int before = value.getCurrentTextColor();
        app.getSharedPreferences("theme_prefs", 0).edit().putString("widget_text_color", "#FF112233")
                .putString("widget_bg1", "not a colour").apply();
        // No local theme applied: the widget keeps its colours.
        widget.onThemeChanged(app);
        assertEquals(before, value.getCurrentTextColor());
        app.getSharedPreferences("theme_prefs", 0).edit().putString("applied_local_theme_id", "3").apply();
        widget.onThemeChanged(app);
        assertEquals(0xFF112233, value.getCurrentTextColor());
        assertEquals(0xFF112233, ((TextView) widget.view.findViewById(R.id.tv_detail)).getCurrentTextColor());
    }

    private static String text(MaterialBatteryWidget widget, int id) {
        return String.valueOf(((TextView) widget.view.findViewById(id)).getText());
    }

    @Test
    public void aReplacedPackageFollowsAndARemovedOneLeavesAnEmptySlot() throws Exception {
        DesktopItemRow first = new DesktopItemRow();
        first.id = 901;
        first.type = "AppIcon";
        first.pkg = "old.app";
        first.parentFolder = "Desktop";
        DesktopItemRow second = new DesktopItemRow();
        second.id = 902;
        second.type = "AppIcon";
        second.pkg = "gone.app";
        second.parentFolder = "Desktop";
        ViewItemDao dao = FileExplorerApp.getDatabase().getViewItemDao();
        TaskRunner.EXECUTOR.submit(() -> {
            dao.insert(first, second);
            DBUtil.performBlocking(dao.database, false, true, new ItemUpdateQuery("old.app", "new.app", true, false, 901));
            // A row no longer holding the old package is left alone.
            DBUtil.performBlocking(dao.database, false, true, new ItemUpdateQuery("other.app", "new.app", true, false, 902));
            DBUtil.performBlocking(dao.database, false, true, new ItemUpdateQuery("gone.app", null, false, true, 902));
        }).get(5, TimeUnit.SECONDS);

        assertEquals("new.app|AppIcon", read(901));
        assertEquals("null|AppEmpty", read(902));
    }

    private static String read(int id) throws Exception {
        return TaskRunner.EXECUTOR.submit(() -> {
            Cursor c = FileExplorerApp.getDatabase().query("SELECT pkg, type FROM ViewItemTable WHERE id = ?", new Object[]{id});
            try {
                c.moveToFirst();
                return c.getString(0) + "|" + c.getString(1);
            } finally {
                c.close();
            }
        }).get(5, TimeUnit.SECONDS);
    }
}
