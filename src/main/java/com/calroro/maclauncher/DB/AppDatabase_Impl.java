/*
 * The concrete database behind AppDatabase. It gives Room an open delegate, registers eight table
 * names for change tracking and clearing, and reports no auto-migrations and no type converters.
 * Each DAO getter builds its DAO on the first call and caches it in a volatile field, using
 * double-checked locking on this instance. Every later call then returns the same object without
 * taking the lock. The table list appears in both createInvalidationTracker and clearAllTables,
 * and the two lists must name the same tables so that clearing and change notification cover the
 * same data.
 */
package com.calroro.maclauncher.DB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

import kotlin.reflect.KClass;

import unnamed.AppDatabaseOpenDelegate;
import unnamed.EntityAdapter;
import unnamed.GestureDataDao;
import unnamed.HiddenAppDao;
import unnamed.LocalThemeInfoDao;
import unnamed.LockedAppDao;
import unnamed.TaskBarAppDao;
import unnamed.ThemeAppIconsDao;
import unnamed.ThemeInfoDao;
import unnamed.ViewItemDao;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cache slots for the lazily built DAOs, each null until its getter first runs. They are
     * volatile so that a DAO assigned inside the lock is fully visible to threads that read it on
     * the unlocked fast path.
     */
    public volatile ThemeInfoDao _themeInfoDao;
    public volatile LocalThemeInfoDao _localThemeInfoDao;
    public volatile HiddenAppDao _hiddenAppDao;
    public volatile ViewItemDao _viewItemDao;
    public volatile LockedAppDao _lockedAppDao;
    public volatile ThemeAppIconsDao _themeAppIconsDao;
    public volatile TaskBarAppDao _taskBarAppDao;
    public volatile GestureDataDao _gestureDataDao;

    @Override
    public final RoomOpenDelegate createOpenDelegate() {
        return new AppDatabaseOpenDelegate(this);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are declared, so both maps stay empty and change tracking
        // covers only the eight named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "GestureDataTable", "HiddenAppPackageTable", "LockedAppPackageTable", "TaskBarAppPackageTable", "ThemeAppIconsTable", "ThemeInfoTable", "ViewItemTable", "LocalThemeInfoTable");
    }

    @Override
    public final List<Migration> createAutoMigrations(Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> map) {
        // Returns a new empty list on every call: no auto-migrations exist for this schema, and
        // the spec map argument is ignored.
        final List<Migration> _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public final Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
        // Empty for the same reason: with no auto-migrations, there are no spec classes that Room
        // must be given.
        final Set<KClass<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<>();
        return _autoMigrationSpecs;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO is listed with an empty converter list, which tells Room that none of them
        // needs a type converter supplied when the database is built.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(GestureDataDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(LockedAppDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TaskBarAppDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ThemeAppIconsDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ThemeInfoDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(LocalThemeInfoDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(HiddenAppDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ViewItemDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /** Called by the open delegate once the connection is open, as Room's generated onOpen does. */
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }

    @Override
    public final void clearAllTables() {
        // Deletes all rows from the same eight tables that are registered with the invalidation
        // tracker; the false flag is passed straight to Room's performClear.
        performClear(false, "GestureDataTable", "HiddenAppPackageTable", "LockedAppPackageTable", "TaskBarAppPackageTable", "ThemeAppIconsTable", "ThemeInfoTable", "ViewItemTable", "LocalThemeInfoTable");
    }

    @Override
    public final ThemeInfoDao getThemeInfoDao() {
        // Fast path without locking: once the field is set, later calls return the cached DAO.
        if (_themeInfoDao != null) {
            return _themeInfoDao;
        } else {
            synchronized(this) {
                // Checked again inside the lock because another thread may have created the DAO
                // between the unlocked check and entering synchronized; without this check, two
                // instances could be built and one of them lost.
                if(_themeInfoDao == null) {
                    _themeInfoDao = new ThemeInfoDao(this);
                }
                return _themeInfoDao;
            }
        }
    }

    @Override
    public final LocalThemeInfoDao getLocalThemeInfoDao() {
        if (_localThemeInfoDao != null) {
            return _localThemeInfoDao;
        } else {
            synchronized(this) {
                if(_localThemeInfoDao == null) {
                    _localThemeInfoDao = new LocalThemeInfoDao(this);
                }
                return _localThemeInfoDao;
            }
        }
    }

    @Override
    public final HiddenAppDao getHiddenAppDao() {
        if (_hiddenAppDao != null) {
            return _hiddenAppDao;
        } else {
            synchronized(this) {
                if(_hiddenAppDao == null) {
                    _hiddenAppDao = new HiddenAppDao(this);
                }
                return _hiddenAppDao;
            }
        }
    }

    @Override
    public final ViewItemDao getViewItemDao() {
        if (_viewItemDao != null) {
            return _viewItemDao;
        } else {
            synchronized(this) {
                if(_viewItemDao == null) {
                    _viewItemDao = new ViewItemDao(this);
                }
                return _viewItemDao;
            }
        }
    }

    @Override
    public final LockedAppDao getLockedAppDao() {
        if (_lockedAppDao != null) {
            return _lockedAppDao;
        } else {
            synchronized(this) {
                if(_lockedAppDao == null) {
                    _lockedAppDao = new LockedAppDao(this);
                }
                return _lockedAppDao;
            }
        }
    }

    @Override
    public final ThemeAppIconsDao getThemeAppIconsDao() {
        if (_themeAppIconsDao != null) {
            return _themeAppIconsDao;
        } else {
            synchronized(this) {
                if(_themeAppIconsDao == null) {
                    // Unlike the other getters, this DAO is built with a no-arg constructor and
                    // then wired up by setting its fields. It is held in a local and published to
                    // the volatile field only after both fields are set, so no thread on the fast
                    // path can see it half-configured.
                    ThemeAppIconsDao dao = new ThemeAppIconsDao();
                    dao.database = this;
                    dao.entityAdapter = new EntityAdapter((byte) 3);
                    _themeAppIconsDao = dao;
                }
                return _themeAppIconsDao;
            }
        }
    }

    @Override
    public final TaskBarAppDao getTaskBarAppDao() {
        if (_taskBarAppDao != null) {
            return _taskBarAppDao;
        } else {
            synchronized(this) {
                if(_taskBarAppDao == null) {
                    _taskBarAppDao = new TaskBarAppDao(this);
                }
                return _taskBarAppDao;
            }
        }
    }

    @Override
    public final GestureDataDao getGestureDataDao() {
        if (_gestureDataDao != null) {
            return _gestureDataDao;
        } else {
            synchronized(this) {
                if(_gestureDataDao == null) {
                    _gestureDataDao = new GestureDataDao(this);
                }
                return _gestureDataDao;
            }
        }
    }
}
