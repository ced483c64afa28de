/*
 * Wraps one parameterized SQLite statement as a Kotlin Function1, so a caller can hand it a
 * connection and get the statement's result back. The constructor fixes the package, the user flag
 * and a kind byte. invoke switches on kind to prepare one of seven statements across
 * HiddenAppPackageTable, LockedAppPackageTable, TaskBarAppPackageTable and ViewItemTable. Every
 * branch binds the package to the first placeholder and the user flag as 1 or 0 to the second. It
 * then either steps once to delete, or steps through the rows and copies each column into a
 * TaskBarAppEntity or DesktopItemRow. invoke never changes the fields, so one instance can be
 * invoked again, with the same or another connection.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs one fixed SQL statement against the SQLiteConnection passed to invoke, chosen by kind, for the
 * package and user flag given at construction. The statement is always closed before returning.
 */
public final class AppDataQuery implements Function1<Object, Object> {
    /**
     * Selects the statement that invoke runs. 0 deletes from HiddenAppPackageTable, 1 deletes from
     * LockedAppPackageTable and 4 deletes from TaskBarAppPackageTable. 2 lists
     * TaskBarAppPackageTable rows and 3 fetches one of them. 5 lists ViewItemTable rows of type
     * AppIcon, and every other value lists ViewItemTable rows outside the Locked Apps folder.
     */
    public final byte kind;
    /**
     * Bound to the first placeholder of every statement. When null it is bound as SQL NULL, and
     * since a comparison with NULL is never true in SQL, no row matches. Deletes then remove
     * nothing, list kinds return an empty list and kind 3 returns null.
     */
    public final String pkg;
    /**
     * Bound as the integer 1 for true and 0 for false, so a row matches only if its isCurrentUser
     * column holds exactly that value; a row stored with 2 matches neither.
     */
    public final boolean isCurrentUser;

    /**
     * Only stores the three values; nothing touches the database until invoke is called.
     */
    public AppDataQuery(String pkg, boolean isCurrentUser, byte kind) {
        this.kind = kind;
        this.pkg = pkg;
        this.isCurrentUser = isCurrentUser;
    }

