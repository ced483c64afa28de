/*
 * Manages popups drawn over the home screen, or over an overlay folder container when one is set,
 * tracking a single current popupView that can be detached again. Adding a popup raises it above
 * its siblings and fades it in. Anchored popups are populated, measured against the container and
 * placed beside an anchor rect. For special widget items, an ItemContextMenu is filled with a
 * title and grouped action rows, then centered above or below the tapped view.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.MenuItem;
import desktop.Entity.ViewItem;

import java.util.ArrayList;

/** Menus de la mayoria de los widgets */
public final class WidgetPopupManager {

	public final HomeScreenView homeScreen;
	public final MainActivity activity;
	public View popupView;
	/**
	 * When set, popups are added and measured here instead of on the home screen. getContainer
	 * reads it on every call.
	 */
	public HomeFolderView overlayContainer;

	public WidgetPopupManager(MainActivity activity, HomeScreenView homeScreen) {
		this.homeScreen = homeScreen;
		this.activity = activity;
	}

	/**
	 * Either child view may be absent. Only a Bitmap icon that is not recycled is applied, with
	 * its tint cleared; anything else leaves the image view unchanged.
	 */
	public static void bindItemViews(DesktopItem item, View itemView) {

		var imageView = (ImageView) itemView.findViewById(R.id.item_info);
		if (imageView != null) {
			Bitmap bitmap = item.iconData instanceof Bitmap ? (Bitmap) item.iconData : null;
			if (bitmap != null && !bitmap.isRecycled()) {
				imageView.setImageTintList(null);
				imageView.setImageBitmap(bitmap);
			}
		}

		var textView2 = (TextView) itemView.findViewById(R.id.item_lable);
		if (textView2 != null) {
			Context context = textView2.getContext();
			// An empty name falls back to the package name, except for that one package id, which
			// shows the go_pro string instead. The name must not be null.
			String lable = "computer.remove_ads".equals(item.packageName)
				&& item.name.isEmpty() ? context.getString(R.string.go_pro)
					: item.name.isEmpty() ? item.packageName : item.name;
			textView2.setText(lable);
		}
	}

	public final void showView(View v) {
		ViewGroup container = getContainer();
		// Sube por encima de todos los hermanos existentes en el padre
		float topZ = 0f;
		for (int i = 0, n = container.getChildCount(); i < n; i++) {
			topZ = Math.max(topZ, container.getChildAt(i).getZ());
		}
		container.addView(v);
		// Translation Z is the highest sibling's Z minus the view's own elevation, floored at 0.
		// For example, siblings at Z 8 and a view with elevation 2 give a translationZ of 6, so
		// the view ties the top sibling and, being added last, is drawn after it.
		v.setTranslationZ(Math.max(0f, topZ - v.getElevation()));
		popupView = v;

		// Entrada: fade + subtle scale-up (130ms, curva de desaceleración).
		v.setAlpha(0f);
		v.setScaleX(0.96f);
		v.setScaleY(0.96f);
		v.animate().alpha(1f)
			.scaleX(1f).scaleY(1f)
			.setDuration(130)
			.setInterpolator(new DecelerateInterpolator());
	}

	public final void removeView2() {
		// Does nothing when there is no popup. The popup is detached from whatever parent it has,
		// which may no longer be the current container.
		if (popupView == null) return;
		if (popupView.getParent() instanceof ViewGroup) {
			((ViewGroup) popupView.getParent()).removeView(popupView);
		}
		popupView = null;
	}

	public final ViewGroup getContainer() {
		return overlayContainer != null ? overlayContainer : homeScreen;
	}

