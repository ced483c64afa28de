package com.calroro.maclauncher.DB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AppDatabaseOpenDelegate;
import unnamed.CancelListener;
import unnamed.ChunkNode;
import unnamed.DesktopDatabase;
import unnamed.EntityAdapter;
import unnamed.HomeScreenHolder;
import unnamed.LocalThemeInfoDao;
import unnamed.ThemeInfoDao;
import unnamed.TypeUtil;
import unnamed.ViewCallback;
import unnamed.mz2;
import unnamed.wf4;

/**
 * Concrete database. It caches one DAO per accessor and declares the fixed table list and the
 * empty migration and converter sets.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile is required by the double-checked locking in the getters. Without it, another
     * thread could see a non-null reference before the DAO's construction is visible to it.
     */
    public volatile ThemeInfoDao _themeInfoDao;
    public volatile LocalThemeInfoDao _localThemeInfoDao;
    public volatile CancelListener _hiddenAppDao;
    public volatile DesktopDatabase _viewItemDao;
    public volatile ViewCallback _lockedAppDao;
    public volatile ChunkNode _themeAppIconsDao;
    public volatile TypeUtil _taskBarAppDao;
    public volatile HomeScreenHolder _gestureDataDao;

    @Override
    public final wf4 e() {
        return new AppDatabaseOpenDelegate(this);
    }

    @Override
    public final mz2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // The eight table names, one per DAO getter. Both the shadow-table map and the view map
        // are passed empty.
        return new mz2(this, _shadowTablesMap, _viewTables, "GestureDataTable", "HiddenAppPackageTable", "LockedAppPackageTable", "TaskBarAppPackageTable", "ThemeAppIconsTable", "ThemeInfoTable", "ViewItemTable", "LocalThemeInfoTable");
    }

    @Override
    public final List f(LinkedHashMap map) {
        // Always empty, whatever map is passed in.
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public final Set j() {
        // Always an empty set.
        final Set _autoMigrationSpecs = new HashSet<>();
        return _autoMigrationSpecs;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> l() {
        // One entry per DAO type, each mapped to an empty list of converter classes.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(HomeScreenHolder.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ViewCallback.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TypeUtil.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ChunkNode.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ThemeInfoDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(LocalThemeInfoDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CancelListener.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(DesktopDatabase.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ThemeInfoDao getThemeInfoDao() {
        // Fast path without a lock. The second null check inside synchronized stops two threads
        // from each creating a DAO, so every caller gets one instance. All getters below share
        // this pattern and the lock on this.
        if (_themeInfoDao != null) {
            return _themeInfoDao;
        } else {
            synchronized(this) {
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
    public final CancelListener getHiddenAppDao() {
        if (_hiddenAppDao != null) {
            return _hiddenAppDao;
        } else {
            synchronized(this) {
                if(_hiddenAppDao == null) {
                    _hiddenAppDao = new CancelListener(this);
                }
                return _hiddenAppDao;
            }
        }
    }

    @Override
    public final DesktopDatabase getViewItemDao() {
        if (_viewItemDao != null) {
            return _viewItemDao;
        } else {
            synchronized(this) {
                if(_viewItemDao == null) {
                    _viewItemDao = new DesktopDatabase(this);
                }
                return _viewItemDao;
            }
        }
    }

    @Override
    public final ViewCallback getLockedAppDao() {
        if (_lockedAppDao != null) {
            return _lockedAppDao;
        } else {
            synchronized(this) {
                if(_lockedAppDao == null) {
                    _lockedAppDao = new ViewCallback(this);
                }
                return _lockedAppDao;
            }
        }
    }

    @Override
    public final ChunkNode getThemeAppIconsDao() {
        if (_themeAppIconsDao != null) {
            return _themeAppIconsDao;
        } else {
            synchronized(this) {
                if(_themeAppIconsDao == null) {
                    // Unlike the other DAOs, this one is built field by field. The volatile field
                    // is written only after both fields are set, so a reader on the fast path
                    // never sees a half-built DAO.
                    ChunkNode dao = new ChunkNode();
                    dao.database = this;
                    dao.entityAdapter = new EntityAdapter((byte) 3);
                    _themeAppIconsDao = dao;
                }
                return _themeAppIconsDao;
            }
        }
    }

    @Override
    public final TypeUtil getTaskBarAppDao() {
        if (_taskBarAppDao != null) {
            return _taskBarAppDao;
        } else {
            synchronized(this) {
                if(_taskBarAppDao == null) {
                    _taskBarAppDao = new TypeUtil(this);
                }
                return _taskBarAppDao;
            }
        }
    }

    @Override
    public final HomeScreenHolder getGestureDataDao() {
        if (_gestureDataDao != null) {
            return _gestureDataDao;
        } else {
            synchronized(this) {
                if(_gestureDataDao == null) {
                    _gestureDataDao = new HomeScreenHolder(this);
                }
                return _gestureDataDao;
            }
        }
    }
}
