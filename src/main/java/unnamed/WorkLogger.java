/*
 * Wraps android.util.Log with level filtering and a lazily created shared instance. Each method
 * logs only when level is at or below its threshold: 3 for debug, 4 for info, 5 for warn and 6 for
 * error. A higher level therefore silences more output.
 */
package unnamed;

import android.util.Log;

public final class WorkLogger implements LevelApplier {
	public static volatile WorkLogger instance;
	public static final Object lock = new Object();

	public byte level;

	public WorkLogger(int level) {
		this.level = (byte)level;
	}

	/** 3: LOG_LEVEL_DEBUG */
	public static WorkLogger getInstance() {
		// Both the check and the return run under the lock, so concurrent first calls share one
		// instance, created at level 3.
		synchronized (lock) {
			if (instance == null) {
				instance = new WorkLogger(3);
			}
			return instance;
		}
	}

	/** {@code WM-<tag>} */
	public static String createTag(String tag) {
		// Tags are capped at 23 characters, leaving 20 for the tag after the prefix. For example,
		// a 25-character tag keeps only its first 20 characters.
		final int maxLength = 23;
		int tagLength = tag.length();
		StringBuilder builder = new StringBuilder(maxLength);
		builder.append("WM-");
		if (tagLength >= maxLength - builder.length()) {
			// WM- + tag excede el largo máximo de una etiqueta de log, se trunca el resto
			builder.append(tag.substring(0, maxLength - builder.length()));
		} else {
			builder.append(tag);
		}
		return builder.toString();
	}

	public void debug(String tag, String message) {
		if (level <= 3) {
			Log.d(tag, message);
		}
	}

	public void error(String tag, String message) {
		if (level <= 6) {
			Log.e(tag, message);
		}
	}

	@Override
	public void applyLevel(Object object) {
		// The argument must be a LevelReceiver, or the cast throws ClassCastException.
		LevelReceiver mObj = (LevelReceiver)object;
		mObj.setLevel(level);
	}

	public void errorWithCause(String tag, String message, Throwable cause) {
		if (level <= 6) {
			Log.e(tag, message, cause);
		}
	}

	public void info(String tag, String message) {
		if (level <= 4) {
			Log.i(tag, message);
		}
	}

	public void warn(String tag, String message) {
		if (level <= 5) {
			Log.w(tag, message);
		}
	}

	/**
	 * Leaves level at 0, which passes every threshold, so every message is logged.
	 */
	public WorkLogger() {}
}
