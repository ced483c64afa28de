package unnamed;

public final class ViewItemPositionUpdate implements ObjectFunction {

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
	 * The cursor is closed even if execute throws, and the result is always null.
	 */
	@Override
	public final Object invoke(Object transaction) {
		Database db = (Database) transaction;
		switch (modeJumbo) {
			case 1:
				Cursor2 cursor2 = db.prepare("UPDATE ViewItemTable SET xL = ?, yL = ? WHERE id = ?");
				try {
					// Ints are widened to long for binding. Parameter indexes start at 1.
					cursor2.bindLong(1, x);
					cursor2.bindLong(2, y);
					cursor2.bindLong(3, itemId);
					cursor2.execute();
				} finally {
					cursor2.close();
				}
				break;
			default:
				Cursor2 cursor22 = db.prepare("UPDATE ViewItemTable SET xP = ?, yP = ? WHERE id = ?");
				try {
					cursor22.bindLong(1, x);
					cursor22.bindLong(2, y);
					cursor22.bindLong(3, itemId);
					cursor22.execute();
				} finally {
					cursor22.close();
				}
				break;
			case 0:
				Cursor2 cursor23 = db.prepare("UPDATE ViewItemTable SET spanX = ?, spanY = ? WHERE id = ?");
				try {
					cursor23.bindLong(1, x);
					cursor23.bindLong(2, y);
					cursor23.bindLong(3, itemId);
					cursor23.execute();
				} finally {
					cursor23.close();
				}
		}
		return null;
	}
}
