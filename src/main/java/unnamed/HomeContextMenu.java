/*
 * Builds a home-screen context menu view and acts on its clicks. The constructor inflates
 * contex_menu unattached, hides ll_main and empties menu_container, with the same setup for every
 * kind. onClick reads the clicked view's Integer tag and runs an action chosen by kind and tag. It
 * then clears the container, calls homeScreen.dismissMenu() and resets menuOpen. resetDesktopPage
 * is a separate static helper that refreshes the activity's adapters and reloads one page.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

public final class HomeContextMenu implements View.OnClickListener {
    public final byte kind;
    public final TextView itemLabel;
    public final HomeScreenView homeScreen;
    /**
     * Set to false at construction and after each click handled here.
     */
    public boolean menuOpen;
    public final LinearLayout menuContainer;
    public final MainActivity activity;
    public final View rootView;

    public HomeContextMenu(MainActivity activity, HomeScreenView homeScreen, byte kind) {
        this.kind = kind;
        switch (kind) {
            case 0: {
                this.menuOpen = false;
                this.activity = activity;
                this.homeScreen = homeScreen;
                // Inflated with no parent and attachToRoot false, so rootView stands alone and
                // must be added to a parent or window elsewhere before it shows.
                View root = LayoutInflater.from(activity).inflate(R.layout.contex_menu, null, false);
                this.rootView = root;
                View navBar = root.findViewById(R.id.ll_main);
                // INVISIBLE hides ll_main but keeps its layout space, unlike GONE.
                navBar.setVisibility(View.INVISIBLE);
                View menuContainer = root.findViewById(R.id.menu_container);
                LinearLayout typedMenuContainer = (LinearLayout) menuContainer;
                this.menuContainer = typedMenuContainer;
                // The cast requires ll_main to be a LinearLayout in the layout; otherwise
                // construction throws ClassCastException.
                View itemView = (LinearLayout) root.findViewById(R.id.ll_main);
                TextView label = (TextView) root.findViewById(R.id.item_lable);
                this.itemLabel = label;
                itemView.setOnClickListener(this);
                // Tag -1 marks this view so onClick closes the menu without running any action.
                itemView.setTag(-1);
                // The container starts empty; any entry wired to this listener needs an Integer
                // tag, because onClick unboxes it.
                typedMenuContainer.removeAllViews();
                break;
            }
            case 1: {
                this.menuOpen = false;
                this.activity = activity;
                this.homeScreen = homeScreen;
                View root = LayoutInflater.from(activity).inflate(R.layout.contex_menu, null, false);
                this.rootView = root;
                View navBar = root.findViewById(R.id.ll_main);
                navBar.setVisibility(View.INVISIBLE);
                View menuContainer = root.findViewById(R.id.menu_container);
                LinearLayout typedMenuContainer = (LinearLayout) menuContainer;
                this.menuContainer = typedMenuContainer;
                View itemView = (LinearLayout) root.findViewById(R.id.ll_main);
                TextView label = (TextView) root.findViewById(R.id.item_lable);
                this.itemLabel = label;
                itemView.setOnClickListener(this);
                itemView.setTag(-1);
                typedMenuContainer.removeAllViews();
                break;
            }
            default: {
                this.menuOpen = false;
                this.activity = activity;
                this.homeScreen = homeScreen;
                View root = LayoutInflater.from(activity).inflate(R.layout.contex_menu, null, false);
                this.rootView = root;
                View navBar = root.findViewById(R.id.ll_main);
                navBar.setVisibility(View.INVISIBLE);
                View menuContainer = root.findViewById(R.id.menu_container);
                LinearLayout typedMenuContainer = (LinearLayout) menuContainer;
                this.menuContainer = typedMenuContainer;
                View itemView = (LinearLayout) root.findViewById(R.id.ll_main);
                TextView label = (TextView) root.findViewById(R.id.item_lable);
                this.itemLabel = label;
                itemView.setOnClickListener(this);
                itemView.setTag(-1);
                typedMenuContainer.removeAllViews();
                break;
            }
        }
    }

    /**
     * Notifies the activity's adapters and passes the page number as a string to both AdPolicy
     * mark calls. If getHomeScreen returns a view for that number, its children are removed and
     * the page reloaded; a null view skips only those two steps.
     */
    public static void resetDesktopPage(MainActivity activity, int pageNumber, int pageIndex) {
        activity.notifyAdapters();
        AdPolicy.markPortraitFirstTime(activity, String.valueOf(pageNumber));
        AdPolicy.markLandscapeFirstTime(activity, String.valueOf(pageNumber));

        HomeScreenView homeScreenView = activity.getHomeScreen(pageNumber);
        if (homeScreenView != null) {
            homeScreenView.removeAllViews();
            homeScreenView.reloadPage();
        }
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // A null tag or a non-Integer tag makes this unboxing throw before the menu
                // closes.
                int tag = (int) (Integer) view.getTag();
                if (tag != -1) {
                    int selection = (int) (Integer) view.getTag();
                    // Kind 0: tags 0 to 3 store a query string on the activity before calling
                    // handlePendingAction, so the string is in place when that call runs; for
                    // example tag 2 stores "Lock screen". Any other tag only closes the menu.
                    if (selection == 0) {
                        activity.lastSearchQuery = "Theme";
                        activity.handlePendingAction();
                    } else if (selection == 1) {
                        activity.lastSearchQuery = "More Apps";
                        activity.handlePendingAction();
                    } else if (selection == 2) {
                        activity.lastSearchQuery = "Lock screen";
                        activity.handlePendingAction();
                    } else if (selection == 3) {
                        activity.lastSearchQuery = "colors";
                        activity.handlePendingAction();
                    }
                }
                // These closing steps run for every tag, including -1 and unmatched numbers.
                menuContainer.removeAllViews();
                homeScreen.dismissMenu();
                menuOpen = false;
                break;
            case 1:
                int tag2 = (int) (Integer) view.getTag();
                if (tag2 != -1) {
                    int selection = (int) (Integer) view.getTag();
                    // Kind 1: tag 0 adds a desktop page. Tag 1 opens a ConfirmationDialog whose
                    // callback is bound to this menu, but only when getPageCount reports more than
                    // one page; with exactly one page, a long toast shows min_desktop_pages
                    // instead.
                    if (selection == 0) {
                        LauncherItemUtils.addDesktopPage(activity);
                    } else if (selection == 1) {
                        // At least one desktop page has to remain
                        if (AdPolicy.getPageCount(activity) > 1) {
                            ConfirmCallback callback = new ConfirmCallback(this, (byte) 8);
                            ConfirmationDialog dialog = new ConfirmationDialog(activity, callback);
                            dialog.show();
                        } else {
                            ToastUtils.makeToast(activity, R.string.min_desktop_pages, android.widget.Toast.LENGTH_LONG).show();
                        }
                    }
                }
                menuContainer.removeAllViews();
                homeScreen.dismissMenu();
                menuOpen = false;
                break;
            default:
                int tag3 = (int) (Integer) view.getTag();
                if (tag3 != -1) {
                    int selection = (int) (Integer) view.getTag();
                    // Default kind: tag 0 starts camera capture, tag 1 stores the "Wallpapers"
                    // query and calls handlePendingAction, and tag 2 calls pickImage with 200.
                    if (selection == 0) {
                        LauncherUtils.launchCameraCapture(activity);
                    } else if (selection == 1) {
                        activity.lastSearchQuery = "Wallpapers";
                        activity.handlePendingAction();
                    } else if (selection == 2) {
                        LauncherUtils.pickImage(activity, 200);
                    }
                }
                menuContainer.removeAllViews();
                homeScreen.dismissMenu();
                menuOpen = false;
                break;
        }
    }
}
