/*
 * Feeds a RecyclerView in one of three modes, fixed by the constructor that was used: media
 * notifications, gesture-to-action rows, or a filterable widget picker. The shared untyped fields
 * hold a different type in each mode, so every method switches on viewType before casting them. In
 * picker mode, rebuildItems flattens the launcher widgets and the apps that have widgets into a
 * list of typed rows. getItemViewType, onCreateViewHolder and onBindViewHolder then read that list
 * by position. A set of app indices decides which apps also get a widget strip row, and the filter
 * text decides which entries appear at all.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.gesture.GestureSettings;
import com.calroro.maclauncher.model.Notification;
import com.calroro.maclauncher.model.WidgetModel;
import com.calroro.maclauncher.notifications.NotificationService;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class LauncherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Mode of this adapter: 0 = media notifications, 1 = gestures, 2 = widget picker.
    // The remaining fields hold different data depending on the mode.
    public final byte viewType;
    /**
     * The host activity; it is cast to MainActivity in picker mode and to GestureSettings in
     * gesture mode.
     */
    public final Context context;
    /**
     * Holds the notification list in mode 0, a LayoutInflater in mode 1, and the list of app
     * widget models in mode 2.
     */
    public final Object source;
    /**
     * Holds a main-thread Handler in mode 0, the gesture names used as keys into the activity's
     * gestureMap in mode 1, and the flattened ListItem rows in mode 2.
     */
    public final Object items;
    /**
     * Holds the UiTaskRunner that the Handler posts in mode 0, the displayed action names in mode
     * 1, and the set of app indices to expand in mode 2.
     */
    public final Object holderState;
    /**
     * Holds a lazily cached MediaSessionManager in mode 0, the icon TypedArray in mode 1, and the
     * ServiceContainer handed to touch handlers in mode 2.
     */
    public Object sourceIcons;
    /**
     * Holds the holder of the last bound playing item in mode 0, the gesture labels in mode 1, and
     * the launcher widget entries in mode 2.
     */
    public Object sourceLabels;
    /**
     * Holds the parent ViewGroup saved in onCreateViewHolder in mode 0, the action keys matched
     * against stored gesture values in mode 1, and the search text in mode 2.
     */
    public Object filter;

    public LauncherListAdapter(MainActivity activity, ArrayList<Notification> notifications) {
        this.viewType = 0;
        // The Handler and the runner are created together, so that onBindViewHolder can repost the
        // runner one second later while media plays.
        this.items = new Handler(Looper.getMainLooper());
        this.holderState = new UiTaskRunner(this, (byte) 15);
        this.context = activity;
        this.source = notifications;
    }

    /**
     * Widget picker constructor; the activity must be a MainActivity, because it is cast to one
     * here and again when binding.
     */
    public LauncherListAdapter(Activity activity, ServiceContainer hiddenAppsManager, List<WidgetEntry> items, ArrayList<WidgetModel> appWidgets) {
        this.viewType = 2;
        this.items = new ArrayList<ListItem>();
        this.holderState = new HashSet<Integer>();
        // An empty filter makes matchesFilter accept every label, so the first rebuild lists
        // everything.
        this.filter = "";
        this.context = (MainActivity) activity;
        this.sourceIcons = hiddenAppsManager;
        this.sourceLabels = items;
        this.source = appWidgets;
        // Builds the rows at once so that getItemCount is valid before the first layout. items,
        // holderState, filter and the sources must already be set at this point, because
        // rebuildItems reads all of them.
        rebuildItems();
    }

    public LauncherListAdapter(GestureSettings activity) {
        this.viewType = 1;
        this.context = activity;
        this.source = LayoutInflater.from(activity);
        // Icons, labels and gesture keys come from parallel resource arrays indexed by the same
        // adapter position, and the row count is the length of the icon array.
        this.sourceIcons = activity.getResources().obtainTypedArray(R.array.gestures_imgs);
        this.sourceLabels = activity.getResources().getStringArray(R.array.gestures_array);
        this.items = ShortcutHelper.getQuickAccessNames(activity, R.array.gestures_array);
        // Action display names and the action keys stored in filter are parallel arrays, matched
        // by index in onBindViewHolder.
        this.holderState = activity.getResources().getStringArray(R.array.functions_array);
        this.filter = ShortcutHelper.getQuickAccessNames(activity, R.array.functions_array);
    }

    @Override
    public final int getItemCount() {
        // Mode 0 counts notifications and treats a null list as empty, mode 1 counts icons, and
        // mode 2 counts the flattened rows.
        switch (viewType) {
            case 0: {
                ArrayList<?> source = (ArrayList<Notification>) this.source;
                if (source != null) {
                    return source.size();
                }
                return 0;
            }
            case 1:
                return ((TypedArray) sourceIcons).length();
        }
        return ((ArrayList<?>) items).size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only picker rows carry their own type (0 section header, 1 launcher widget, 2 app
        // header, 3 widget strip); the other modes use the default type.
        switch (viewType) {
            case 2:
                return ((ListItem) ((ArrayList<ListItem>) items).get(position)).type;
        }
        return super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        byte b = viewType;
        Object holderState = this.holderState;
        Object source = this.source;
        Object items = this.items;
        Context context = this.context;
        switch (b) {
            case 0: {
                NotificationViewHolder holder2 = (NotificationViewHolder) holder;
                UiTaskRunner callback = (UiTaskRunner) holderState;
                Handler handler = (Handler) items;

                View itemView = holder2.itemView;
                View equalizer = holder2.playingIndicator;
                TextView headerText = holder2.headerText;
                ImageView appIcon = holder2.appIcon;
                ImageView actionIcon = holder2.senderIcon;
                LinearLayout actionsContainer = holder2.actionsContainer;

                // Drops the long-click handler left from an earlier binding of this recycled view;
                // a new one is set at the end of the binding.
                itemView.setOnLongClickListener(null);
                itemView.setLongClickable(false);

                Notification notification = ((ArrayList<Notification>) source).get(position);

                if (notification.icon != null) {
                    appIcon.setImageBitmap(notification.icon);
                    appIcon.setColorFilter(-16777216);
                }

                headerText.setText(notification.app_name + " . " + notification.conversation_title);
                headerText.setTag(notification.isClearable);
                holder2.titleText.setText(notification.tv_title);
                holder2.bodyText.setText(notification.tv_text);

                String packageName = notification.pack;
                boolean mediaPlaying = false;

                // Asks the media session service, using the notification listener component for
                // access, whether any active session from the same package is playing. Any
                // exception, such as a denied permission or a null playback state, skips the rest
                // of the loop and leaves mediaPlaying false.
                try {
                    MediaSessionManager mediaSessionManager = (MediaSessionManager) this.sourceIcons;
                    // Caches the manager in sourceIcons, so later bindings skip the system service
                    // lookup.
                    if (mediaSessionManager == null) {
                        mediaSessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
                        this.sourceIcons = mediaSessionManager;
                    }
                    List<MediaController> sessions = mediaSessionManager.getActiveSessions(
                            new ComponentName(context.getApplicationContext(), NotificationService.class));

                    for (int i = 0; i < sessions.size(); i++) {
                        if (sessions.get(i).getPlaybackState().getState() == PlaybackState.STATE_PLAYING
                                && sessions.get(i).getPackageName().equals(packageName)) {
                            mediaPlaying = true;
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }

                // While media is playing, this holder becomes the one remembered in sourceLabels.
                // The runner is removed before it is posted again, so at most one pending copy
                // runs a second later.
                if (mediaPlaying) {
                    sourceLabels = holder2;
                    equalizer.setVisibility(View.VISIBLE);
                    handler.removeCallbacks(callback);
                    handler.postDelayed(callback, 1000);
                } else {
                    equalizer.setVisibility(View.GONE);
                }

                actionsContainer.setVisibility(View.GONE);

                // Rows with a sender icon get a rounded background tinted from the sender colour,
                // which falls back to light gray when the notification has none.
                if (notification.senderIcon != null) {
                    actionIcon.setVisibility(View.VISIBLE);
                    actionIcon.setImageBitmap(notification.senderIcon);

                    int dominantColor = notification.senderLightVibrant != null
                            ? notification.senderLightVibrant
                            : context.getColor(R.color.lightgray);
                    Resources resources = context.getResources();
                    ThreadLocal typedValueCache = DrawableLoader.typedValues;
                    Drawable background = resources.getDrawable(R.drawable.trans_white_rounded_corner_bg, null);
                    // The result keeps 30 percent of the sender colour and takes 70 percent from
                    // the translucent white, so the tint always stays light.
                    int tintedColor = ColorUtils.blendARGB(dominantColor, Color.parseColor("#77FFFFFF"), 0.7f);

                    // mutate gives this drawable its own state, so recolouring it does not tint
                    // other views loaded from the same resource.
                    background.mutate();
                    // Only shape, gradient and color drawables are recoloured; any other drawable
                    // keeps its original colour.
                    if (background instanceof ShapeDrawable) {
                        ((ShapeDrawable) background).getPaint().setColor(tintedColor);
                    } else if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setColor(tintedColor);
                    } else if (background instanceof ColorDrawable) {
                        ((ColorDrawable) background).setColor(tintedColor);
                    }
                    itemView.findViewById(R.id.noti_main_bg).setBackground(background);

                } else {
                    // Without a sender icon, the action icon ends up showing the play drawable
                    // whatever the session lookup by title finds.
                    String title = notification.tv_title.toString();
                    try {
                        MediaSessionManager mediaSessionManager = (MediaSessionManager) this.sourceIcons;
                        if (mediaSessionManager == null) {
                            mediaSessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
                            this.sourceIcons = mediaSessionManager;
                        }
                        List<MediaController> sessions = mediaSessionManager.getActiveSessions(
                                new ComponentName(context.getApplicationContext(), NotificationService.class));

                        boolean found = false;
                        for (int i = 0; i < sessions.size(); i++) {
                            if (sessions.get(i).getMetadata().getText(MediaMetadata.METADATA_KEY_TITLE).equals(title)) {
                                found = true;
                                sessions.get(i).getMetadata().getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                                break;
                            }
                        }
                        if (!found) {
                            LauncherUtils.drawableToBitmap(context, context.getDrawable(R.drawable.music_play), 50);
                        }
                    } catch (Exception ignored) {
                        LauncherUtils.drawableToBitmap(context, context.getDrawable(R.drawable.music_play), 50);
                    }
                    actionIcon.setImageResource(R.drawable.music_play);
                }

                itemView.setOnClickListener(new ActionClickListener(this, holder2, (byte) 2));

                // The container was hidden above and is shown again here. removeAllViews drops the
                // buttons added by a previous binding, so actions are not duplicated when the view
                // is reused.
                actionsContainer.setVisibility(View.VISIBLE);
                actionsContainer.removeAllViews();
                actionsContainer.setOrientation(LinearLayout.HORIZONTAL);

                if (notification.actions != null) {
                    for (int i = 0; i < notification.actions.size(); i++) {
                        ImageView actionButton = (ImageView) LayoutInflater.from(context)
                                .inflate(R.layout.notification_action_item_music, null);

                        Resources resources = context.getResources();
                        ThreadLocal typedValueCache = DrawableLoader.typedValues;
                        // Starts from a fallback drawable and replaces it with the action's icon,
                        // loaded through the posting app's package context; if that lookup throws,
                        // the fallback stays.
                        Drawable actionDrawable = resources.getDrawable(R.drawable.bright, null);
                        try {
                            actionDrawable = context.createPackageContext(notification.pack, 0)
                                    .getDrawable(notification.actions.get(i).actionIcon);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (actionDrawable != null) {
                            actionDrawable.setTint(Color.BLACK);
                            actionButton.setImageDrawable(actionDrawable);
                            actionButton.setColorFilter(Color.BLACK);
                        }

                        // The button was inflated without a parent, so it only gets LinearLayout
                        // params once it is added; the 15 dp start margin is therefore set after
                        // addView.
                        actionsContainer.addView(actionButton);
                        ((LinearLayout.LayoutParams) actionButton.getLayoutParams())
                                .setMarginStart((int) LauncherUtils.dpToPx(15.0F, context));

                        // Each button is given the notification and its action index i, so a tap
                        // targets that one action.
                        actionButton.setOnClickListener(new NotificationActionListener(notification, i, (byte) 0));
                    }
                }

                // Set last, replacing the null listener that was cleared at the start of this
                // binding.
                itemView.setOnLongClickListener(new ConsumingLongClickListener((byte) 0));
                return;
            }
            case 1: {
                GestureViewHolder holder2 = (GestureViewHolder) holder;
                String[] actionKeys = (String[]) holderState;

                // The icon and the label come from the parallel arrays at this position.
                holder2.iconView.setImageDrawable(((TypedArray) sourceIcons).getDrawable(position));
                holder2.nameText.setText(((String[]) sourceLabels)[position]);

                // Reads the stored setting for this gesture by its key. A missing or empty value
                // is shown as the do-nothing label.
                String gestureKey = (String) ((GestureSettings) (Activity) context)
                        .gestureMap.get(((String[]) items)[position]);

                String actionName = gestureKey;
                if (gestureKey == null || gestureKey.isEmpty()) {
                    actionName = ((Activity) context).getString(R.string.gesture_do_nothing);
                } else {
                    int i;
                    // Finds the stored value among the action keys and shows the display name at
                    // the same index. The loop stops at the shorter of the two arrays. A value
                    // that matches no key is shown as it is stored; for example, a value equal to
                    // the third key shows the third display name.
                    for (i = 0; i < ((String[]) filter).length && i < actionKeys.length; i++) {
                        if (((String[]) filter)[i].equals(gestureKey)) {
                            actionName = actionKeys[i];
                            break;
                        }
                    }
                }
                holder2.valueText.setText(actionName);

                holder2.itemView.setOnClickListener(new ActionClickListener(this, holder2, (byte) 5));
                return;
            }
            default: {
                MainActivity mainActivity = (MainActivity) context;
                ArrayList<WidgetModel> appWidgets = (ArrayList<WidgetModel>) source;
                ArrayList<ListItem> listItems = (ArrayList<ListItem>) items;

                ListItem listItem = listItems.get(position);
                int itemType = listItem.type;
                // appIndex points into the app widget list for rows of type 2 and 3, and is -1 for
                // section and launcher rows.
                int appIndex = listItem.appIndex;

                switch (itemType) {
                    case 0:
                        WidgetPickerSectionViewHolder sectionHolder = (WidgetPickerSectionViewHolder) holder;
                        sectionHolder.titleText.setText(listItem.titleRes);
                        return;
                    case 1: {
                        WidgetPickerLauncherViewHolder launcherHolder = (WidgetPickerLauncherViewHolder) holder;
                        WidgetEntry item = listItem.launcherItem;
                        TextView labelView = launcherHolder.labelText;
                        View root = launcherHolder.root;

                        labelView.setText(item.titleRes);

                        // PreviewLoader receives the image view, a key made of a fixed prefix plus
                        // the preview resource id, and a callback bound to this entry.
                        String imageKey = "launcher-widget|" + item.previewRes;
                        AdapterRunnable previewCallback = new AdapterRunnable(this, item, (byte) 24);
                        PreviewLoader.load(launcherHolder.previewImage, imageKey, previewCallback, null);

                        // The premium badge shows only for premium entries, and only while the
                        // user is not ad-free.
                        launcherHolder.premiumBadge.setVisibility(item.premium && !MainActivity.adFree ? View.VISIBLE : View.GONE);

                        root.setOnClickListener(new AdapterClickListener(this, item, (byte) 5));
                        // The touch handler gets the ServiceContainer kept in sourceIcons, along
                        // with a drop callback bound to this entry and holder.
                        root.setOnTouchListener(new TouchHandler(
                                (ServiceContainer) sourceIcons,
                                new DropCallback2(this, item, launcherHolder, (byte) 12)));
                        return;
                    }
                    case 2: {
                        WidgetPickerAppViewHolder appHolder = (WidgetPickerAppViewHolder) holder;
                        WidgetModel widgetModel = appWidgets.get(appIndex);

                        appHolder.iconView.setImageDrawable(widgetModel.icon);
                        appHolder.nameText.setText(widgetModel.appName);

                        int widgetCount = widgetModel.widgetItems.size();
                        // Uses the singular string for exactly one widget and the formatted plural
                        // string otherwise, so 3 widgets give the plural form with 3.
                        appHolder.countText.setText(widgetCount == 1
                                ? mainActivity.getString(R.string.widget_picker_count_one)
                                : mainActivity.getString(R.string.widget_picker_count_many, widgetCount));

                        // An app counts as expanded when the next row is type 3, because
                        // rebuildItems puts an app's strip straight after its header; the arrow
                        // then turns 180 degrees.
                        boolean isExpanded = false;
                        if (position + 1 < listItems.size()) {
                            isExpanded = listItems.get(position + 1).type == 3;
                        }
                        appHolder.expandArrow.setRotation(isExpanded ? 180.0f : 0.0f);

                        View divider = appHolder.divider;
                        boolean isLast = position == listItems.size() - 1;
                        boolean nextIsSection = false;

                        if (position + 1 < listItems.size()) {
                            nextIsSection = listItems.get(position + 1).type == 0;
                        }
                        // The divider is hidden on the last row, before a section header, and when
                        // the app's own strip follows.
                        divider.setVisibility((isLast || nextIsSection) || isExpanded ? View.INVISIBLE : View.VISIBLE);

                        applyGroupBackground(appHolder.groupView, position);
                        appHolder.header.setOnClickListener(new AdapterClickListener(this, listItem, (byte) 6));
                        return;
                    }
                    case 3: {
                        WidgetPickerWidgetsViewHolder widgetsHolder = (WidgetPickerWidgetsViewHolder) holder;
                        RecyclerView recyclerView = widgetsHolder.recyclerView;
                        WidgetModel widgetModel = appWidgets.get(appIndex);

                        // Every bind installs a fresh horizontal LinearLayoutManager and a new
                        // WidgetPreviewAdapter for this app's widgets.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity, 0, false));
                        recyclerView.setAdapter(new WidgetPreviewAdapter(this, appIndex, widgetModel));

                        boolean isLastOverall = position == listItems.size() - 1;
                        // A strip's divider is hidden only when the strip is the very last row.
                        widgetsHolder.divider.setVisibility(isLastOverall ? View.INVISIBLE : View.VISIBLE);

                        applyGroupBackground(widgetsHolder.groupView, position);
                        return;
                    }
                    default:
                        return;
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater;
        byte b = this.viewType;

        switch (b) {
            case 0: {
                inflater = LayoutInflater.from(context);
                // Keeps the parent view group in the filter field.
                filter = parent;
                View view = inflater.inflate(R.layout.media_notification_list_items, parent, false);
                NotificationViewHolder holder = new NotificationViewHolder(view);
                return holder;
            }
            case 1: {
                // Reuses the inflater cached at construction, and looks up the holder's child
                // views once here rather than on every bind.
                View view = ((LayoutInflater) source).inflate(R.layout.gesture_recycler_view_item, parent, false);
                GestureViewHolder holder = new GestureViewHolder(view);
                holder.nameText = (TextView) view.findViewById(R.id.tv_gesture_name);
                holder.valueText = (TextView) view.findViewById(R.id.tv_gesture_value);
                holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
                return holder;
            }
            default: {
                inflater = LayoutInflater.from(parent.getContext());

                // Picker view types match ListItem.type: 1 is a launcher widget, 2 an app header,
                // 3 a widget strip, and anything else, in practice 0, is a section header.
                if (viewType == 1) {
                    View view = inflater.inflate(R.layout.item_widget_picker_launcher, parent, false);
                    return new WidgetPickerLauncherViewHolder(view);
                }

                if (viewType == 2) {
                    View view = inflater.inflate(R.layout.item_widget_picker_app, parent, false);
                    return new WidgetPickerAppViewHolder(view);
                }

                if (viewType == 3) {
                    View view = inflater.inflate(R.layout.item_widget_picker_widgets, parent, false);
                    return new WidgetPickerWidgetsViewHolder(view);
                }

                View view = inflater.inflate(R.layout.item_widget_picker_section, parent, false);
                return new WidgetPickerSectionViewHolder(view);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only notification rows clear a running animation before reuse; the other modes do
        // nothing here.
        switch (viewType) {
            case 0: {
                View itemView = ((NotificationViewHolder) holder).itemView;
                itemView.clearAnimation();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // In picker mode, a launcher widget row that leaves the window has its preview work
        // cancelled through PreviewLoader; other rows and modes are left alone.
        switch (viewType) {
            case 2:
                if (holder instanceof WidgetPickerLauncherViewHolder) {
                    PreviewLoader.cancel(((WidgetPickerLauncherViewHolder) holder).previewImage);
                }
        }
    }

    /**
     * Only valid in picker mode, where filter is a String. It returns true for every text while
     * the filter is empty. Otherwise it lowercases the text with the default locale and checks for
     * the filter as a substring, so "Clock" becomes "clock" and matches the filter "clo".
     */
    public boolean matchesFilter(String text) {
        if (((String) filter).isEmpty()) {
            return true;
        }
        text = text.toLowerCase(Locale.getDefault());
        return text.contains((String) filter);
    }

    /**
     * Rebuilds the picker rows from scratch, then marks the whole list as changed. Matching
     * launcher entries come first under a launcher section header. Matching apps follow under an
     * apps header, each optionally followed by its widget strip. For example, with the filter
     * "clock", no matching launcher entry and one matching app at index 4, the rows are a section
     * header, app header 4 and, if expanded, strip 4.
     */
    public void rebuildItems() {
        List<WidgetEntry> launcherItems = (List<WidgetEntry>) sourceLabels;
        ArrayList<WidgetModel> appWidgets = (ArrayList<WidgetModel>) source;
        ArrayList<ListItem> items = (ArrayList<ListItem>) this.items;

        items.clear();

        boolean hasLauncherWidgets = false;
        // Each section header is added just before the first matching entry of its group, so an
        // empty group gets no header.
        for (int i = 0; i < launcherItems.size(); i++) {
            WidgetEntry item = launcherItems.get(i);
            String label = ((MainActivity) context).getString(item.titleRes);
            if (matchesFilter(label)) {
                if (!hasLauncherWidgets) {
                    items.add(new ListItem(0, R.string.widget_picker_launcher_section, null, -1));
                    hasLauncherWidgets = true;
                }
                items.add(new ListItem(1, 0, item, -1));
            }
        }

        boolean hasLiveWidgets = false;
        for (int i = 0; i < appWidgets.size(); i++) {
            WidgetModel appModel = appWidgets.get(i);
            boolean includeApp = false;

            // An app is kept if its name matches, or failing that, if any of its widget labels
            // matches. Null names and null labels never match.
            if (appModel.appName != null && matchesFilter(appModel.appName)) {
                includeApp = true;
            } else {
                for (int j = 0; j < appModel.widgetItems.size(); j++) {
                    String widgetLabel = appModel.widgetItems.get(j).label;
                    if (widgetLabel != null && matchesFilter(widgetLabel)) {
                        includeApp = true;
                        break;
                    }
                }
            }

            if (includeApp) {
                if (!hasLiveWidgets) {
                    items.add(new ListItem(0, R.string.widget_picker_apps_section, null, -1));
                    hasLiveWidgets = true;
                }
                // Rows of type 2 and 3 carry the app's index i into appWidgets, which
                // onBindViewHolder uses to fetch the model.
                items.add(new ListItem(2, 0, null, i));

                // Expanded when toggled open, or when only a widget label (not the app name) matches the filter
                boolean shouldExpand = ((HashSet<Integer>) holderState).contains(i)
                        || !((String) filter).isEmpty() && !matchesFilter(((WidgetModel) appWidgets.get(i)).appName == null
                        ? "" : ((WidgetModel) appWidgets.get(i)).appName);

                if (shouldExpand) {
                    items.add(new ListItem(3, 0, null, i));
                }
            }
        }

        // Every row is rebound, since filtering can shift the position and the type of any row.
        notifyDataSetChanged();
    }

    /**
     * Picks a rounded background from where the row sits in a run of consecutive app header and
     * strip rows: single, top, bottom or middle. For example, with the rows section, app, strip,
     * app, the first app is top, its strip is middle, and the last app is bottom.
     */
    public void applyGroupBackground(View itemView, int position) {
        ArrayList<ListItem> items = (ArrayList<ListItem>) this.items;

        // Checking position 0 and the last index first keeps both neighbour lookups inside the
        // list.
        boolean isFirstInGroup =
                (position == 0) ||
                        (items.get(position - 1).type != 2 && items.get(position - 1).type != 3);

        boolean isLastInGroup =
                (position == items.size() - 1) ||
                        (items.get(position + 1).type != 2 && items.get(position + 1).type != 3);

        int backgroundRes;
        if (isFirstInGroup && isLastInGroup) {
            backgroundRes = R.drawable.widget_picker_group_single;
        } else if (isFirstInGroup) {
            backgroundRes = R.drawable.widget_picker_group_top;
        } else if (isLastInGroup) {
            backgroundRes = R.drawable.widget_picker_group_bottom;
        } else {
            backgroundRes = R.drawable.widget_picker_group_mid;
        }

        itemView.setBackgroundResource(backgroundRes);
    }
}
