/*
 * Applies slider values and folder contents for the role its type selects. Type 11 writes one
 * ImageEditor adjustment per slider move, redraws the preview and ends the edit on release; other
 * types write a launcher grid or label setting and refresh the settings panel. Type 5 shows a
 * folder's items as a popup, or as a toast when empty; other types pass them to a background
 * MultiTask.
 */
package unnamed;

import android.widget.Toast;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

/**
 * Multiplexes several callback roles in one class. The byte type selects the branch in switching
 * methods, and each constructor fixes what primary and secondary hold. Every method casts them, so
 * calling a method on an instance built for another role fails with a ClassCastException. The
 * library roles bundled here once (messaging, ads, Compose, saved state, media) are left to the
 * served libraries, which run their own.
 */
public class MultiHandler implements AppOpener, SliderChangeListener, SliderTouchListener {

	/**
	 * The methods single out only 11 and 5, and any other value takes their default branch.
	 */
	public final byte type;

	public Object primary;
	public Object secondary;

	public MultiHandler(byte type, boolean unused) {
		this.type = type;
	}

	/**
	 * The argument order here is secondary before primary, unlike the other constructors.
	 */
	public MultiHandler(Object secondary, Object primary, byte type) {
		this.type = type;
		this.secondary = secondary;
		this.primary = primary;
	}

	public MultiHandler(Object unused, Object primary, Object secondary, byte type) {
		this.type = type;
		this.primary = primary;
		this.secondary = secondary;
	}

	public MultiHandler(byte type, Object delegate, Object ref, boolean unused) {
		this.type = type;
		this.primary = delegate;
		this.secondary = ref;
	}

	@Override
	public void onValueChanged(int a) {
		switch (type) {
			case 11:
				ImageEditor imageEditor = (ImageEditor) secondary;
				// Begins an edit only on the first change of a drag; onStopTracking clears
				// isEditing, so the next drag begins a new one.
				if (!imageEditor.isEditing) {
					imageEditor.beginEdit();
					imageEditor.isEditing = true;
				}
				SliderBinding filterButton = (SliderBinding) primary;
				ImageEditor target = filterButton.editor;

				// Kinds 1 to 4 set brightness, contrast, saturation and warmth; any other kind, 0
				// included, sets vignette.
				switch (filterButton.kind) {
					case 1:
						target.adjustments.brightness = a;
						break;

					case 2:
						target.adjustments.contrast = a;
						break;

					case 3:
						target.adjustments.saturation = a;
						break;

					case 4:
						target.adjustments.warmth = a;
						break;

					default:
						target.adjustments.vignette = a;
						break;
				}

				imageEditor.preview.invalidate();
				break;

			default:
				SettingBinding binding = (SettingBinding) primary;
				SettingsPanel panel = binding.panel;

				// Kinds 0 to 2 set columns, rows and icon size; any other kind sets label size.
				switch (binding.kind) {
					case 0:
						panel.getConfig().columnCount = a;
						break;

					case 1:
						panel.getConfig().rowCount = a;
						break;

					case 2:
						panel.getConfig().iconSize = a;
						break;

					default:
						panel.getConfig().labelSize = a;
						break;
				}

				((SettingsPanel) secondary).refresh(false);
				break;
		}
	}

	@Override
	public void onStopTracking(int mask) {
		switch (type) {
			case 11:
				ImageEditor editor = (ImageEditor) secondary;
				editor.isEditing = false;
				editor.endEdit();
				return;
			// Releasing a settings slider refreshes with true, while each value change refreshes
			// with false.
			default:
				((SettingsPanel) secondary).refresh(true);
		}
	}

	@Override
	public void showFolderPopup(ArrayList result) {
		switch (type) {
			case 5:
				MainActivity mainActivity = (MainActivity) primary;
				// Drops the result once the activity is finishing or destroyed, so nothing is
				// shown on a closing screen.
				if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
					return;
				}

				if (result.isEmpty()) {
					ItemContextMenu node = (ItemContextMenu) secondary;
					String message = mainActivity.getString(R.string.folder_is_empty, node.item.label);
					ToastUtils.makeText(mainActivity, message, Toast.LENGTH_LONG).show();
				} else {
					new ActionCallbackHolder(mainActivity.getCurrentHomeScreen(), ((ItemContextMenu) secondary).item.label, (byte) 0).showFolderPopup(result);
				}
				return;
			default:
				HomeHost local = (HomeHost) secondary;
				// The task keeps this handler and the result, and runs on the activity's
				// background executor instead of the calling thread.
				MultiTask recalc = new MultiTask((byte) 12, this, result, false);
				TaskExecutor.run(local.activity.backgroundExecutor, recalc);
		}
	}
}
