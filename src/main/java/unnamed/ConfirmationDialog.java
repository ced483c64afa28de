/*
 * Builds the launcher's yes/no, PIN and grid-size dialogs from one object whose constructors fill
 * a tag plus an optional index, page manager, target and callback. show picks the dialog. A tag
 * read as a PIN form asks for the PIN, and a match hands over to onPinAccepted, which acts on the
 * target by its runtime type. A callback leads to the grid picker. Anything else becomes a yes/no
 * question whose buttons pass this object to DialogClickListener. Fields a constructor does not
 * need stay null or -1, and later branches test which ones are set.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Attributes;
import com.themestime.mac.ui.launcher.R;

/**
 * The launcher's tagged confirmation dialogs. The tag picks the question; "Yes" runs the tag's
 * work through DialogClickListener (action 1), "No" only closes (action 0). The grid tags
 * ("grid_view_confirmation", "_drawer_grid_view_confirmation") instead offer the grid sizes; the
 * picked one is confirmed and saved through DialogClickListener2 kind 0, which then runs the
 * callback.
 */
public final class ConfirmationDialog {
    /**
     * Always an Activity in practice; show casts it back.
     */
    public final Object context;
    public final Object tag;
    /**
     * Holds -1 when the constructor has no position.
     */
    public final int index;
    public final Object page;
    /**
     * Holds a Runnable, an Attributes, an AppDetail or null. onPinAccepted branches on that type,
     * so the constructor used decides the action.
     */
    public final Object launchTarget;
    public final Object callback;

    public ConfirmationDialog(Activity activity, String tag, int index) {
        this.context = activity;
        this.tag = tag;
        this.index = index;
        this.page = null;
        this.launchTarget = null;
        this.callback = null;
    }

    /**
     * A non-null callback sends show to the grid picker, but only when the tag is not read as a
     * PIN form.
     */
    public ConfirmationDialog(LauncherSettingsActivity activity, String tag, ItemAction callback) {
        this.context = activity;
        this.tag = tag;
        this.index = -1;
        this.page = null;
        this.launchTarget = null;
        this.callback = callback;
    }

    /** Removing the current home page. */
    public ConfirmationDialog(Activity activity, PageManager page) {
        this.context = activity;
        this.tag = "delete_page_confirmation";
        this.index = -1;
        this.page = page;
        this.launchTarget = null;
        this.callback = null;
    }

    /**
     * The PIN-guarded forms: the hide-app PIN must be typed before the item or app is opened
     * ("app_pin_desktop", "file_manager_pin"), uninstalled ("uninstall_app"), locked ("lock_app")
     * or unlocked ("unlock_app").
     */
    public ConfirmationDialog(Activity activity, Attributes item, String tag) {
        this.context = activity;
        this.tag = tag;
        this.index = -1;
        this.page = null;
        this.launchTarget = item;
        this.callback = null;
    }

    /** A locked app tapped in the drawer at index: the PIN is asked before it opens. */
    public ConfirmationDialog(Activity activity, Attributes item, int index) {
        this.context = activity;
        this.tag = "app_pin_desktop";
        this.index = index;
        this.page = null;
        this.launchTarget = item;
        this.callback = null;
    }

    /**
     * The app tags "uninstall_app", "lock_app" and "unlock_app" end in _app, so show takes the PIN
     * path before it ever looks at the callback.
     */
    public ConfirmationDialog(Activity activity, AppDetail app, int index, String tag, Object callback) {
        this.context = activity;
        this.tag = tag;
        this.index = index;
        this.page = null;
        this.launchTarget = app;
        this.callback = callback;
    }

    /** The PIN guards the task: it runs once the right PIN is typed. */
    public ConfirmationDialog(Activity activity, Runnable task) {
        this.context = activity;
        this.tag = "pin_task";
        this.index = -1;
        this.page = null;
        this.launchTarget = task;
        this.callback = null;
    }

    /**
     * This test runs before the callback check in show, so a matching tag always gets the PIN
     * prompt. "app_pin_desktop" matches only through its explicit equals, since it ends in neither
     * suffix.
     */
    public final boolean isPinPrompt() {
        String key = (String) tag;
        return key.endsWith("_pin") || key.equals("pin_task") || key.endsWith("_app") || key.equals("app_pin_desktop");
    }

