/*
 * Copies into a caller-supplied AtomicBoolean whether the controller currently lets the IME inset
 * be controlled, overwriting the value on each change callback.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsListener implements WindowInsetsController.OnControllableInsetsChangedListener {

	public final AtomicBoolean flag;

	public InsetsListener(AtomicBoolean flag) {
		this.flag = flag;
	}

	@Override
	public final void onControllableInsetsChanged(
			WindowInsetsController controller,
			int typeMask
	) {
		// 8 is the IME inset type
		flag.set((typeMask & 8) != 0);
	}
}
