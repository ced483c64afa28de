/*
 * One Migration class covers three schema steps, chosen by kind rather than by the version pair
 * passed to super. Room picks a migration by its start and end versions, so each instance's kind
 * must match them.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The schema steps of app_database. kind picks the step: 11 is 1 to 2, 10 is 2 to 3 and 12 is 3
 * to 4. Each step adds what the older version's rows lack, so existing rows are kept.
 */
public final class DatabaseMigration extends Migration {
    public final byte kind;

    public DatabaseMigration(int startVersion, int endVersion, byte kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        // An unknown kind runs no SQL.
        switch (kind) {
            case 11:
                // Version 2 gives desktop items a colour and its position in the colour list.
                db.execSQL("ALTER TABLE `ViewItemTable` ADD COLUMN `color` TEXT");
                // The DEFAULT is needed because SQLite only adds a NOT NULL column when it can
                // fill existing rows with a non-null default.
                db.execSQL("ALTER TABLE `ViewItemTable` ADD COLUMN `colorPos` INTEGER NOT NULL DEFAULT 0");
                break;
            case 10:
                // Version 3 gives desktop items a span in grid cells; older items are one cell.
                db.execSQL("ALTER TABLE `ViewItemTable` ADD COLUMN `spanX` INTEGER NOT NULL DEFAULT 1");
                db.execSQL("ALTER TABLE `ViewItemTable` ADD COLUMN `spanY` INTEGER NOT NULL DEFAULT 1");
                break;
            case 12:
                // Version 4 adds the icons of locally applied themes.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocalThemeInfoTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iconPackId` TEXT, `pkgName` TEXT, `activityName` TEXT, `iconPath` TEXT, `iconName` TEXT)");
                break;
            default:
                break;
        }
    }
}