    /**
     * The argument must be a SQLiteConnection, or the cast fails before any SQL runs. Delete kinds return
     * null. List kinds return a list that may be empty. Kind 3 returns one row or null.
     */
    @Override
    public final Object invoke(Object obj) {
        // Each branch prepares its own statement on the connection it is given. The finally block
        // also closes that statement when a bind, a column lookup or a step throws, so the
        // exception reaches the caller without leaving the statement open.
        switch (this.kind) {
            case (byte) 0: {
                // bindInt takes an int, so the flag is converted to 1 or 0 once, before the
                // statement is prepared.
                int currentUser = this.isCurrentUser ? 1 : 0;
                SQLiteStatement cursor = ((SQLiteConnection) obj).prepare("DELETE FROM HiddenAppPackageTable WHERE Package = ? AND isCurrentUser = ?");
                try {
                    if (this.pkg == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, this.pkg);
                    }
                    cursor.bindInt(2, currentUser);
                    // One step executes the DELETE. Its return value is ignored, and the number of
                    // deleted rows is not reported to the caller.
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case (byte) 1: {
                int currentUser = this.isCurrentUser ? 1 : 0;
                // Same steps as kind 0, against LockedAppPackageTable instead.
                SQLiteStatement cursor = ((SQLiteConnection) obj).prepare("DELETE FROM LockedAppPackageTable WHERE Package = ? AND isCurrentUser = ?");
                try {
                    if (this.pkg == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, this.pkg);
                    }
                    cursor.bindInt(2, currentUser);
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            case (byte) 2: {
                int currentUser = this.isCurrentUser ? 1 : 0;
                // There is no ORDER BY, so rows come back in whatever order SQLite produces, and
                // callers should not rely on the order of the list.
                SQLiteStatement cursor = ((SQLiteConnection) obj).prepare("SELECT * FROM TaskBarAppPackageTable WHERE Package = ? AND isCurrentUser = ?");
                List arrayList;
                try {
                    if (this.pkg == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, this.pkg);
                    }
                    cursor.bindInt(2, currentUser);
                    // Column positions are resolved by name once, before the first step, and
                    // reused for every row. If the result lacks any of these seven columns the
                    // lookup throws before any row is read, and the finally block still closes the
                    // statement.
                    int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "userId");
                    int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "Name");
                    int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "Package");
                    int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "Info");
                    int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isLocked");
                    int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isCurrentUser");
                    // The list is created only after every lookup succeeds, so the method never
                    // returns a partly built list.
                    arrayList = new ArrayList();
                    // step returns true while another row is available. When nothing matches, the
                    // loop never runs and the empty list is returned.
                    while (cursor.step()) {
                        TaskBarAppEntity taskBarAppRow = new TaskBarAppEntity();
                        // The id is read as a long and narrowed to int, which keeps only the low
                        // 32 bits; a stored 4294967297 becomes 1.
                        taskBarAppRow.id = (int) cursor.getLong(columnIndexOrThrow);
                        // Each text column is tested with isNull first, so a NULL cell becomes a
                        // Java null instead of being read as text.
                        taskBarAppRow.userId = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getText(columnIndexOrThrow2);
                        taskBarAppRow.name = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getText(columnIndexOrThrow3);
                        // The SQL columns Name, Package and Info map to the fields name,
                        // packageName and info; the other columns keep their names.
                        taskBarAppRow.packageName = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getText(columnIndexOrThrow4);
                        taskBarAppRow.info = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getText(columnIndexOrThrow5);
                        // The value is narrowed to int before the != 0 test, so only the low 32
                        // bits count. 1 gives true, 0 gives false, and 4294967296 also gives
                        // false.
                        taskBarAppRow.isLocked = ((int) cursor.getLong(columnIndexOrThrow6)) != 0;
                        taskBarAppRow.isCurrentUser = ((int) cursor.getLong(columnIndexOrThrow7)) != 0;
                        arrayList.add(taskBarAppRow);
                    }
                } finally {
                    cursor.close();
                }
                return arrayList;
            }
            case (byte) 3: {
                int currentUser = this.isCurrentUser ? 1 : 0;
                // LIMIT 1 lets SQLite stop after the first match. Without an ORDER BY, which row
                // comes first among several with the same package and user flag is not fixed.
                SQLiteStatement cursor = ((SQLiteConnection) obj).prepare("SELECT * FROM TaskBarAppPackageTable WHERE Package = ? AND isCurrentUser = ? LIMIT 1");
                TaskBarAppEntity taskBarAppRow;
                try {
                    if (this.pkg == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, this.pkg);
                    }
                    cursor.bindInt(2, currentUser);
                    int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "userId");
                    int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "Name");
                    int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "Package");
                    int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "Info");
                    int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isLocked");
                    int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isCurrentUser");
                    // Starts as null, so the method returns null when no row matches.
                    taskBarAppRow = null;
                    // Stepped at most once; no further row is read.
                    if (cursor.step()) {
                        taskBarAppRow = new TaskBarAppEntity();
                        taskBarAppRow.id = (int) cursor.getLong(columnIndexOrThrow);
                        taskBarAppRow.userId = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getText(columnIndexOrThrow2);
                        taskBarAppRow.name = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getText(columnIndexOrThrow3);
                        taskBarAppRow.packageName = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getText(columnIndexOrThrow4);
                        taskBarAppRow.info = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getText(columnIndexOrThrow5);
                        taskBarAppRow.isLocked = ((int) cursor.getLong(columnIndexOrThrow6)) != 0;
                        taskBarAppRow.isCurrentUser = ((int) cursor.getLong(columnIndexOrThrow7)) != 0;
                    }
                } finally {
                    cursor.close();
                }
                return taskBarAppRow;
            }
            case (byte) 4: {
                int currentUser = this.isCurrentUser ? 1 : 0;
                // Removes every TaskBarAppPackageTable row for this package and user flag, which
                // are the same rows that kinds 2 and 3 read.
                SQLiteStatement cursor = ((SQLiteConnection) obj).prepare("DELETE FROM TaskBarAppPackageTable WHERE Package = ? AND isCurrentUser = ?");
                try {
                    if (this.pkg == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, this.pkg);
                    }
                    cursor.bindInt(2, currentUser);
                    cursor.step();
                } finally {
                    cursor.close();
                }
                return null;
            }
            // Kind 5 runs in its own method. It filters on type instead of parentFolder but maps
            // rows the same way as the default branch.
            case (byte) 5:
                return queryViewItems(obj);
            default: {
                int currentUser = this.isCurrentUser ? 1 : 0;
                // Any kind value not listed above lands here, including negative bytes.
                SQLiteStatement cursor = ((SQLiteConnection) obj).prepare("SELECT * FROM ViewItemTable WHERE pkg = ? AND isCurrentUser = ? AND parentFolder <> ?");
                List arrayList2;
                try {
                    if (this.pkg == null) {
                        cursor.bindNull(1);
                    } else {
                        cursor.bindText(1, this.pkg);
                    }
                    cursor.bindInt(2, currentUser);
                    // The folder name is bound as the third parameter. parentFolder <> 'Locked
                    // Apps' also drops rows whose parentFolder is NULL, because a comparison with
                    // NULL is never true in SQL.
                    cursor.bindText(3, "Locked Apps");
                    // All thirty-six ViewItemTable columns are resolved by name before stepping; a
                    // missing column throws before any row is read.
                    int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "userId");
                    int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "xP");
                    int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "yP");
                    int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "xL");
                    int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "yL");
                    int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "label");
                    int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isSet");
                    int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "type");
                    int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "pkg");
                    int columnIndexOrThrow11 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "widgetId");
                    int columnIndexOrThrow12 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "useMask");
                    int columnIndexOrThrow13 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "parentFolder");
                    int columnIndexOrThrow14 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "resIdName");
                    int columnIndexOrThrow15 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
                    int columnIndexOrThrow16 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "useTheme");
                    int columnIndexOrThrow17 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "themePackage");
                    int columnIndexOrThrow18 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "themeResIdName");
                    int columnIndexOrThrow19 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "time");
                    int columnIndexOrThrow20 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "noti_count");
                    int columnIndexOrThrow21 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "folderIconIndex");
                    int columnIndexOrThrow22 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isHidden");
                    int columnIndexOrThrow23 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isLocked");
                    int columnIndexOrThrow24 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isSystemWidget");
                    int columnIndexOrThrow25 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "infoName");
                    int columnIndexOrThrow26 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "notiColor");
                    int columnIndexOrThrow27 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isCurrentUser");
                    int columnIndexOrThrow28 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "color");
                    int columnIndexOrThrow29 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "colorPos");
                    int columnIndexOrThrow30 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "spanX");
                    int columnIndexOrThrow31 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "spanY");
                    int columnIndexOrThrow32 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "widgetWidthDp");
                    int columnIndexOrThrow33 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "widgetHeightDp");
                    int columnIndexOrThrow34 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "pageNo");
                    int columnIndexOrThrow35 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "rename");
                    int columnIndexOrThrow36 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isResizeEnabled");
                    // Filled only after every lookup succeeds. It stays empty when nothing
                    // matches, and it is never null on return.
                    arrayList2 = new ArrayList();
                    while (cursor.step()) {
                        DesktopItemRow desktopRow = new DesktopItemRow();
                        // Integer columns such as id, the coordinates, the spans and pageNo are
                        // narrowed from long to int, so a value outside the int range keeps only
                        // its low 32 bits.
                        desktopRow.id = (int) cursor.getLong(columnIndexOrThrow);
                        desktopRow.userId = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getText(columnIndexOrThrow2);
                        desktopRow.xP = (int) cursor.getLong(columnIndexOrThrow3);
                        desktopRow.yP = (int) cursor.getLong(columnIndexOrThrow4);
                        desktopRow.xL = (int) cursor.getLong(columnIndexOrThrow5);
                        desktopRow.yL = (int) cursor.getLong(columnIndexOrThrow6);
                        desktopRow.label = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getText(columnIndexOrThrow7);
                        // Each flag column becomes true when the low 32 bits of its stored value
                        // are nonzero.
                        desktopRow.isSet = ((int) cursor.getLong(columnIndexOrThrow8)) != 0;
                        desktopRow.type = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getText(columnIndexOrThrow9);
                        desktopRow.pkg = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getText(columnIndexOrThrow10);
                        desktopRow.widgetId = (int) cursor.getLong(columnIndexOrThrow11);
                        desktopRow.useMask = ((int) cursor.getLong(columnIndexOrThrow12)) != 0;
                        desktopRow.parentFolder = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getText(columnIndexOrThrow13);
                        desktopRow.resIdName = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getText(columnIndexOrThrow14);
                        desktopRow.url = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getText(columnIndexOrThrow15);
                        desktopRow.useTheme = ((int) cursor.getLong(columnIndexOrThrow16)) != 0;
                        desktopRow.themePackage = cursor.isNull(columnIndexOrThrow17) ? null : cursor.getText(columnIndexOrThrow17);
                        desktopRow.themeResIdName = cursor.isNull(columnIndexOrThrow18) ? null : cursor.getText(columnIndexOrThrow18);
                        desktopRow.time = cursor.isNull(columnIndexOrThrow19) ? null : cursor.getText(columnIndexOrThrow19);
                        // noti_count is the only column here whose SQL name differs from its field
                        // name, notiCount.
                        desktopRow.notiCount = (int) cursor.getLong(columnIndexOrThrow20);
                        desktopRow.folderIconIndex = (int) cursor.getLong(columnIndexOrThrow21);
                        desktopRow.isHidden = ((int) cursor.getLong(columnIndexOrThrow22)) != 0;
                        desktopRow.isLocked = ((int) cursor.getLong(columnIndexOrThrow23)) != 0;
                        desktopRow.isSystemWidget = ((int) cursor.getLong(columnIndexOrThrow24)) != 0;
                        desktopRow.infoName = cursor.isNull(columnIndexOrThrow25) ? null : cursor.getText(columnIndexOrThrow25);
                        desktopRow.notiColor = (int) cursor.getLong(columnIndexOrThrow26);
                        desktopRow.isCurrentUser = ((int) cursor.getLong(columnIndexOrThrow27)) != 0;
                        desktopRow.color = cursor.isNull(columnIndexOrThrow28) ? null : cursor.getText(columnIndexOrThrow28);
                        desktopRow.colorPos = (int) cursor.getLong(columnIndexOrThrow29);
                        desktopRow.spanX = (int) cursor.getLong(columnIndexOrThrow30);
                        desktopRow.spanY = (int) cursor.getLong(columnIndexOrThrow31);
                        desktopRow.widgetWidthDp = (int) cursor.getLong(columnIndexOrThrow32);
                        desktopRow.widgetHeightDp = (int) cursor.getLong(columnIndexOrThrow33);
                        desktopRow.pageNo = (int) cursor.getLong(columnIndexOrThrow34);
                        desktopRow.rename = cursor.isNull(columnIndexOrThrow35) ? null : cursor.getText(columnIndexOrThrow35);
                        desktopRow.isResizeEnabled = ((int) cursor.getLong(columnIndexOrThrow36)) != 0;
                        arrayList2.add(desktopRow);
                    }
                } finally {
                    cursor.close();
                }
                return arrayList2;
            }
        }
    }

    /**
     * Takes the same argument as invoke: obj must be a SQLiteConnection. Returns every
     * ViewItemTable row for this package and user flag whose type is AppIcon, as a list of
     * DesktopItemRow that may be empty.
     */
    private Object queryViewItems(Object obj) {
        int currentUser = this.isCurrentUser ? 1 : 0;
        SQLiteStatement cursor = ((SQLiteConnection) obj).prepare("SELECT * FROM ViewItemTable WHERE pkg = ? AND isCurrentUser = ? AND type = ?");
        List arrayList;
        try {
            if (this.pkg == null) {
                cursor.bindNull(1);
            } else {
                cursor.bindText(1, this.pkg);
            }
            cursor.bindInt(2, currentUser);
            // The type is matched exactly. SQLite compares text with = case-sensitively by
            // default, so a row stored as appicon would not match.
            cursor.bindText(3, "AppIcon");
            // These lookups and the row mapping below repeat the default branch of invoke field
            // for field. A column added to ViewItemTable has to be mapped in both places.
            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "userId");
            int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "xP");
            int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "yP");
            int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "xL");
            int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "yL");
            int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "label");
            int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isSet");
            int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "pkg");
            int columnIndexOrThrow11 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "widgetId");
            int columnIndexOrThrow12 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "useMask");
            int columnIndexOrThrow13 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "parentFolder");
            int columnIndexOrThrow14 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "resIdName");
            int columnIndexOrThrow15 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
            int columnIndexOrThrow16 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "useTheme");
            int columnIndexOrThrow17 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "themePackage");
            int columnIndexOrThrow18 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "themeResIdName");
            int columnIndexOrThrow19 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "time");
            int columnIndexOrThrow20 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "noti_count");
            int columnIndexOrThrow21 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "folderIconIndex");
            int columnIndexOrThrow22 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isHidden");
            int columnIndexOrThrow23 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isLocked");
            int columnIndexOrThrow24 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isSystemWidget");
            int columnIndexOrThrow25 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "infoName");
            int columnIndexOrThrow26 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "notiColor");
            int columnIndexOrThrow27 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isCurrentUser");
            int columnIndexOrThrow28 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "color");
            int columnIndexOrThrow29 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "colorPos");
            int columnIndexOrThrow30 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "spanX");
            int columnIndexOrThrow31 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "spanY");
            int columnIndexOrThrow32 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "widgetWidthDp");
            int columnIndexOrThrow33 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "widgetHeightDp");
            int columnIndexOrThrow34 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "pageNo");
            int columnIndexOrThrow35 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "rename");
            int columnIndexOrThrow36 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "isResizeEnabled");
            arrayList = new ArrayList();
            // Each step yields one row that becomes a new DesktopItemRow. When nothing matches,
            // the loop never runs.
            while (cursor.step()) {
                DesktopItemRow desktopRow = new DesktopItemRow();
                desktopRow.id = (int) cursor.getLong(columnIndexOrThrow);
                desktopRow.userId = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getText(columnIndexOrThrow2);
                desktopRow.xP = (int) cursor.getLong(columnIndexOrThrow3);
                desktopRow.yP = (int) cursor.getLong(columnIndexOrThrow4);
                desktopRow.xL = (int) cursor.getLong(columnIndexOrThrow5);
                desktopRow.yL = (int) cursor.getLong(columnIndexOrThrow6);
                desktopRow.label = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getText(columnIndexOrThrow7);
                desktopRow.isSet = ((int) cursor.getLong(columnIndexOrThrow8)) != 0;
                desktopRow.type = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getText(columnIndexOrThrow9);
                desktopRow.pkg = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getText(columnIndexOrThrow10);
                desktopRow.widgetId = (int) cursor.getLong(columnIndexOrThrow11);
                desktopRow.useMask = ((int) cursor.getLong(columnIndexOrThrow12)) != 0;
                desktopRow.parentFolder = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getText(columnIndexOrThrow13);
                desktopRow.resIdName = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getText(columnIndexOrThrow14);
                desktopRow.url = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getText(columnIndexOrThrow15);
                desktopRow.useTheme = ((int) cursor.getLong(columnIndexOrThrow16)) != 0;
                desktopRow.themePackage = cursor.isNull(columnIndexOrThrow17) ? null : cursor.getText(columnIndexOrThrow17);
                desktopRow.themeResIdName = cursor.isNull(columnIndexOrThrow18) ? null : cursor.getText(columnIndexOrThrow18);
                desktopRow.time = cursor.isNull(columnIndexOrThrow19) ? null : cursor.getText(columnIndexOrThrow19);
                desktopRow.notiCount = (int) cursor.getLong(columnIndexOrThrow20);
                desktopRow.folderIconIndex = (int) cursor.getLong(columnIndexOrThrow21);
                desktopRow.isHidden = ((int) cursor.getLong(columnIndexOrThrow22)) != 0;
                desktopRow.isLocked = ((int) cursor.getLong(columnIndexOrThrow23)) != 0;
                desktopRow.isSystemWidget = ((int) cursor.getLong(columnIndexOrThrow24)) != 0;
                desktopRow.infoName = cursor.isNull(columnIndexOrThrow25) ? null : cursor.getText(columnIndexOrThrow25);
                desktopRow.notiColor = (int) cursor.getLong(columnIndexOrThrow26);
                desktopRow.isCurrentUser = ((int) cursor.getLong(columnIndexOrThrow27)) != 0;
                desktopRow.color = cursor.isNull(columnIndexOrThrow28) ? null : cursor.getText(columnIndexOrThrow28);
                desktopRow.colorPos = (int) cursor.getLong(columnIndexOrThrow29);
                desktopRow.spanX = (int) cursor.getLong(columnIndexOrThrow30);
                desktopRow.spanY = (int) cursor.getLong(columnIndexOrThrow31);
                desktopRow.widgetWidthDp = (int) cursor.getLong(columnIndexOrThrow32);
                desktopRow.widgetHeightDp = (int) cursor.getLong(columnIndexOrThrow33);
                desktopRow.pageNo = (int) cursor.getLong(columnIndexOrThrow34);
                desktopRow.rename = cursor.isNull(columnIndexOrThrow35) ? null : cursor.getText(columnIndexOrThrow35);
                desktopRow.isResizeEnabled = ((int) cursor.getLong(columnIndexOrThrow36)) != 0;
                arrayList.add(desktopRow);
            }
        } finally {
            // Closing here covers a failed lookup or a failed read as well as the normal return.
            cursor.close();
        }
        return arrayList;
    }
}
