/*
 * Builds a context menu from an inflated layout and runs the action for whichever tagged item is
 * clicked. The constructor inflates the menu, hides its ll_main row, tags that row -1 and clears
 * the item container. onClick branches first on mode and then on the clicked view's Integer tag.
 * Mode 0 adds a desktop page or asks before removing one. Any other mode opens themes, a wallpaper
 * search or the launcher settings. Every click, whatever its tag, ends by emptying the container,
 * dismissing the menu on the home view and clearing pending.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

public final class ContextMenuClickListener implements View.OnClickListener{
	public final byte mode;
	public boolean pending = false;
	public final MainActivity activity;
	public final HomeScreenView homeView;
	public final View menuView;
	public final LinearLayout menuContainer;
	public final TextView itemLabel;
	public ContextMenuClickListener(MainActivity activity, HomeScreenView homeScreenView, byte b) {
		this.mode = b;
		this.activity = activity;
		this.homeView = homeScreenView;
		View inflo = LayoutInflater.from(activity).inflate(R.layout.contex_menu, null, false);
		this.menuView = inflo;
		inflo.findViewById(R.id.ll_main).setVisibility(View.GONE);
		this.menuContainer = (LinearLayout) inflo.findViewById(R.id.menu_container);
		LinearLayout linearLayout = (LinearLayout) inflo.findViewById(R.id.ll_main);
		this.itemLabel = (TextView) inflo.findViewById(R.id.item_lable);
		linearLayout.setOnClickListener(this);
		// The -1 tag makes onClick skip every action for this row and only close the menu.
		linearLayout.setTag(-1);
		this.menuContainer.removeAllViews();
	}

	/**
	 * Deletes the data and state stored under the decimal string of i. If a home screen exists for
	 * i, it is cleared and its page's rows are laid out again.
	 */
	public static void removePage(final MainActivity mainActivity, int i, int pageIndex) {
		mainActivity.notifyAdapters();
		AdPolicy.markLandscapeFirstTime(mainActivity, String.valueOf(i));
		AdPolicy.markPortraitFirstTime(mainActivity, String.valueOf(i));
		HomeScreenView homeScreenView = mainActivity.getHomeScreen(i);
		if (homeScreenView != null) {
			homeScreenView.removeAllViews();
			homeScreenView.reloadPage();
		}
	}

	@Override
	public final void onClick(View view) {
		switch (mode)
		{
			case 0:
			{
				// Every view routed here needs an Integer tag; a null tag fails on unboxing and
				// any other type fails the cast.
				int i = (Integer) view.getTag();
				if (i != -1) {
					int tag = (Integer) view.getTag();
					if (tag != 0) {
						if (tag == 1) {
							// A page may be removed only while at least two exist; with one page
							// left, a toast is shown instead of the confirmation dialog.
							if (AdPolicy.getPageCount(activity) > 1) {
								new ConfirmationDialog(activity, new WallpaperPickerCallback(this, (byte) 7)).show();
							} else {
								ToastUtils.makeText(activity, (int) R.string.min_desktop_pages, 1).show();
							}
						}
					} else {
						LauncherItemUtils.addDesktopPage(activity);
					}
				}
				// This cleanup also runs for tag -1 and for tags with no action, so any click
				// closes the menu.
				this.menuContainer.removeAllViews();
				this.homeView.dismissMenu();
				this.pending = false;
				break;
			}
			default:
			{
				// In the non-zero modes, tag 0 opens the first themes tab, 1 sets the search query
				// to "Wallpapers" before handling the pending action, and 2 opens settings.
				int i = (Integer) view.getTag();
				if (i != -1) {
					int tag = (Integer) view.getTag();
					if (tag != 0) {
						if (tag != 1) {
							if (tag == 2) {
								activity.openLauncherSettings();
							}
						} else {
							activity.lastSearchQuery = "Wallpapers";
							activity.handlePendingAction();
						}
					} else {
						activity.openThemesTab(0);
					}
				}
				this.menuContainer.removeAllViews();
				this.homeView.dismissMenu();
				this.pending = false;
				break;
			}
		}
	}
}