    /** Asks for the hide-app PIN; a wrong one is told and changes nothing. */
    public final void showPinPrompt(Activity activity) {
        android.widget.EditText input = new android.widget.EditText(activity);
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setHint(R.string.enter_pin);
        new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(R.string.enter_pin)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String pin = AdPolicy.getHideAppPin(activity);
                    // An empty stored PIN never matches, so with no PIN set every attempt is
                    // refused.
                    if (!pin.isEmpty() && pin.equals(input.getText().toString())) {
                        onPinAccepted(activity);
                    } else {
                        android.widget.Toast.makeText(activity, R.string.wrong_pin, android.widget.Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public final void onPinAccepted(Activity activity) {
        String key = (String) tag;
        // A Runnable target runs on any activity. The remaining actions need the home screen and
        // do nothing on any other activity.
        if (launchTarget instanceof Runnable) {
            ((Runnable) launchTarget).run();
            return;
        }
        if (!(activity instanceof MainActivity)) {
            return;
        }
        MainActivity home = (MainActivity) activity;
        // For an item, "file_manager_pin" opens the file manager at the item's name and package;
        // every other tag launches the item as an app.
        if (launchTarget instanceof Attributes) {
            Attributes item = (Attributes) launchTarget;
            if ("file_manager_pin".equals(key)) {
                home.openFileManager(item.name, item.pkg);
            } else {
                home.launchApp(item.pkg, item.infoName, item.userId, item.isCurrentUser);
            }
            return;
        }
        // Only the tag-and-index constructor leaves the target null, and then the file manager
        // opens at "Home" with an empty package.
        if (launchTarget == null) {
            home.openFileManager("Home", "");
            return;
        }
        // Any other target is treated as an AppDetail. Tags outside the three below reach default
        // and change nothing.
        AppDetail app = (AppDetail) launchTarget;
        switch (key) {
            case "uninstall_app":
                home.selectedApp = app;
                home.uninstallPackage(app.pkg, null);
                return;
            case "lock_app":
            case "unlock_app": {
                boolean lock = "lock_app".equals(key);
                // The in-memory flag changes at once. The table write runs on the background
                // executor, and adapters refresh on the UI thread only after it finishes.
                app.isLocked = lock;
                TaskExecutor.execute(home.backgroundExecutor, () -> {
                    LockedAppDao dao = com.calroro.maclauncher.FileExplorerApp.getDatabase().getLockedAppDao();
                    // Locking inserts a row with the label, package and user flag; unlocking
                    // deletes by the same package and user pair.
                    if (lock) {
                        LockedAppEntity row = new LockedAppEntity();
                        row.name = app.label;
                        row.packageName = app.pkg;
                        row.isCurrentUser = app.isCurrentUser;
                        dao.insert(row);
                    } else {
                        dao.delete(app.pkg, app.isCurrentUser);
                    }
                    home.runOnUiThread(home::notifyAdapters);
                });
                return;
            }
            default:
                return;
        }
    }

    public final void start() {
        show();
    }

    public final void show() {
        Activity activity = (Activity) context;
        // No dialog is built for an activity that is already finishing.
        if (activity.isFinishing()) {
            return;
        }
        String key = (String) tag;
        // The order matters: a PIN tag wins over a callback, and a callback wins over the yes/no
        // messages.
        if (isPinPrompt()) {
            showPinPrompt(activity);
            return;
        }
        if (callback != null) {
            showGridPicker(activity, key);
            return;
        }
        int message;
        switch (key) {
            case "backup_confirmation":
                message = R.string.backup_confirmation_message;
                break;
            case "restore_confirmation":
                message = R.string.restore_confirmation_message;
                break;
            case "delete_page_confirmation":
                message = R.string.delete_page_confirmation_message;
                break;
            case "open_control_center_confirmation":
                message = R.string.open_control_center_confirmation_message;
                break;
            // Any tag not listed above gets the apply-wallpaper message.
            default:
                message = R.string.apply_wallpaper_confirmation_message;
                break;
        }
        // The dialog is not cancelable, so it closes only through Yes or No and one of the two
        // listeners always runs.
        new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(R.string.confirmation)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogClickListener(this, (byte) 1))
                .setNegativeButton(R.string.no, new DialogClickListener(this, (byte) 0))
                .show();
    }

    /**
     * The desktop picker offers column counts from 4 to what the screen holds (GridMetrics), the
     * drawer picker its three icon sizes (the level the drawer reads). The stored choice is
     * preselected.
     */
    public final void showGridPicker(Activity activity, String key) {
        // Drawer values are the levels 0 to 2, with 1 as the stored default. Desktop values are
        // column counts from 4 up to the maximum. For example, a maximum of 7 gives 7 − 3 = 4
        // entries: 4, 5, 6 and 7.
        boolean drawer = "_drawer_grid_view_confirmation".equals(key);
        String[] labels;
        int[] values;
        int current;
        if (drawer) {
            labels = activity.getResources().getStringArray(R.array.drawer_grid_sizes);
            values = new int[]{0, 1, 2};
            current = PreferenceHelper.getPreferences(activity.getApplicationContext()).getInt("app_drawer_grid_size_v13", 1);
        } else {
            int max = GridMetrics.maxColumns(activity);
            labels = new String[max - 3];
            values = new int[max - 3];
            for (int i = 0; i < values.length; i++) {
                values[i] = i + 4;
                labels[i] = activity.getString(R.string.grid_columns_option, i + 4);
            }
            current = AdPolicy.getGridColumns(activity);
        }
        // checked stays -1 when the stored value is not offered. Then nothing is preselected and
        // the request starts at values[0], so OK without a tap saves that value.
        int checked = -1;
        for (int i = 0; i < values.length; i++) {
            if (values[i] == current) {
                checked = i;
            }
        }
        // The list listener below writes into this same request, and DialogClickListener2 reads it
        // when OK is pressed.
        ConfirmRequest request = new ConfirmRequest(activity, key, checked >= 0 ? values[checked] : values[0], callback);
        final int[] choices = values;
        new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom))
                .setTitle(drawer ? R.string.drawer_grid_size : R.string.desktop_grid_size)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> request.value = choices[which])
                .setPositiveButton(android.R.string.ok, new DialogClickListener2(request, (byte) 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
