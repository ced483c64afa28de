/*
 * Renders a bottom-sheet drag handle through the composer. When the composer asks for execution,
 * it either keeps the caller's values or fills in themed defaults for size, shape, color and
 * modifier. It then pads the modifier, attaches a localized description as semantics and shows a
 * surface whose content draws a handle of the resolved width and height. When the composer skips,
 * the passed values are kept as they are. In both cases a restart block captures the resolved
 * values, so a later restart replays the call with them.
 */
package unnamed;

import com.themestime.mac.ui.launcher.R;

public final class BottomSheetDragHandle {
	public static final BottomSheetDragHandle instance = new BottomSheetDragHandle();
	public static final float largeDimension;
	public static final float smallDimension;
	public static final float mediumDimension;

	static {
		largeDimension = 640.0f;
		smallDimension = 56.0f;
		mediumDimension = 125.0f;
	}

	public final void dragHandle(UiModifier modifier, float width, float height, OutlineShape shape, long color, ComposeContext composer, int changedFlags) {
		composer.beginRestartGroup(-1364277227);
		int flags = changedFlags | 0x25b6;
		OutlineShape resolvedShape;
		UiModifier resolvedModifier;
		// The composer decides from the merged change flags whether the body must run; otherwise
		// the else branch skips the whole group.
		if (composer.shouldExecute(flags & 1, (flags & 0x2493) != 9362)) {
			composer.beginDefaults();
			// Caller flag bit 1 with still-valid defaults means the caller's own width, height,
			// color, modifier and shape stand, so the defaults group is skipped.
			if ((changedFlags & 1) != 0 && !composer.defaultsInvalid()) {
				composer.skipGroup();
				resolvedModifier = modifier;
				resolvedShape = shape;
			} else {
				// Fill in the default size, shape, color and modifier
				width = DragHandleTokens.handleWidth;
				height = DragHandleTokens.handleHeight;
				CornerShape themeShape = ((ThemeShapes) composer.readLocal(ThemeLocals.localShapes)).cornerShape;
				color = ThemeColors.resolve(DragHandleTokens.handleColor, composer);
				EmptyModifier emptyModifier = EmptyModifier.instance;
				resolvedShape = themeShape;
				resolvedModifier = emptyModifier;
			}
			composer.endDefaults();
			String dragHandleDesc = Strings.getString(R.string.m3c_bottom_sheet_drag_handle_description, composer);
			ShapeValue handleShape = ShapePresets.defaultShape;
			UiModifier paddedModifier = Paddings.pad(resolvedModifier, 0.0f, 22.0f, 1);
			boolean descChanged = composer.hasChanged(dragHandleDesc);
			// The semantics block lives in a composer slot, so successive passes get the same
			// object while the description stays unchanged.
			Object semanticsBlock = composer.nextSlot();
			// Reuse the remembered semantics block unless the description changed
			if (descChanged || semanticsBlock == SlotMarkers.empty) {
				// Rebuilt only on a changed description or an empty slot, and stored back so the
				// next pass finds it.
				semanticsBlock = new StringQuery(dragHandleDesc, (byte) 1);
				composer.storeSlot(semanticsBlock);
			}
			SurfaceContainer.show(SemanticsModifiers.semantics(paddedModifier, false, (UnaryCallback) semanticsBlock), resolvedShape, color, 0L, 0.0f, ComposableLambdas.remember(-1039573072, new DragHandleContent(width, height), composer), composer, 12582912, 120);
		} else {
			composer.skipGroup();
			resolvedModifier = modifier;
			resolvedShape = shape;
		}
		RestartScope restartScope = composer.endRestartGroup();
		if (restartScope != null) {
			// Captures width, height and color as they stand now, so after defaulting the restart
			// reuses the theme values rather than the caller's.
			restartScope.restartBlock = new DragHandleRestart(this, resolvedModifier, width, height, resolvedShape, color, changedFlags);
		}
	}
}
