package com.calroro.maclauncher.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;
import androidx.room.util.DBUtil;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppDataQuery;
import unnamed.DesktopItemRow;
import unnamed.TaskBarAppEntity;
import unnamed.ViewItemPositionUpdate;

/** app_database opens with its eight tables; a task-bar row goes in through its DAO and comes back through the app's query. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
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

    @Test
    public void taskBarRowRoundTripsAndIsDeletedPerUser() {
        TaskBarAppEntity row = new TaskBarAppEntity();
        row.userId = "0";
        row.name = "Clock";
        row.packageName = "com.example.clock";
        row.info = "com.example.clock.Main";
        row.isLocked = true;
        row.isCurrentUser = true;
        db.getTaskBarAppDao().insert(row);

        List<?> rows = (List<?>) DBUtil.performBlocking(db, true, false, new AppDataQuery("com.example.clock", true, (byte) 2));
        assertEquals(1, rows.size());
        TaskBarAppEntity back = (TaskBarAppEntity) rows.get(0);
        assertTrue(back.id > 0);
        assertEquals("Clock", back.name);
        assertEquals("com.example.clock.Main", back.info);
        assertTrue(back.isLocked);
        // The other user's profile has no such row; deleting for this user empties the lookup.
        assertNull(DBUtil.performBlocking(db, true, false, new AppDataQuery("com.example.clock", false, (byte) 3)));
        DBUtil.performBlocking(db, false, true, new AppDataQuery("com.example.clock", true, (byte) 4));
        assertNull(DBUtil.performBlocking(db, true, false, new AppDataQuery("com.example.clock", true, (byte) 3)));
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("app_database").exists());
    }

    @Test
    public void positionUpdateWritesLandscapeSpanOrPortraitByMode() {
        DesktopItemRow row = new DesktopItemRow();
        row.type = "AppIcon";
        row.pkg = "com.example.mail";
        row.parentFolder = "Desktop";
        row.isCurrentUser = true;
        row.spanX = 1;
        row.spanY = 1;
        db.getViewItemDao().insert(row);
        DesktopItemRow stored = desktopRow("com.example.mail");

        DBUtil.performBlocking(db, false, true, new ViewItemPositionUpdate((byte) 1, 300, 40, stored.id));
        DBUtil.performBlocking(db, false, true, new ViewItemPositionUpdate((byte) 0, 2, 3, stored.id));
        DBUtil.performBlocking(db, false, true, new ViewItemPositionUpdate((byte) 7, 120, 560, stored.id));

        DesktopItemRow back = desktopRow("com.example.mail");
        assertEquals(300, back.xL);
        assertEquals(40, back.yL);
        assertEquals(2, back.spanX);
        assertEquals(3, back.spanY);
        assertEquals(120, back.xP);
        assertEquals(560, back.yP);
    }

    private DesktopItemRow desktopRow(String pkg) {
        List<?> rows = (List<?>) DBUtil.performBlocking(db, true, false, new AppDataQuery(pkg, true, (byte) 5));
        assertEquals(1, rows.size());
        return (DesktopItemRow) rows.get(0);
    }
}
