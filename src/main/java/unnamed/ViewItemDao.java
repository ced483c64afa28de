/*
 * Wraps ViewItemTable in hand-written Room calls. Each method gets a connection from
 * DBUtil.performBlocking, prepares one SQL statement, binds its arguments, steps it and closes it
 * in a finally block. Queries open read-only without a transaction and turn each result row into a
 * DesktopItemRow through readRows. Writes open a writable connection inside a transaction. Every
 * call blocks the calling thread until the work is done.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data access for ViewItemTable (desktop, folder and widget items). Queries run as tasks on {@link #database}; the adapter
 * writes DesktopItemRow rows.
 */
public final class ViewItemDao {
    public RoomDatabase database;
    public EntityAdapter entityAdapter;

    public ViewItemDao(RoomDatabase database) {
        this.database = database;
        this.entityAdapter = new EntityAdapter((byte) 6);
    }

    /** Inserts the rows in one write transaction; a row whose id is already stored is replaced. */
    public final void insert(DesktopItemRow... rows) {
        // false, true asks for a writable connection inside a transaction, so the whole batch is
        // stored together or, if a row fails, none of it is.
        DBUtil.performBlocking(this.database, false, true, connection -> {
            this.entityAdapter.insert(connection, Arrays.asList(rows));
            return null;
        });
    }

    /** Inserts one row (a stored id is replaced); returns the row's id. */
    public final long add(DesktopItemRow row) {
        // A single-row write in its own transaction; the id comes back from the same connection
        // that inserted the row.
        return DBUtil.performBlocking(this.database, false, true, connection -> this.entityAdapter.insertAndReturnId(connection, row));
    }

    /** Deletes the items of the package whose type is not the given one; returns how many went. */
    public final int deleteByPackageExceptType(String pkg, String keepType) {
        return DBUtil.performBlocking(this.database, false, true, connection -> {
            // type IS NULL is spelled out because a NULL type compared with != gives NULL, not
            // true, so without it rows with no type would be kept.
            androidx.sqlite.SQLiteStatement statement = connection.prepare("DELETE FROM ViewItemTable WHERE pkg = ? AND (type IS NULL OR type != ?)");
            try {
                statement.bindText(1, pkg);
                statement.bindText(2, keepType);
                statement.step();
            } finally {
                statement.close();
            }
            // changes() reports the rows changed by the latest statement on this connection, so it
            // must run on the same connection right after the DELETE; for example a package with
            // three rows, one of them of keepType, gives 2.
            androidx.sqlite.SQLiteStatement changes = connection.prepare("SELECT changes()");
            try {
                // step is checked before reading, and 0 covers a result with no row.
                return changes.step() ? (int) changes.getLong(0) : 0;
            } finally {
                changes.close();
            }
        });
    }

