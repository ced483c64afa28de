/*
 * A Room insert adapter that serves eight tables from one class. The kind picks both the SQL text
 * in createQuery and the column binding in bind, so for each kind the two switches must list the
 * same columns in the same order. Room prepares the query and then calls bind once per entity,
 * which must be of the class that kind expects. Every query wraps the first placeholder in
 * nullif(?, 0), which turns an id of 0 into NULL so that SQLite assigns a new key. INSERT OR
 * REPLACE overwrites any row that already has the bound id.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Insert adapter for one table, chosen by kind: 0 gestures, 1 hidden apps, 2 locked apps, 3 theme
 * app icons, 4 task bar apps, 5 theme info, 6 view items, 7 local theme info. A row with id 0 gets
 * a new id; a row with an existing id replaces it.
 */
public final class EntityAdapter extends EntityInsertAdapter<Object> {
    /**
     * Fixed at construction; a value outside 0..7 makes both createQuery and bind throw
     * IllegalStateException.
     */
    public final byte kind;

    public EntityAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            // Nine columns and nine placeholders; bind case 0 fills positions 1 through 9 in this
            // order.
            case 0:
                return "INSERT OR REPLACE INTO `GestureDataTable` (`id`,`userId`,`gestureName`,`appName`,`Package`,`Info`,`gestureActionType`,`isLocked`,`isCurrentUser`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `HiddenAppPackageTable` (`id`,`Name`,`Package`,`isCurrentUser`) VALUES (nullif(?, 0),?,?,?)";
            case 2:
                return "INSERT OR REPLACE INTO `LockedAppPackageTable` (`id`,`Name`,`Package`,`isCurrentUser`) VALUES (nullif(?, 0),?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `ThemeAppIconsTable` (`id`,`themePkg`,`themResIdName`,`label`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `TaskBarAppPackageTable` (`id`,`userId`,`Name`,`Package`,`Info`,`isLocked`,`isCurrentUser`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `ThemeInfoTable` (`id`,`drawableID`,`pkgName`,`info`,`bg_id`,`iconName`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 6:
                // Thirty-six columns, the id plus 35 more. Adding a column here needs a matching
                // bind call at the same position in case 6, with every later index shifted.
                return "INSERT OR REPLACE INTO `ViewItemTable` (`id`,`userId`,`xP`,`yP`,`xL`,`yL`,`label`,`isSet`,`type`,`pkg`,`widgetId`,`useMask`,`parentFolder`,`resIdName`,`url`,`useTheme`,`themePackage`,`themeResIdName`,`time`,`noti_count`,`folderIconIndex`,`isHidden`,`isLocked`,`isSystemWidget`,`infoName`,`notiColor`,`isCurrentUser`,`color`,`colorPos`,`spanX`,`spanY`,`widgetWidthDp`,`widgetHeightDp`,`pageNo`,`rename`,`isResizeEnabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                return "INSERT OR REPLACE INTO `LocalThemeInfoTable` (`id`,`iconPackId`,`pkgName`,`activityName`,`iconPath`,`iconName`) VALUES (nullif(?, 0),?,?,?,?,?)";
            default:
                throw new IllegalStateException("No table for kind " + this.kind);
        }
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0: {
                // Each nullable text field is checked and bound as NULL when absent, rather than
                // being passed to bindText.
                GestureEntity r0 = (GestureEntity) entity;
                // The id is always bound, even when it is 0. For example, a new gesture with id 0
                // becomes NULL through nullif and gets a freshly assigned id, while id 7 replaces
                // row 7.
                statement.bindLong(1, r0.id);
                if (r0.userId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, r0.userId);
                }
                if (r0.gestureName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, r0.gestureName);
                }
                if (r0.appName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, r0.appName);
                }
                if (r0.packageName == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, r0.packageName);
                }
                if (r0.info == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, r0.info);
                }
                if (r0.gestureActionType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, r0.gestureActionType);
                }
                // Booleans are stored as integers: isLocked true binds 1 at position 8, false
                // binds 0.
                statement.bindLong(8, r0.isLocked ? 1L : 0L);
                statement.bindLong(9, r0.isCurrentUser ? 1L : 0L);
                break;
            }
            case 1: {
                // Kinds 1 and 2 have the same four-column shape (id, name, package, current-user
                // flag) and differ only in entity class and table.
                HiddenAppEntity r1 = (HiddenAppEntity) entity;
                statement.bindLong(1, r1.id);
                if (r1.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, r1.name);
                }
                if (r1.packageName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, r1.packageName);
                }
                statement.bindLong(4, r1.isCurrentUser ? 1L : 0L);
                break;
            }
            case 2: {
                LockedAppEntity r2 = (LockedAppEntity) entity;
                statement.bindLong(1, r2.id);
                if (r2.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, r2.name);
                }
                if (r2.packageName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, r2.packageName);
                }
                statement.bindLong(4, r2.isCurrentUser ? 1L : 0L);
                break;
            }
            case 3: {
                // Every column after the id is text, each bound NULL when its field is null.
                ThemeAppIconEntity r3 = (ThemeAppIconEntity) entity;
                statement.bindLong(1, r3.id);
                if (r3.themePkg == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, r3.themePkg);
                }
                if (r3.themResIdName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, r3.themResIdName);
                }
                if (r3.label == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, r3.label);
                }
                if (r3.type == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, r3.type);
                }
                break;
            }
            case 4: {
                // The same pattern as kind 0 without the gesture columns: text at positions 2 to
                // 5, flags at 6 and 7.
                TaskBarAppEntity r4 = (TaskBarAppEntity) entity;
                statement.bindLong(1, r4.id);
                if (r4.userId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, r4.userId);
                }
                if (r4.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, r4.name);
                }
                if (r4.packageName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, r4.packageName);
                }
                if (r4.info == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, r4.info);
                }
                statement.bindLong(6, r4.isLocked ? 1L : 0L);
                statement.bindLong(7, r4.isCurrentUser ? 1L : 0L);
                break;
            }
            case 5: {
                ThemeInfoEntity r5 = (ThemeInfoEntity) entity;
                statement.bindLong(1, r5.id);
                // drawableID and bgId are bound directly with bindLong, with no null check, at
                // positions 2 and 5; the text fields fill 3, 4 and 6.
                statement.bindLong(2, r5.drawableID);
                if (r5.pkgName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, r5.pkgName);
                }
                if (r5.info == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, r5.info);
                }
                statement.bindLong(5, r5.bgId);
                if (r5.iconName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, r5.iconName);
                }
                break;
            }
            case 6: {
                // Numbers are bound directly and text fields with a null check. Positions run from
                // 1 to 36 in the exact order of the ViewItemTable column list.
                DesktopItemRow r6 = (DesktopItemRow) entity;
                statement.bindLong(1, r6.id);
                if (r6.userId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, r6.userId);
                }
                statement.bindLong(3, r6.xP);
                statement.bindLong(4, r6.yP);
                statement.bindLong(5, r6.xL);
                statement.bindLong(6, r6.yL);
                if (r6.label == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, r6.label);
                }
                statement.bindLong(8, r6.isSet ? 1L : 0L);
                if (r6.type == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, r6.type);
                }
                if (r6.pkg == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, r6.pkg);
                }
                statement.bindLong(11, r6.widgetId);
                statement.bindLong(12, r6.useMask ? 1L : 0L);
                if (r6.parentFolder == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindText(13, r6.parentFolder);
                }
                if (r6.resIdName == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, r6.resIdName);
                }
                if (r6.url == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, r6.url);
                }
                statement.bindLong(16, r6.useTheme ? 1L : 0L);
                if (r6.themePackage == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindText(17, r6.themePackage);
                }
                if (r6.themeResIdName == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindText(18, r6.themeResIdName);
                }
                // time is stored as text, not as a number, and binds NULL at 19 when absent.
                if (r6.time == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindText(19, r6.time);
                }
                // Column names here differ from field names: notiCount fills noti_count at 20, and
                // folderIconIndex fills 21.
                statement.bindLong(20, r6.notiCount);
                statement.bindLong(21, r6.folderIconIndex);
                statement.bindLong(22, r6.isHidden ? 1L : 0L);
                statement.bindLong(23, r6.isLocked ? 1L : 0L);
                statement.bindLong(24, r6.isSystemWidget ? 1L : 0L);
                if (r6.infoName == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindText(25, r6.infoName);
                }
                // notiColor is bound as a number at 26, while color at 28 is bound as text.
                statement.bindLong(26, r6.notiColor);
                statement.bindLong(27, r6.isCurrentUser ? 1L : 0L);
                if (r6.color == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindText(28, r6.color);
                }
                // Positions 29 to 34 take the numeric layout fields: colour position, spans,
                // widget width and height in dp, and page number.
                statement.bindLong(29, r6.colorPos);
                statement.bindLong(30, r6.spanX);
                statement.bindLong(31, r6.spanY);
                statement.bindLong(32, r6.widgetWidthDp);
                statement.bindLong(33, r6.widgetHeightDp);
                statement.bindLong(34, r6.pageNo);
                if (r6.rename == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindText(35, r6.rename);
                }
                // This must stay the last placeholder. SQLite leaves a skipped position NULL, and
                // an index past 36 is out of range.
                statement.bindLong(36, r6.isResizeEnabled ? 1L : 0L);
                break;
            }
            case 7: {
                // Every column after the id is text, each bound NULL when absent.
                LocalThemeInfo r7 = (LocalThemeInfo) entity;
                statement.bindLong(1, r7.id);
                if (r7.iconPackId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, r7.iconPackId);
                }
                if (r7.pkgName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, r7.pkgName);
                }
                if (r7.activityName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, r7.activityName);
                }
                if (r7.iconPath == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, r7.iconPath);
                }
                if (r7.iconName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, r7.iconName);
                }
                break;
            }
            default:
                // Reached only when the adapter was built with a kind outside 0..7.
                throw new IllegalStateException("No table for kind " + this.kind);
        }
    }
}
