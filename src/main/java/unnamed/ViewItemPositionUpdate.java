package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

public final class ViewItemPositionUpdate implements Function1<Object, Object> {

	public final byte modeJumbo;
	public final int x;
	public final int y;
	public final long itemId;

	public ViewItemPositionUpdate(
			byte modeJumbo,
			int x,
			int y,
			long itemId) {
		this.modeJumbo = modeJumbo;
		this.x = x;
		this.y = y;
		this.itemId = itemId;
	}

	/**
	 * Mode 1 writes xL and yL, and mode 0 writes spanX and spanY. Any other mode writes xP and yP.
	 * The statement is closed even if step throws, and the result is always null.
	 */
	@Override
	public final Object invoke(Object transaction) {
		SQLiteConnection db = (SQLiteConnection) transaction;
		switch (modeJumbo) {
			case 1:
				SQLiteStatement cursor2 = db.prepare("UPDATE ViewItemTable SET xL = ?, yL = ? WHERE id = ?");
				try {
					// Ints are widened to long for binding. Parameter indexes start at 1.
					cursor2.bindLong(1, x);
					cursor2.bindLong(2, y);
					cursor2.bindLong(3, itemId);
					cursor2.step();
				} finally {
					cursor2.close();
				}
				break;
			default:
				SQLiteStatement cursor22 = db.prepare("UPDATE ViewItemTable SET xP = ?, yP = ? WHERE id = ?");
				try {
					cursor22.bindLong(1, x);
					cursor22.bindLong(2, y);
					cursor22.bindLong(3, itemId);
					cursor22.step();
				} finally {
					cursor22.close();
				}
				break;
			case 0:
				SQLiteStatement cursor23 = db.prepare("UPDATE ViewItemTable SET spanX = ?, spanY = ? WHERE id = ?");
				try {
					cursor23.bindLong(1, x);
					cursor23.bindLong(2, y);
					cursor23.bindLong(3, itemId);
					cursor23.step();
				} finally {
					cursor23.close();
				}
		}
		return null;
	}
}
