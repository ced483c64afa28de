package com.calroro.maclauncher.DB;

import unnamed.CancelListener;
import unnamed.ChunkNode;
import unnamed.DesktopDatabase;
import unnamed.HomeScreenHolder;
import unnamed.LocalThemeInfoDao;
import unnamed.ThemeInfoDao;
import unnamed.TypeUtil;
import unnamed.ViewCallback;
import unnamed.fc5;

/**
 * Abstract so the concrete subclass supplies each DAO; AppDatabase_Impl builds each one on first
 * call and returns that same instance on later calls.
 */
public abstract class AppDatabase extends fc5 {
    public abstract CancelListener getHiddenAppDao();

    public abstract DesktopDatabase getViewItemDao();

    public abstract HomeScreenHolder getGestureDataDao();

    public abstract ViewCallback getLockedAppDao();

    public abstract ChunkNode getThemeAppIconsDao();

    public abstract TypeUtil getTaskBarAppDao();

    public abstract ThemeInfoDao getThemeInfoDao();

    public abstract LocalThemeInfoDao getLocalThemeInfoDao();
}
