/*
 * Static helpers that always throw, often with a message built by appending values to a prefix.
 * The IOException, GeneralSecurityException, RemoteException, FileNotFoundException and rx8 cases
 * go through sneakyThrow, so callers need no throws clause for them. bg8 and qx8 are declared, and
 * ub0 is unchecked. Every method is void but never returns normally.
 */
package unnamed;

import android.os.RemoteException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;

public final class ExceptionThrower {
	public static void throwIoException(Object content, String message) {
		// The prefix comes first and the content is appended without a separator; for example,
		// message "bad: " with content 5 gives "bad: 5".
		throw sneakyThrow(new IOException(new StringBuilder(message).append(content).toString()));
	}

	public static void throwNullSubfield(int index, Object subfield) {
		// subfield must be non-null, because toString() on null throws NullPointerException before
		// this exception is built.
		throw new IllegalStateException("Source subfield " + index + " is present but null: " + subfield.toString());
	}

	public static void throwIoExceptionWith(String message, Object arg2, Object arg3, Object arg4) {
		// The three values are appended in order with no separators, so "x", 1, 2, 3 gives "x123".
		throw sneakyThrow(new IOException(new StringBuilder(message).append(arg2).append(arg3).append(arg4).toString()));
	}

	public static void throwDeclaredError(String message) throws bg8 {
		throw new bg8(message);
	}

	public static void throwUndeclaredError(String message) {
		throw sneakyThrow(new rx8(message));
	}

	public static void throwWrapped(Throwable content) {
		// ub0 is a RuntimeException, so no throws clause is needed; the cause is kept.
		throw new ub0(content);
	}

	public static void throwGeneralSecurity(String content) {
		throw sneakyThrow(new GeneralSecurityException(content));
	}

	public static void throwDefault() throws qx8 {
		throw new qx8();
	}

	public static void throwRemoteException() {
		throw sneakyThrow(new RemoteException());
	}

	public static void throwFileNotFound(Object content, String message) {
		throw sneakyThrow(new FileNotFoundException(new StringBuilder(message).append(content).toString()));
	}

	// The four error types below are named only by these throwers; the decompiled code kept no more of them than
	// their names and the constructors called here.
	public static final class bg8 extends Exception {
		public bg8(String message) {
			super(message);
		}
	}

	public static final class rx8 extends Exception {
		public rx8(String message) {
			super(message);
		}
	}

	public static final class ub0 extends RuntimeException {
		public ub0(Throwable cause) {
			super(cause);
		}
	}

	public static final class qx8 extends Exception {
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original exception propagates unchanged.
		// The RuntimeException return type lets callers write "throw sneakyThrow(...)" so the
		// compiler knows the calling method ends there.
		throw (T) thrown;
	}
}
