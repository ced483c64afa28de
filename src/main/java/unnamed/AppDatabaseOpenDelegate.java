/*
 * Room open delegate for the app's database at schema version 4. TABLES drives creation, dropping
 * and validation alike, so each table is declared once, as a name and a create statement. On
 * creation the tables are made and the identity hash is stored in the master table. On every open
 * the invalidation tracker is set up, and the FTS sync triggers are dropped before a migration.
 * Validation compares each table's live columns with names parsed out of its create statement.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.calroro.maclauncher.DB.AppDatabase_Impl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Schema of app_database, version 4: creates and drops the eight tables and checks on open that
 * each table still has every column its entity maps.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * This value is passed to the base class as both hashes and written into room_master_table at
     * creation, so the stored and expected values match.
     */
    public static final String IDENTITY_HASH = "6c1d5e0f4b7a29d83e5f0a1b2c3d4e5f";

    /** Table name, then its create statement; the order follows the entities list. */
    public static final String[][] TABLES = {
            {"GestureDataTable", "CREATE TABLE IF NOT EXISTS `GestureDataTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `gestureName` TEXT, `appName` TEXT, `Package` TEXT, `Info` TEXT, `gestureActionType` TEXT, `isLocked` INTEGER NOT NULL, `isCurrentUser` INTEGER NOT NULL)"},
            {"HiddenAppPackageTable", "CREATE TABLE IF NOT EXISTS `HiddenAppPackageTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `Package` TEXT, `isCurrentUser` INTEGER NOT NULL)"},
            {"LockedAppPackageTable", "CREATE TABLE IF NOT EXISTS `LockedAppPackageTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Name` TEXT, `Package` TEXT, `isCurrentUser` INTEGER NOT NULL)"},
            {"TaskBarAppPackageTable", "CREATE TABLE IF NOT EXISTS `TaskBarAppPackageTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `Name` TEXT, `Package` TEXT, `Info` TEXT, `isLocked` INTEGER NOT NULL, `isCurrentUser` INTEGER NOT NULL)"},
            {"ThemeAppIconsTable", "CREATE TABLE IF NOT EXISTS `ThemeAppIconsTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `themePkg` TEXT, `themResIdName` TEXT, `label` TEXT, `type` TEXT)"},
            {"ThemeInfoTable", "CREATE TABLE IF NOT EXISTS `ThemeInfoTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `drawableID` INTEGER NOT NULL, `pkgName` TEXT, `info` TEXT, `bg_id` INTEGER NOT NULL, `iconName` TEXT)"},
            {"ViewItemTable", "CREATE TABLE IF NOT EXISTS `ViewItemTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `xP` INTEGER NOT NULL, `yP` INTEGER NOT NULL, `xL` INTEGER NOT NULL, `yL` INTEGER NOT NULL, `label` TEXT, `isSet` INTEGER NOT NULL, `type` TEXT, `pkg` TEXT, `widgetId` INTEGER NOT NULL, `useMask` INTEGER NOT NULL, `parentFolder` TEXT, `resIdName` TEXT, `url` TEXT, `useTheme` INTEGER NOT NULL, `themePackage` TEXT, `themeResIdName` TEXT, `time` TEXT, `noti_count` INTEGER NOT NULL, `folderIconIndex` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `isSystemWidget` INTEGER NOT NULL, `infoName` TEXT, `notiColor` INTEGER NOT NULL, `isCurrentUser` INTEGER NOT NULL, `color` TEXT, `colorPos` INTEGER NOT NULL, `spanX` INTEGER NOT NULL, `spanY` INTEGER NOT NULL, `widgetWidthDp` INTEGER NOT NULL, `widgetHeightDp` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `rename` TEXT, `isResizeEnabled` INTEGER NOT NULL)"},
            {"LocalThemeInfoTable", "CREATE TABLE IF NOT EXISTS `LocalThemeInfoTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iconPackId` TEXT, `pkgName` TEXT, `activityName` TEXT, `iconPath` TEXT, `iconName` TEXT)"},
    };

    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl database) {
        // Room compares version 4 with the database file's own version to decide whether
        // migrations must run.
        super(4, IDENTITY_HASH, IDENTITY_HASH);
        this.database = database;
    }

    @Override
    public final void createAllTables(SQLiteConnection connection) {
        for (String[] table : TABLES) {
            // Every statement uses IF NOT EXISTS, so running creation again leaves existing tables
            // and their rows in place.
            SQLite.execSQL(connection, table[1]);
        }
        // The fixed row id 42 combined with INSERT OR REPLACE keeps a single master row,
        // overwritten rather than duplicated.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
    }

    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        for (String[] table : TABLES) {
            // Table names are backquoted, the same way the create statements quote them.
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table[0] + "`");
        }
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    @Override
    public final void onOpen(SQLiteConnection connection) {
        // Hands the opened connection to the database so that its invalidation tracker is set up.
        database.initInvalidationTracker(connection);
    }

    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        // Triggers that sync FTS tables are removed before a migration alters the tables.
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    /** A table is valid when it exists and holds every column named in its create statement. */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // Captures a backquoted name that follows a comma or parenthesis and a space, e.g. ",
        // `userId` TEXT" yields userId; table names, preceded by other text, are not captured.
        Pattern column = Pattern.compile("[(,] `(\\w+)`");
        for (String[] table : TABLES) {
            // A table that does not exist reads with no columns, so it fails on its first checked
            // column.
            TableInfo found = TableInfo.read(connection, table[0]);
            Matcher m = column.matcher(table[1]);
            while (m.find()) {
                // Only presence is checked: column types, nullability and extra columns do not
                // fail validation.
                if (!found.columns.containsKey(m.group(1))) {
                    // Validation returns at the first missing column, naming the table and column
                    // and appending what was found.
                    return new RoomOpenDelegate.ValidationResult(false, table[0] + "\n Expected column: " + m.group(1) + "\n Found:\n" + found);
                }
            }
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
