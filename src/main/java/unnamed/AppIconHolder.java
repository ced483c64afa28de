/*
 * Click listener whose behaviour is fixed at construction by kind: 0 toggles an expandable
 * notification row, 1 drives a two-entry Open/Remove context menu, and any other value drives the
 * home-screen item menu with open, remove and locked-apps actions. Each constructor fills the same
 * generic fields with different types, and onClick casts them back according to kind, so what a
 * field holds depends on which constructor built the holder. Clicked views must carry Integer
 * tags, and -1 marks the header tile, which closes the menu. For the default kind, extraObject
 * must be set to the target ViewItem before any click, since no constructor sets it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.model.Notification;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.MenuItem;
import desktop.Entity.ViewItem;

import java.util.ArrayList;

public final class AppIconHolder implements View.OnClickListener {
    // Selects which of the three click behaviours this listener performs.
    public final byte kind;
    /**
     * NotificationAdapter for kind 0, the optional ItemCallback for kind 1 (null when built by the
     * third constructor), or the HomeScreenView for the default kind.
     */
    public final Object payload;
    public final LinearLayout menuContainer;
    public final View mainView;
    /**
     * Typed as KeyEvent.Callback because it holds a RelativeLayout, a MainActivity or the inflated
     * menu View depending on kind; Views and Activities both implement that interface.
     */
    public final KeyEvent.Callback componentHolder;
    public final TextView tvLable;
    /**
     * Not final because populateMenu rebinds it to the ViewItem for kind 1; for kind 0 it is the
     * Notification, and for the default kind the MainActivity.
     */
    public Object boundObject;
    /**
     * Notification key for kind 0, HomeScreenView for kind 1, and the target ViewItem for the
     * default kind, which callers assign after construction.
     */
    public Object extraObject;

    public AppIconHolder(NotificationAdapter animationContext, LinearLayout menuContainer, ImageView arrowView, RelativeLayout relativeLayout, TextView tvNotKey,  Notification notifications, String textKey) {
        kind = (byte) 0;
        payload = animationContext;
        this.menuContainer = menuContainer;
        mainView = arrowView;
        componentHolder = relativeLayout;
        tvLable = tvNotKey;
        boundObject = notifications;
        extraObject = textKey;
    }

    public AppIconHolder(final MainActivity activity, final ItemCallback callback, final HomeScreenView homeScreen) {
        kind = (byte) 1;
        extraObject = homeScreen;
        componentHolder = activity;
        payload = callback;
        // The menu view is inflated without a parent; the header tile ll_main gets tag -1 so
        // onClick treats a tap on it as close, and the container is cleared so populateMenu starts
        // from no rows.
        final View menuLayout = LayoutInflater.from(activity).inflate(R.layout.contex_menu, null, false);
        mainView = menuLayout;
        menuContainer = (LinearLayout) menuLayout.findViewById(R.id.menu_container);
        final View selectedTile = ((LinearLayout) menuLayout.findViewById(R.id.ll_main));
        tvLable = (TextView) menuLayout.findViewById(R.id.item_lable);
        selectedTile.setOnClickListener(this);
        selectedTile.setTag(Integer.valueOf(-1));
        menuContainer.removeAllViews();
    }

    /**
     * With t == 2 the menu view goes to componentHolder and the header tile to mainView, matching
     * what the default onClick branch casts; any other t yields the same layout as the callback
     * constructor but with no callback.
     */
    public AppIconHolder(final MainActivity act, final HomeScreenView homeScreen, byte t) {
        kind = t;
        switch (kind) {
            default: {
                componentHolder = act;
                extraObject = homeScreen;
                payload = null;
                final View menuLayout = LayoutInflater.from(act).inflate(R.layout.contex_menu, null, false);
                mainView = menuLayout;

                menuContainer = (LinearLayout) menuLayout.findViewById(R.id.menu_container);

                final View selectedTile = ((LinearLayout) menuLayout.findViewById(R.id.ll_main));
                tvLable = (TextView) menuLayout.findViewById(R.id.item_lable);
                selectedTile.setOnClickListener(this);
                selectedTile.setTag(Integer.valueOf(-1));
                menuContainer.removeAllViews();
                return;
            }
            case 2: {
                boundObject = act;
                payload = homeScreen;
                final View menuLayout = LayoutInflater.from(act).inflate(R.layout.contex_menu, null, false);
                componentHolder = menuLayout;

                menuContainer = (LinearLayout) menuLayout.findViewById(R.id.menu_container);

                final View selectedTile = ((LinearLayout) menuLayout.findViewById(R.id.ll_main));
                mainView = selectedTile;
                tvLable = (TextView) menuLayout.findViewById(R.id.item_lable);
                selectedTile.setOnClickListener(this);
                selectedTile.setTag(Integer.valueOf(-1));
                menuContainer.removeAllViews();
                return;
            }
        }
    }


    /**
     * Relies on the container being empty, as the constructors and every onClick leave it, and
     * adds an Open entry then a Remove entry in that order, handed to MenuHelper as two
     * single-entry rows.
     */
    public void populateMenu(ViewItem item) {
        this.boundObject = item;
        tvLable.setText(R.string.systemMenu);
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        int[] icons = {R.drawable.ic_mfm_folder_open, R.drawable.appmenu_ic_remove};
        for (int i = 0; i < 2; i++) {
            MenuItem menuItem = new MenuItem();
            // The cast holds only for kind 1 layouts, where componentHolder is the MainActivity.
            MainActivity mainActivity = (MainActivity) this.componentHolder;
            if (i == 0) {
                menuItem.label = mainActivity.getString(R.string.open);
                menuItem.icon = icons[i];
            } else {
                menuItem.label = mainActivity.getString(R.string.remove);
                menuItem.icon = icons[i];
            }
            menuItems.add(menuItem);
        }
        MenuHelper.addRows(menuContainer, menuItems, null, new int[][]{new int[]{0}, new int[]{1}}, this);
    }

    /**
     * Identifies a special folder either by its fixed package key or by its localized label, so a
     * ViewItem whose label equals the locked_apps string matches even if its pkg differs; valid
     * only for the default kind, where extraObject is the ViewItem and boundObject the
     * MainActivity.
     */
    public boolean matchesLabel(final int resource, final String pkg) {
        final ViewItem item = (ViewItem)this.extraObject;
        final MainActivity act = (MainActivity)this.boundObject;
        return pkg.equals(item.pkg) || act.getString(resource).equals(item.label);
    }

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            default:
                final HomeScreenView homeScreen = (HomeScreenView)this.payload;
                final MainActivity act = (MainActivity)this.boundObject;
                // Tag -1 is the header tile: close without acting.
                if ((int)v.getTag() == -1) {
                    this.menuContainer.removeAllViews();
                    ((LinearLayout)this.mainView).setVisibility(View.GONE);
                    homeScreen.dismissMenu();
                    return;
                }
                final int tag = (int)v.getTag();
                switch (tag) {
                    default:
                        break;
                    case 0:
                        // Each branch of tag 0 ends in break, so it never falls into the removal
                        // case.
                        if (this.matchesLabel(R.string.locked_apps, "launcher_app_locked")) {
                            homeScreen.openFolder(((ViewItem)this.extraObject).label);
                            break;
                        }
                        if (this.matchesLabel(R.string.hidden_apps, "launcher_app_hidden")) {
                            // A stored PIN must be confirmed through a dialog before unlocking;
                            // with no PIN the user is first sent to set one.
                            if (!AdPolicy.getHideAppPin(act).isEmpty()) {
                                new ConfirmationDialog(act, new UnlockRunnable(this, (byte) 1)).show();
                                break;
                            }
                            new NetworkLoader(act, "set_pin").show();
                            break;
                        }
                        else {
                            final ViewItem item = (ViewItem)this.extraObject;
                            act.openItem(new Attributes(item.label, false, R.drawable.transparent, item.pkg, false));
                            break;
                        }
                    case 1:
                        homeScreen.removeWithEffect((ViewItem)this.extraObject);
                        act.onAppRemoved(((ViewItem)this.extraObject).pkg);
                        // After the activity is told of the removal, the slot is kept but turned
                        // into an empty placeholder; pkg is left as it was.
                        final ViewItem removed = (ViewItem)this.extraObject;
                        removed.type = "AppEmpty";
                        removed.label = "";
                        removed.icon = null;
                        break;
                    case 2:
                        // Tag 2 refreshes the Locked Apps content for the page currently shown in
                        // the view pager.
                        LauncherItemUtils.runAsyncTask(act.viewPager.getCurrentItem(), new TaggedDispatcher(homeScreen, "Locked Apps", (byte) 11), act, "Locked Apps");
                        break;
                }
                // Every non-header tag ends here, so the menu is emptied, hidden and dismissed
                // after each action.
                this.menuContainer.removeAllViews();
                ((LinearLayout)this.mainView).setVisibility(View.GONE);
                homeScreen.dismissMenu();
                return;
            case 1:
                final HomeScreenView homeScreen2 = (HomeScreenView)this.extraObject;
                final MainActivity activity = (MainActivity)this.componentHolder;
                if ((int)v.getTag() != -1) {
                    final int tag2 = (int)v.getTag();
                    switch (tag2) {
                        default:
                            break;
                        case 1:
                            homeScreen2.removeWithEffect((ViewItem)this.boundObject);
                            // When removal happens inside an open folder other than the Desktop,
                            // the parent folder is reopened so it reflects the removal; follow-up
                            // work then runs on a background thread.
                            if (activity.homeScreen.isFolderOpen() && !((ViewItem)this.boundObject).parentFolder.equals("Desktop")) {
                                activity.homeScreen.openFolder(((ViewItem)this.boundObject).parentFolder);
                            }
                            new Thread(new ActionRunnable(this, (byte) 1)).start();
                            break;
                        case 0:
                            // The callback is closed before opening the item; it is null when the
                            // holder came from the third constructor.
                            final ItemCallback callback = (ItemCallback)this.payload;
                            if (callback != null) {
                                callback.dismiss();
                            }
                            final ViewItem item = (ViewItem)this.boundObject;
                            activity.openItem(new Attributes(item.label, false, R.drawable.filetype_dir, item.pkg, false));
                            break;
                    }
                }
                // Reached for tag -1 and for every action tag, so the menu closes after each
                // click.
                this.menuContainer.removeAllViews();
                homeScreen2.dismissMenu();
                return;
            case 0:
                final ImageView imageView = (ImageView)this.mainView;
                final String key = (String)this.extraObject;
                final Notification notification = (Notification)this.boundObject;
                // getVisibility() of 0 is View.VISIBLE, so this collapses an expanded row: the
                // arrow points down, the actions area hides and the label returns to the short
                // text.
                if (this.menuContainer.getVisibility() == 0) {
                    imageView.setImageResource(R.drawable.arrow_down);
                    this.menuContainer.setVisibility(View.GONE);
                    ((RelativeLayout)this.componentHolder).setVisibility(View.GONE);
                    this.tvLable.setText(notification.keyMap.get(key).tv_text);
                    return;
                }
                // Expanding shows the long text only when present; otherwise the short text stays.
                if (!android.text.TextUtils.isEmpty(notification.keyMap.get(key).bigText)) {
                    this.tvLable.setText(notification.keyMap.get(key).bigText);
                }
                imageView.setImageResource(R.drawable.arrow_up);
                this.menuContainer.setVisibility(View.VISIBLE);
                this.menuContainer.removeAllViews();
                // With actions, filling the container is deferred to a main-looper post and the
                // current padding kept; without actions the empty container gets zero padding.
                if (notification.keyMap.get(key).actions != null) {
                    new Handler(Looper.getMainLooper()).post(new TickTask(this, (byte) 20));
                    return;
                }
                this.menuContainer.setPadding(0, 0, 0, 0);
        }
    }
}