	public final void showAnchored(View popupView, Runnable populate, PopupPositioner positioner, Rect anchor) {
		// The view is added and populated before measuring, so its content decides the size.
		// AT_MOST lets it be smaller than the container.
		showView(popupView);
		populate.run();
		ViewLayoutHelper.prepareForMeasure(popupView);
		int wSpec = View.MeasureSpec.makeMeasureSpec(getContainer().getWidth(), View.MeasureSpec.AT_MOST);
		int hSpec = View.MeasureSpec.makeMeasureSpec(getContainer().getHeight(), View.MeasureSpec.AT_MOST);
		popupView.measure(wSpec, hSpec);
		int pw = popupView.getMeasuredWidth();
		int ph = popupView.getMeasuredHeight();

		int gap = (int) LauncherUtils.dpToPx(6f, activity);
		int screenW = getContainer().getWidth();
		int screenH = getContainer().getHeight();

		// Abre a la derecha del ancla; si no cabe, a la izquierda
		int x = anchor.right + gap;
		int margin0 = (int) LauncherUtils.dpToPx(8f, activity);
		int maxRight = screenW - margin0;
		if (x + pw > maxRight) {
			x = anchor.left - gap - pw;
		}
		// If the left side also spills past the margin, x falls back to anchor.left, clamped
		// between the margin and maxRight - pw; the margin wins when the popup is too wide.
		// Example with gap 6 and margin 8 in a 1080px container: anchor 800..900 and width 300
		// first try 906, overflow 1072, then use 494.
		if (x < margin0) {
			x = Math.max(margin0, Math.min(anchor.left, maxRight - pw));
		}

		// The popup's top aligns with the anchor's top. It is pulled up to respect the bottom
		// margin, then pushed down to the top margin, which wins for tall popups.
		int y = anchor.top;
		if (y + ph > screenH - margin0) y = screenH - margin0 - ph;
		if (y < margin0) y = margin0;

		positioner.place(x, y);
	}

