/*
 * A Runnable that runs one of several jobs, chosen by type. Type 0 applies a typeface, 1 sets a
 * bottom sheet's state, 2 delivers a Bundle to a listener, 3 changes a folder's icon in the
 * database, 4 clears the positions of desktop items, 5 loads widget items, 6 builds a view
 * background and 7 notifies subscribers. Any other type calls Processor.process. Cases 3 to 5 read
 * and write through ViewItemDao and then post a follow-up task to the UI thread, so they are meant
 * to run off it. Three constructors take type from the caller; the others fix it to 0, 2 or 6.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

@SuppressWarnings("all")
public final class DeferredTask implements Runnable
{
    /**
     * Selects the branch in run. A mismatch with what target and payload hold fails with
     * ClassCastException when run casts them.
     */
    public final byte type;
    
    /**
     * Its meaning depends on type. Note that the ReceiverHost constructor puts the host here and
     * the Bundle in target.
     */
    public final Object payload;
    
    public final int value;
    
    public final Object target;
    
    public DeferredTask(final Object target, final int value, final Object payload, final byte type) {
        super();
        this.type = type;
        this.target = target;
        this.value = value;
        this.payload = payload;
    }
    
    public DeferredTask(final ReceiverHost host, final int value, final Bundle bundle) {
        super();
        this.type = 2;
        this.payload = host;
        this.value = value;
        this.target = bundle;
    }
    
    public DeferredTask(final TextView textView, final Typeface typeface, final int value) {
        super();
        this.type = 0;
        this.target = textView;
        this.payload = typeface;
        this.value = value;
    }
    
    public DeferredTask(final Object payload, final Object target, final int value, final byte type) {
        super();
        this.type = type;
        this.payload = payload;
        this.target = target;
        this.value = value;
    }
    
    public DeferredTask(final int value, final Activity activity, final Object payload, final byte type) {
        super();
        this.type = type;
        this.value = value;
        this.target = activity;
        this.payload = payload;
    }
    
    public DeferredTask(final View view, final float n, final int value, final Integer color) {
        super();
        this.type = 6;
        this.target = view;
        this.value = value;
        this.payload = color;
    }
    
    @Override
    public void run() {
        switch (this.type) {
            default: {
                ((Processor)this.target).process(this.value, (Result)this.payload);
                return;
            }
            case 7: {
                // A CopyOnWriteArraySet iterator walks a snapshot, so subscribers added or removed
                // during dispatch do not disturb this loop.
                final Iterator<Subscriber> iterator = ((CopyOnWriteArraySet<Subscriber>)this.target).iterator();
                while (iterator.hasNext()) {
                    final Notifier notifier = (Notifier)this.payload;
                    final Subscriber subscriber = iterator.next();
                    // Disposed subscribers are skipped entirely, with no queue removal and no
                    // notification.
                    if (!subscriber.disposed) {
                        // -1 means no queue entry is dropped. Any other value is removed, by
                        // index, from the queue of every live subscriber before it is notified.
                        if (this.value != -1) {
                            subscriber.queue.removeAt(this.value);
                        }
                        subscriber.notified = true;
                        notifier.dispatch(subscriber.topic);
                    }
                }
                return;
            }
            case 6: {
                final int width = ((View)this.target).getWidth();
                final int height = ((View)this.target).getHeight();
                // A view that has not been laid out yet (width or height 0) keeps its current
                // background.
                if (width > 0 && height > 0) {
                    final Context context = ((View)this.target).getContext();
                    ((View)this.target).setBackground(BackgroundFactory.create(context, null, width, height, 12.0f * context.getResources().getDisplayMetrics().density, this.value, (Integer)this.payload));
                }
                return;
            }
            case 5: {
                // Loads the Widgets rows for the folder numbered value and copies each row field
                // by field into a ViewItem, including spanX and spanY.
                final List<DesktopItemRow> queryPage = FileExplorerApp.getInstance().getDatabase().getViewItemDao().findInFolder(this.value, "Widgets");
                final ArrayList<ViewItem> list = new ArrayList<ViewItem>();
                for (int i = 0; i < queryPage.size(); ++i) {
                    final ViewItem viewItem = new ViewItem();
                    viewItem.userId = queryPage.get(i).userId;
                    viewItem.mID = queryPage.get(i).id;
                    viewItem.xL = queryPage.get(i).xL;
                    viewItem.yL = queryPage.get(i).yL;
                    viewItem.xP = queryPage.get(i).xP;
                    viewItem.yP = queryPage.get(i).yP;
                    viewItem.pkg = queryPage.get(i).pkg;
                    viewItem.label = queryPage.get(i).label;
                    viewItem.rename = queryPage.get(i).rename;
                    viewItem.type = queryPage.get(i).type;
                    viewItem.useMask = queryPage.get(i).useMask;
                    viewItem.widgetId = queryPage.get(i).widgetId;
                    viewItem.widgetWidthDp = queryPage.get(i).widgetWidthDp;
                    viewItem.widgetHeightDp = queryPage.get(i).widgetHeightDp;
                    viewItem.parentFolder = queryPage.get(i).parentFolder;
                    viewItem.useTheme = queryPage.get(i).useTheme;
                    viewItem.themePackage = queryPage.get(i).themePackage;
                    viewItem.themeResIdName = queryPage.get(i).themeResIdName;
                    viewItem.url = queryPage.get(i).url;
                    viewItem.resIdName = queryPage.get(i).resIdName;
                    viewItem.time = queryPage.get(i).time;
                    viewItem.infoName = queryPage.get(i).infoName;
                    viewItem.noti_count = queryPage.get(i).notiCount;
                    viewItem.folderIconIndex = queryPage.get(i).folderIconIndex;
                    viewItem.isHidden = queryPage.get(i).isHidden;
                    viewItem.isLocked = queryPage.get(i).isLocked;
                    viewItem.isSystemWidget = queryPage.get(i).isSystemWidget;
                    viewItem.isCurrentUser = queryPage.get(i).isCurrentUser;
                    viewItem.color = queryPage.get(i).color;
                    viewItem.colorPos = queryPage.get(i).colorPos;
                    viewItem.pageNo = queryPage.get(i).pageNo;
                    viewItem.isResizeEnabled = queryPage.get(i).isResizeEnabled;
                    viewItem.spanX = queryPage.get(i).spanX;
                    viewItem.spanY = queryPage.get(i).spanY;
                    list.add(viewItem);
                }
                // The list is handed to RunnableTask 19 on the UI thread of the activity held in
                // target.
                LauncherItemUtils.runOnUiThread((Activity)this.target, new RunnableTask((byte)19, this, list, false));
                return;
            }
            case 4: {
                // Each Desktop row in folder value gets all four coordinates set to -1 and is
                // saved. A failed update is logged and the loop goes on, so some rows may keep
                // their old positions.
                final List<DesktopItemRow> rows = FileExplorerApp.getInstance().getDatabase().getViewItemDao().findInFolder(this.value, "Desktop");
                for (int j = 0; j < rows.size(); ++j) {
                    rows.get(j).xL = -1;
                    rows.get(j).yL = -1;
                    rows.get(j).xP = -1;
                    rows.get(j).yP = -1;
                    try {
                        FileExplorerApp.getInstance().getDatabase().getViewItemDao().update(rows.get(j));
                    }
                    catch (Exception ex) {
                        Log2.error("Utils", ex);
                    }
                }
                // MultiTask 21 receives the modified rows on the UI thread, whether or not every
                // update succeeded.
                LauncherItemUtils.runOnUiThread((Activity)this.target, new MultiTask((byte)21, this, rows, false));
                return;
            }
            case 3: {
                final ViewItemDao database = FileExplorerApp.getInstance().getDatabase().getViewItemDao();
                final ViewItem item = (ViewItem)this.target;
                // Looks up the row by label, page, parent folder and type. Only the first match is
                // changed; with no match, nothing is written, but the refresh below still runs.
                final List<DesktopItemRow> matches = database.findByLabel(item.label, item.pageNo, item.parentFolder, item.type);
                if (!matches.isEmpty()) {
                    final ViewItem folderItem = LauncherItemUtils.toViewItem(matches.get(0));
                    // value indexes the folder_imgs_name array and is also stored as
                    // folderIconIndex. A value outside the array throws
                    // ArrayIndexOutOfBoundsException.
                    folderItem.resIdName = ((MainActivity)this.payload).getResources().getStringArray(R.array.folder_imgs_name)[this.value];
                    folderItem.folderIconIndex = this.value;
                    folderItem.useTheme = false;
                    // Fields are copied back onto the fetched row. The id, userId, the four
                    // coordinates and the spans are not copied, so the row keeps its stored values
                    // for those.
                    final DesktopItemRow row = matches.get(0);
                    row.pkg = folderItem.pkg;
                    row.label = folderItem.label;
                    row.rename = folderItem.rename;
                    row.type = folderItem.type;
                    row.useMask = folderItem.useMask;
                    row.widgetId = folderItem.widgetId;
                    row.widgetWidthDp = folderItem.widgetWidthDp;
                    row.widgetHeightDp = folderItem.widgetHeightDp;
                    row.parentFolder = folderItem.parentFolder;
                    row.useTheme = folderItem.useTheme;
                    row.themePackage = folderItem.themePackage;
                    row.themeResIdName = folderItem.themeResIdName;
                    row.url = folderItem.url;
                    row.resIdName = folderItem.resIdName;
                    row.time = folderItem.time;
                    row.infoName = folderItem.infoName;
                    row.notiCount = folderItem.noti_count;
                    row.folderIconIndex = folderItem.folderIconIndex;
                    row.isHidden = folderItem.isHidden;
                    row.isLocked = folderItem.isLocked;
                    row.isSystemWidget = folderItem.isSystemWidget;
                    row.isCurrentUser = folderItem.isCurrentUser;
                    row.color = folderItem.color;
                    row.colorPos = folderItem.colorPos;
                    row.pageNo = folderItem.pageNo;
                    row.isResizeEnabled = folderItem.isResizeEnabled;
                    try {
                        FileExplorerApp.getInstance().getDatabase().getViewItemDao().update(row);
                    }
                    catch (Exception ex) {
                        Log2.error("Utils", ex);
                    }
                }
                // Runs on MainActivity.instance even when nothing was updated.
                MainActivity.instance.runOnUiThread(new RefreshTask(this, (byte)2));
                return;
            }
            case 2: {
                ((ReceiverHost)this.payload).listener.deliver(this.value, (Bundle)this.target);
                return;
            }
            case 1: {
                ((BottomSheetBehavior)this.payload).setState(this.value);
                return;
            }
            case 0: {
                final TextView textView = (TextView)this.target;
                final Typeface typeface = (Typeface)this.payload;
                final int style = this.value;
                // The variation settings are cleared before setTypeface and written back
                // afterwards, so the view ends up with the new typeface and the same variation
                // settings. Empty or null settings are left alone.
                final String fontVariationSettings = textView.getFontVariationSettings();
                if (!TextUtils.isEmpty((CharSequence)fontVariationSettings)) {
                    textView.setFontVariationSettings(null);
                }
                textView.setTypeface(typeface, style);
                if (!TextUtils.isEmpty((CharSequence)fontVariationSettings)) {
                    textView.setFontVariationSettings(fontVariationSettings);
                }
                return;
            }
        }
    }
}
