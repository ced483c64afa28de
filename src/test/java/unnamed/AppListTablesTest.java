package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.calroro.maclauncher.DB.AppDatabase;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app list's tables: a default role keeps one holder, a lock flag is saved, hidden and locked apps are read back. */
@RunWith(RobolectricTestRunner.class)
public class AppListTablesTest {
    private AppDatabase db;

    @Before
    public void open() {
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "app_database")
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    private static TaskBarAppEntity role(String name, String pkg) {
        TaskBarAppEntity row = new TaskBarAppEntity();
        row.set("(none)://" + pkg + "/" + pkg + ".Main", name, pkg, pkg + ".Main", false, true);
        return row;
    }

    @Test
    public void aLaterBrowserReplacesTheDefaultRoleAndItsLockIsSaved() {
        TaskBarAppDao dao = db.getTaskBarAppDao();
        dao.insert(role("chrome", "com.example.browser"));
        dao.insert(role("call", "com.example.dialer"));
        // registerApp: the role's row goes before the new holder is stored
        dao.deleteByName("chrome");
        dao.insert(role("chrome", "com.android.chrome"));

        List<TaskBarAppEntity> rows = dao.getAll();
        assertEquals(2, rows.size());
        TaskBarAppEntity chrome = rows.get(0).name.equals("chrome") ? rows.get(0) : rows.get(1);
        assertEquals("com.android.chrome", chrome.packageName);
        assertFalse(chrome.isLocked);

        chrome.isLocked = true;
        dao.update(chrome);
        for (TaskBarAppEntity row : dao.getAll()) {
            assertEquals(row.name.equals("chrome"), row.isLocked);
        }
    }

    @Test
    public void hiddenAndLockedAppsAreReadPerProfile() {
        HiddenAppEntity hidden = new HiddenAppEntity();
        hidden.name = "Notes";
        hidden.packageName = "com.example.notes";
        hidden.isCurrentUser = false;
        db.getHiddenAppDao().insert(hidden);
        LockedAppEntity locked = new LockedAppEntity();
        locked.name = "Bank";
        locked.packageName = "com.example.bank";
        locked.isCurrentUser = true;
        db.getLockedAppDao().insert(locked);

        List<HiddenAppEntity> hiddenApps = db.getHiddenAppDao().getHiddenApps();
        assertEquals(1, hiddenApps.size());
        assertEquals("com.example.notes", hiddenApps.get(0).packageName);
        assertFalse(hiddenApps.get(0).isCurrentUser);
        List<LockedAppEntity> lockedApps = db.getLockedAppDao().getLockedApps();
        assertEquals(1, lockedApps.size());
        assertEquals("Bank", lockedApps.get(0).name);
        assertTrue(lockedApps.get(0).isCurrentUser);
    }
}
