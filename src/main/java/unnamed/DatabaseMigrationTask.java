package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calroro.maclauncher.DB.AppDatabase;
import com.calroro.maclauncher.FileExplorerApp;

import java.io.File;
import java.util.HashSet;

/**
 * Moves the rows of the old Application.db into app_database, table by table, copying the
 * columns both tables have. The old file is opened read-only and deleted only after every table
 * was copied; on a failure it is kept and the copy is rolled back.
 */
public final class DatabaseMigrationTask implements Runnable {
    /** Old table name, then the app_database table it moves to. */
    public static final String[][] TABLES = {
            {"GestureDataInfo", "GestureDataTable"},
            {"HiddenAppsInfo", "HiddenAppPackageTable"},
            {"LockedAppsInfo", "LockedAppPackageTable"},
            {"TaskBarAppInfo", "TaskBarAppPackageTable"},
            {"ThemeAppIconsTable", "ThemeAppIconsTable"},
            {"ThemeInfoTable", "ThemeInfoTable"},
            {"ViewItemDB", "ViewItemTable"}};

    public final FileExplorerApp app;
    public final FileExplorerApp target;
    public final AppDatabase database;

    public DatabaseMigrationTask(FileExplorerApp app, FileExplorerApp target, AppDatabase database) {
        this.app = app;
        this.target = target;
        this.database = database;
    }

    @Override
    public final void run() {
        File oldFile = target.getDatabasePath("Application.db");
        // Opening the writable database first lets Room create or migrate app_database before any
        // row is copied.
        SupportSQLiteDatabase newDb = database.getOpenHelper().getWritableDatabase();
        try (SQLiteDatabase oldDb = SQLiteDatabase.openDatabase(oldFile.getAbsolutePath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            Log.d("FileExplorerApp", "Starting database migration...");
            // One transaction covers all tables, so a failure in any table leaves none of them
            // copied.
            newDb.beginTransaction();
            try {
                for (String[] table : TABLES) {
                    copyTable(oldDb, newDb, table[0], table[1]);
                }
                // Without this mark, endTransaction rolls everything back.
                newDb.setTransactionSuccessful();
            } finally {
                newDb.endTransaction();
            }
            Log.d("FileExplorerApp", "Migration completed successfully.");
        } catch (Exception e) {
            // Every failure ends up here, including a missing or unreadable old file, and the old
            // file is then kept.
            Log.e("FileExplorerApp", "Database migration failed", e);
            return;
        }
        // This is reached only after try-with-resources has closed the old database, so the file
        // is never deleted while open; a failed delete is only logged.
        Log.d("FileExplorerApp", "Old database deleted: " + oldFile.delete());
    }

    public static void copyTable(SQLiteDatabase oldDb, SupportSQLiteDatabase newDb, String from, String to) {
        HashSet<String> columns = new HashSet<>();
        try (Cursor info = newDb.query("PRAGMA table_info(`" + to + "`)")) {
            while (info.moveToNext()) {
                columns.add(info.getString(info.getColumnIndexOrThrow("name")));
            }
        }
        // The new tables number their rows themselves.
        columns.remove("id");
        try (Cursor rows = oldDb.rawQuery("SELECT * FROM `" + from + "`", null)) {
            String[] names = rows.getColumnNames();
            while (rows.moveToNext()) {
                ContentValues values = new ContentValues();
                for (int i = 0; i < names.length; i++) {
                    // Old columns the new table lacks are dropped, and new columns the old table
                    // lacks take their defaults.
                    if (!columns.contains(names[i])) continue;
                    // Values keep their stored SQLite type. NULL and BLOB cells are left out, so
                    // those columns take the table's default.
                    switch (rows.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            values.put(names[i], rows.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            values.put(names[i], rows.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            values.put(names[i], rows.getString(i));
                            break;
                        default:
                            break;
                    }
                }
                // With CONFLICT_NONE a constraint clash throws, which aborts the run and rolls
                // back the whole migration.
                newDb.insert(to, SQLiteDatabase.CONFLICT_NONE, values);
            }
        }
    }
}