	public final boolean showWidgetMenu(DesktopItem code, View anchored) {
		// Items that are not a special type return false and leave the UI unchanged. Otherwise any
		// existing popup is removed first, so only one menu shows.
		if (!HashHelper.isSpecialType(code.type))
			return false;

		removeView2();
		ItemContextMenu menu = new ItemContextMenu(activity, homeScreen);
		View v = menu.menuView;
		showView(v);

		ViewItem item = code.toViewItem();
		// This same list object is cleared and refilled below, so its order matches the row
		// indices handed to MenuHelper.
		ArrayList<WidgetType> buttons = (ArrayList<WidgetType>) menu.payload;
		menu.item = item;

		TextView itemLabel = menu.itemLabel;
		MainActivity menuActivity = menu.activity;
		String title;
		// The title comes from the provider's label for system widgets, from the watch face config
		// for ids at or above 1900000000, and from a fixed table for the remaining ids. Each path
		// falls back to a generic string.
		if (item.isSystemWidget) {
			title = null;
			AppWidgetProviderInfo info = LauncherItemUtils.getWidgetProviderInfo(menuActivity, item);
			if (info != null) {
				// Any exception while loading the label is ignored, and the generic system widget
				// string is used.
				try {
					CharSequence providerLabel = info.loadLabel(menuActivity.getPackageManager());
					if (providerLabel != null && providerLabel.length() > 0) {
						title = providerLabel.toString();
					}
				} catch (Exception ignored) {
				}
			}
			if (title == null) {
				title = menuActivity.getString(R.string.system_widget);
			}
		} else if (item.widgetId >= 1900000000) {
			// Esferas de reloj
			title = WatchFaceConfig.getWatchFaceName(item.url);
			if (title == null) {
				title = menuActivity.getString(R.string.watch_face);
			}
		} else {
			switch (item.widgetId) {
				case 10004:
					title = menuActivity.getString(R.string.weather);
					break;
				case 10006:
					title = menuActivity.getString(R.string.google_search);
					break;
				case 10007:
				case 10014:
					title = menuActivity.getString(R.string.music);
					break;
				case 10008:
				case 10013:
					title = menuActivity.getString(R.string.analog_clock);
					break;
				case 10009:
					title = menuActivity.getString(R.string.material_storage);
					break;
				case 10010:
					title = menuActivity.getString(R.string.material_ram);
					break;
				case 100011:
					title = menuActivity.getString(R.string.material_battery);
					break;
				case 100012:
					title = menuActivity.getString(R.string.notes);
					break;
				case 100015:
					title = menuActivity.getString(R.string.material_battery_two);
					break;
				case 100016:
					title = menuActivity.getString(R.string.material_battery_three);
					break;
				case 100017:
					title = menuActivity.getString(R.string.material_battery_four);
					break;
				case 100018:
					title = menuActivity.getString(R.string.material_battery_five);
					break;
				case 100019:
					title = menuActivity.getString(R.string.material_notes);
					break;
				case 100020:
					title = menuActivity.getString(R.string.material_music);
					break;
				default:
					title = menuActivity.getString(R.string.launcher_widget);
					break;
			}
		}
		itemLabel.setText(title);

		// INVISIBLE still keeps the view's space in the layout for non-system widgets.
		menu.clickTarget.setVisibility(item.isSystemWidget ? View.VISIBLE : View.INVISIBLE);

		buttons.clear();
		if (LauncherItemUtils.isSystemWidgetConfigured(menuActivity, item)) {
			buttons.add(WidgetType.RECONFIGURE);
		}
		if (!item.isSystemWidget && item.widgetId >= 1900000000) {
			buttons.add(WidgetType.WATCH_FACE_STYLE);
			if (WatchFaceConfig.findStoreInfo(item.url) != null) buttons.add(WidgetType.GET_FOR_WATCH);
		}
		if (!item.isSystemWidget && item.widgetId == 10008) {
			buttons.add(WidgetType.CLOCK_SETTINGS);
		}
		// Reset size and remove always come last, which the row grouping below depends on.
		buttons.add(WidgetType.RESET_SIZE);
		buttons.add(WidgetType.REMOVE);

		var icons = new ArrayList<MenuItem>();
		for (var i : buttons) {
			var m = new MenuItem();
			m.label = menuActivity.getString(i.labelRes);
			m.icon = i.iconRes;
			icons.add(m);
		}

		// All buttons except the last two form the first group, and the last two get a group each.
		// A watch face with store info that is not configured gives four buttons and groups {0,1},
		// {2}, {3}. With no optional buttons, the first group is empty.
		int size = buttons.size() - 2;
		int[] indices = new int[size];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = i;
		}

		int sz = buttons.size();
		int[][] groups = {indices, { sz - 2 }, { sz - 1 }};
		MenuHelper.addRows(menu.menuContainer, icons, null, groups, menu);

		ViewLayoutHelper.prepareForMeasure(v);
		int wm = View.MeasureSpec.makeMeasureSpec(getContainer().getWidth(), View.MeasureSpec.AT_MOST);
		int hm = View.MeasureSpec.makeMeasureSpec(getContainer().getHeight(), View.MeasureSpec.AT_MOST);
		v.measure(wm, hm);
		int mw = v.getMeasuredWidth(), mh = v.getMeasuredHeight();

		int gap = (int) LauncherUtils.dpToPx(12f, activity);

		int margin0 = (int) LauncherUtils.dpToPx(8f, activity);
		// Centered horizontally on the anchor view, then clamped to the margins. Example: left
		// 100, width 200 and menu width 300 give 50. Vertically it sits a gap above the anchor, or
		// below when that would go past the container top, then is clamped to the margins.
		int ax = anchored.getLeft() + (anchored.getWidth() / 2) - mw / 2;
		ax = Math.max(margin0, Math.min(ax, getContainer().getWidth() - margin0 - mw));
		int ay = anchored.getTop() - gap - mh;
		if (ay < 0)
			ay = anchored.getBottom() + gap;
		ay = Math.max(margin0, Math.min(ay, getContainer().getHeight() - margin0 - mh));

		v.setVisibility(View.VISIBLE);
		v.setX(ax);
		v.setY(ay);
		return true;
	}

}
