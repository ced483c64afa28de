/*
 * Declares the launcher's Room database as an abstract class with one abstract getter per DAO,
 * eight in all. AppDatabase_Impl supplies the bodies, and callers reach each group of tables only
 * through these getters.
 */
package com.calroro.maclauncher.DB;

import androidx.room.RoomDatabase;

import unnamed.GestureDataDao;
import unnamed.HiddenAppDao;
import unnamed.LocalThemeInfoDao;
import unnamed.LockedAppDao;
import unnamed.TaskBarAppDao;
import unnamed.ThemeAppIconsDao;
import unnamed.ThemeInfoDao;
import unnamed.ViewItemDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract HiddenAppDao getHiddenAppDao();

    public abstract ViewItemDao getViewItemDao();

    public abstract GestureDataDao getGestureDataDao();

    public abstract LockedAppDao getLockedAppDao();

    public abstract ThemeAppIconsDao getThemeAppIconsDao();

    public abstract TaskBarAppDao getTaskBarAppDao();

    public abstract ThemeInfoDao getThemeInfoDao();

    public abstract LocalThemeInfoDao getLocalThemeInfoDao();
}