    /** The rows with this label, page, parent folder and type. */
    public final List<DesktopItemRow> findByLabel(String label, int pageNo, String parentFolder, String type) {
        // true, false asks for a read-only connection without a transaction, the pattern every
        // query below follows.
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("SELECT * FROM ViewItemTable WHERE label = ? AND pageNo = ? AND parentFolder = ? AND type = ?");
            try {
                // A null label binds SQL NULL, and label = NULL matches no row, so a null argument
                // returns an empty list; every nullable text filter bound this way behaves the
                // same.
                bindTextOrNull(statement, 1, label);
                statement.bindInt(2, pageNo);
                bindTextOrNull(statement, 3, parentFolder);
                bindTextOrNull(statement, 4, type);
                return readRows(statement);
            } finally {
                statement.close();
            }
        });
    }

    /** The item's own rows: its label and package in the folder on the page. */
    public final List<DesktopItemRow> findItem(String label, String pkg, String parentFolder, int pageNo) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // All four values must match, so an item moved to another folder or page is not found
            // under its old ones.
            SQLiteStatement statement = connection.prepare("SELECT * FROM ViewItemTable WHERE label = ? AND pkg = ? AND parentFolder = ? AND pageNo = ?");
            try {
                bindTextOrNull(statement, 1, label);
                bindTextOrNull(statement, 2, pkg);
                bindTextOrNull(statement, 3, parentFolder);
                statement.bindInt(4, pageNo);
                return readRows(statement);
            } finally {
                statement.close();
            }
        });
    }

    /** The rows of the package (a system item's fixed package, such as launcher_widget_setting). */
    public final List<DesktopItemRow> findByPackage(String pkg) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // Matches on package alone, across every page, folder and type.
            SQLiteStatement statement = connection.prepare("SELECT * FROM ViewItemTable WHERE pkg = ?");
            try {
                bindTextOrNull(statement, 1, pkg);
                return readRows(statement);
            } finally {
                statement.close();
            }
        });
    }

    /** The rows inside the folder (or "Desktop", "Widgets") on the page. */
    public final List<DesktopItemRow> findInFolder(int pageNo, String parentFolder) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // No type filter, so folder rows and AppEmpty placeholders in that folder come back
            // too.
            SQLiteStatement statement = connection.prepare("SELECT * FROM ViewItemTable WHERE pageNo = ? AND parentFolder = ?");
            try {
                statement.bindInt(1, pageNo);
                bindTextOrNull(statement, 2, parentFolder);
                return readRows(statement);
            } finally {
                statement.close();
            }
        });
    }

    /** The rows inside the folder, on every page. */
    public final List<DesktopItemRow> getFolderItems(String parentFolder) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // Matches parentFolder only; the folder's own row is returned only if its parentFolder
            // column holds this name.
            SQLiteStatement statement = connection.prepare("SELECT * FROM ViewItemTable WHERE parentFolder = ?");
            try {
                bindTextOrNull(statement, 1, parentFolder);
                return readRows(statement);
            } finally {
                statement.close();
            }
        });
    }

    /** The row with this id: a list of one, or empty. */
    public final List<DesktopItemRow> findById(int id) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // A list rather than a nullable row, so callers test isEmpty instead of null.
            SQLiteStatement statement = connection.prepare("SELECT * FROM ViewItemTable WHERE id = ?");
            try {
                statement.bindInt(1, id);
                return readRows(statement);
            } finally {
                statement.close();
            }
        });
    }

    /** Writes the row over the stored one with the same id. */
    public final void update(DesktopItemRow row) {
        // An upsert through insert: a stored id is replaced, so this updates it, and a row whose
        // id is not stored is added instead.
        insert(row);
    }

    /** Deletes the row with the row's id. */
    public final void delete(DesktopItemRow row) {
        // Only row.id is used, so the other fields need not match the stored row.
        deleteById(row.id);
    }

    /** Deletes the stored row of the item. */
    public final void deleteItem(ViewItem item) {
        // Only the item's id is used; the item's other fields are not compared.
        deleteById((int) item.mID);
    }

    /** Turns the row into an empty placeholder: it keeps its cell and span, its app is dropped. */
    public final void markEmpty(int id) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // Only type, pkg and label change; deletePlaceholders later finds such rows by the
            // AppEmpty type written here.
            SQLiteStatement statement = connection.prepare("UPDATE ViewItemTable SET type = ?, pkg = NULL, label = NULL WHERE id = ?");
            try {
                statement.bindText(1, "AppEmpty");
                statement.bindInt(2, id);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** Deletes the empty placeholders (type AppEmpty) in the folder on the page. */
    public final void deletePlaceholders(String parentFolder, int pageNo) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // The type is bound to AppEmpty, the same text markEmpty writes, so the two must
            // change together.
            SQLiteStatement statement = connection.prepare("DELETE FROM ViewItemTable WHERE parentFolder = ? AND pageNo = ? AND type = ?");
            try {
                bindTextOrNull(statement, 1, parentFolder);
                statement.bindInt(2, pageNo);
                statement.bindText(3, "AppEmpty");
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** Deletes a folder's own row, found by its label and page. */
    public final void deleteFolder(String label, int pageNo) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // Matches label and page only, with no type or folder condition.
            SQLiteStatement statement = connection.prepare("DELETE FROM ViewItemTable WHERE label = ? AND pageNo = ?");
            try {
                bindTextOrNull(statement, 1, label);
                statement.bindInt(2, pageNo);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** Every item goes back to its own icon: the theme's package and picture are dropped. */
    public final void clearThemes() {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // No WHERE clause, so every row in the table is updated in one statement.
            SQLiteStatement statement = connection.prepare("UPDATE ViewItemTable SET useTheme = 0, themePackage = NULL, themeResIdName = NULL");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** The items of the given types (the launcher's own icons and folders) go back to their own icons. */
    public final void clearThemesOfTypes(java.util.List<String> types) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // A new statement for each type inside the one transaction, so all listed types are
            // cleared or, on failure, none are; an empty list changes nothing.
            for (String type : types) {
                SQLiteStatement statement = connection.prepare("UPDATE ViewItemTable SET useTheme = 0, themePackage = NULL, themeResIdName = NULL WHERE type = ?");
                try {
                    bindTextOrNull(statement, 1, type);
                    statement.step();
                } finally {
                    statement.close();
                }
            }
            return null;
        });
    }

    /** Deletes every row of the package, on the pages and in every folder (an uninstalled app). */
    public final void deleteByPackage(String pkg) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // Unlike deleteByPackageExceptType, no type is kept and the deleted count is not
            // returned.
            SQLiteStatement statement = connection.prepare("DELETE FROM ViewItemTable WHERE pkg = ?");
            try {
                bindTextOrNull(statement, 1, pkg);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /**
     * Deletes the row with this id, and an id that is not stored deletes nothing; delete and
     * deleteItem both end here.
     */
    public final void deleteById(int id) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("DELETE FROM ViewItemTable WHERE id = ?");
            try {
                statement.bindInt(1, id);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /**
     * bindText takes a non-null Kotlin String, so a null value goes through bindNull instead.
     */
    private static void bindTextOrNull(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    /** Reads every row of a SELECT * FROM ViewItemTable statement. */
    public static List<DesktopItemRow> readRows(SQLiteStatement cursor) {
        // Each step advances one row, and the loop ends when step returns false; no matches leave
        // an empty list.
        List<DesktopItemRow> rows = new ArrayList<>();
        while (cursor.step()) {
            DesktopItemRow row = new DesktopItemRow();
            // Each column is found by name with getColumnIndexOrThrow, so the statement must
            // select every column read here, which SELECT * over ViewItemTable does; a missing
            // column throws.
            row.id = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id"));
            row.userId = text(cursor, "userId");
            row.xP = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "xP"));
            row.yP = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "yP"));
            row.xL = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "xL"));
            row.yL = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "yL"));
            row.label = text(cursor, "label");
            // Booleans are stored as integers, and any non-zero value reads as true.
            row.isSet = cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isSet")) != 0;
            row.type = text(cursor, "type");
            row.pkg = text(cursor, "pkg");
            // Integer columns are read through getLong and narrowed to int; a NULL integer column
            // reads as 0.
            row.widgetId = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "widgetId"));
            row.useMask = cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "useMask")) != 0;
            row.parentFolder = text(cursor, "parentFolder");
            row.resIdName = text(cursor, "resIdName");
            row.url = text(cursor, "url");
            row.useTheme = cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "useTheme")) != 0;
            row.themePackage = text(cursor, "themePackage");
            row.themeResIdName = text(cursor, "themeResIdName");
            row.time = text(cursor, "time");
            // The column is named noti_count although the field is notiCount.
            row.notiCount = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "noti_count"));
            row.folderIconIndex = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "folderIconIndex"));
            row.isHidden = cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isHidden")) != 0;
            row.isLocked = cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isLocked")) != 0;
            row.isSystemWidget = cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isSystemWidget")) != 0;
            row.infoName = text(cursor, "infoName");
            row.notiColor = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "notiColor"));
            row.isCurrentUser = cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isCurrentUser")) != 0;
            row.color = text(cursor, "color");
            row.colorPos = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "colorPos"));
            row.spanX = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "spanX"));
            row.spanY = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "spanY"));
            row.widgetWidthDp = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "widgetWidthDp"));
            row.widgetHeightDp = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "widgetHeightDp"));
            row.pageNo = (int) cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "pageNo"));
            row.rename = text(cursor, "rename");
            row.isResizeEnabled = cursor.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isResizeEnabled")) != 0;
            rows.add(row);
        }
        return rows;
    }

    private static String text(SQLiteStatement cursor, String column) {
        int index = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, column);
        // isNull is checked first, so a NULL column gives null instead of depending on what
        // getText returns for it.
        return cursor.isNull(index) ? null : cursor.getText(index);
    }

    /** Sets the colour tag (its position in the colour list) of the item with the given id. */
    public final void updateColorPos(int id, int colorPos) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // Both values are bound with bindLong, and the int arguments widen without loss.
            androidx.sqlite.SQLiteStatement statement = connection.prepare("UPDATE ViewItemTable SET colorPos = ? WHERE id = ?");
            try {
                statement.bindLong(1, colorPos);
                statement.bindLong(2, id);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /**
     * The launcher's own desktop icon rows (type SystemIcon, or the Locked and Hidden Apps folders)
     * with this identifier as package.
     */
    public final List<DesktopItemRow> findSystemIcons(String identifier) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // The three types are bound as parameters: pkg must match, and type may be any one of
            // them.
            SQLiteStatement statement = connection.prepare("SELECT * FROM ViewItemTable WHERE pkg = ? AND type IN (?, ?, ?)");
            try {
                bindTextOrNull(statement, 1, identifier);
                statement.bindText(2, "SystemIcon");
                statement.bindText(3, "LockedAppFolderIcon");
                statement.bindText(4, "HiddenAppFolderIcon");
                return readRows(statement);
            } finally {
                statement.close();
            }
        });
    }

    /** The rows with this label, wherever they are. */
    public final List<DesktopItemRow> findAllByLabel(String label) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // Searches every page and folder, and returns every item that shares the label.
            SQLiteStatement statement = connection.prepare("SELECT * FROM ViewItemTable WHERE label = ?");
            try {
                bindTextOrNull(statement, 1, label);
                return readRows(statement);
            } finally {
                statement.close();
            }
        });
    }

    /** The first limit rows of page pageNo. */
    public final List<DesktopItemRow> findPage(int pageNo, int limit) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // SQLite treats a negative limit as no limit, so for example -1 returns every row of
            // the page.
            SQLiteStatement statement = connection.prepare("SELECT * FROM ViewItemTable WHERE pageNo = ? LIMIT ?");
            try {
                statement.bindLong(1, pageNo);
                statement.bindLong(2, limit);
                return readRows(statement);
            } finally {
                statement.close();
            }
        });
    }

    /** Deletes the rows of the launcher widget with this id (the widget's type, e.g. 10006). */
    public final void deleteByWidgetId(int widgetId) {
        DBUtil.performBlocking(this.database, false, true, connection -> {
            // Every row carrying this widgetId is deleted, whatever page or folder it is on.
            SQLiteStatement statement = connection.prepare("DELETE FROM ViewItemTable WHERE widgetId = ?");
            try {
                statement.bindLong(1, widgetId);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    /** The rows of this type (for example the promoted apps' AppAdIcon rows). */
    public final List<DesktopItemRow> findByType(String type) {
        return DBUtil.performBlocking(this.database, true, false, connection -> {
            // A null type binds NULL and finds nothing, like the other text filters.
            SQLiteStatement statement = connection.prepare("SELECT * FROM ViewItemTable WHERE type = ?");
            try {
                bindTextOrNull(statement, 1, type);
                return readRows(statement);
            } finally {
                statement.close();
            }
        });
    }
}
