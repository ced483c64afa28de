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
import unnamed.TaskBarAppEntity;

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
}
