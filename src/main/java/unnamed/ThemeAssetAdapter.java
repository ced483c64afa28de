/*
 * Feeds a RecyclerView from one list in one of four modes chosen at construction: 0 lists apps, 1
 * lists store fonts, 2 lists apps with their shortcuts, and 3 lists stickers. The untyped fields
 * hold different objects per mode, and onCreateViewHolder and onBindViewHolder cast them back by
 * mode, so the constructor and the mode must match. chooseFont gates a font on unlocking and on a
 * local file, downloading missing ones on a background thread. applyFont records the choice, bumps
 * counts, patches cached store pages and rebinds every row.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.calroro.maclauncher.activity.ThemesNewActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.AppShortcutsObj;
import com.calroro.maclauncher.model.FontItem;
import com.calroro.maclauncher.model.FontsResponse;
import com.calroro.maclauncher.model.StickerItem;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class ThemeAssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Hosting Activity in modes 0 to 2; in mode 3 it holds the stickers directory File instead.
     */
    public final Object activity;
    /**
     * Mode 1: id of the applied font, or null. Modes 0 and 2: a LayoutInflater. Mode 3: the
     * Context used for Glide and inflation. applyFont overwrites it with the newly applied id.
     */
    public Object context;
    /**
     * Modes 0 and 2: the FileUtilsCallback passed to icon requests. Mode 3: the set of sticker ids
     * currently downloading. Mode 1: read by applyFont as StoreCallbacks, and skipped when null.
     */
    public Object cache;
    /**
     * Rows in adapter order; the element type depends on the mode.
     */
    public final List items;
    public final byte mode;

    public ThemeAssetAdapter(BaseActivity activity, List fontItems) {
        super();
        this.mode = (byte) 1;
        this.activity = activity;
        this.items = fontItems;
        // Reads the applied font id saved under theme_prefs, the same key applyFont writes, so the
        // matching row binds as already applied.
        this.context = activity.getSharedPreferences("theme_prefs", 0).getString("applied_font_id", null);
    }

    public ThemeAssetAdapter(Context context, ArrayList arrayList) {
        super();
        this.mode = (byte) 3;
        // Starts with no downloads in progress; ids in this set bind with a progress bar.
        this.cache = new HashSet();
        this.context = context;
        this.items = arrayList;
        // Sticker files live in a stickers folder under the app's external files directory,
        // created here if absent.
        File file = new File(context.getExternalFilesDir(null), "stickers");
        this.activity = file;
        if (file.exists()) {
            return;
        }
        file.mkdirs();
    }

    public ThemeAssetAdapter(BaseActivity activity, ArrayList arrayList, HashMap iconMap, HashMap labelMap, byte b) {
        super();
        this.mode = b;
        // Both arms set the same fields. The stored byte alone decides whether rows bind as plain
        // apps (0) or as apps with shortcuts (2).
        switch (b) {
            case 2:
                this.activity = activity;
                this.context = LayoutInflater.from(activity);
                this.items = arrayList;
                this.cache = new FileUtilsCallback(activity, iconMap, labelMap);
                break;
            default:
                this.activity = activity;
                this.context = LayoutInflater.from(activity);
                this.items = arrayList;
                this.cache = new FileUtilsCallback(activity, iconMap, labelMap);
                break;
        }
    }

    @Override
    public final int getItemCount() {
        // Every mode counts the same items list.
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return ((ArrayList) this.items).size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        byte b = this.mode;
        switch (b) {
            case 0:
                final AppViewHolder appViewHolder = (AppViewHolder) holder;
                final AppDetail appDetail = (AppDetail) this.items.get(i);
                ((FileUtilsCallback) this.cache).getClass();
                // The icon is requested through an app-icon Uri whose part joins label, user id
                // and package. For example, label Mail, user 0 and package a.b give Mail0a.b.
                new ImageRequest((FileUtilsCallback) this.cache, Uri.fromParts("app-icon", appDetail.label + appDetail.userId + appDetail.pkg, null)).into(appViewHolder.icon);
                appViewHolder.appName.setText(((AppDetail) this.items.get(i)).label);
                appViewHolder.itemView.setOnClickListener(new ActionClickListener(this, appDetail, (byte) 0));
                return;

            case 1:
                final FontViewHolder fontViewHolder = (FontViewHolder) holder;
                Activity activity = (Activity) this.activity;
                FontItem fontItem = (FontItem) this.items.get(i);
                // A null font item leaves the recycled views as they were last bound.
                if (fontItem != null) {
                    if (fontItem.title != null) {
                        fontViewHolder.fontName.setText(fontItem.title);
                    }
                    if (fontItem.downloadCount != null) {
                        // downloadCount is text. A non-numeric value throws NumberFormatException
                        // here, since nothing in this method catches it.
                        long count = Long.parseLong(fontItem.downloadCount);
                        String countText;
                        // Shortens large counts, e.g. 1500 becomes "1.5K"
                        if (count < 1000L) {
                            countText = String.valueOf(count);
                        } else {
                            String[] suffixes = {"", "K", "M", "B", "T"};
                            double value = count;
                            // exponent is how many whole times 1000 fits into the count's
                            // magnitude, and it picks the suffix. For example, 2000000 gives
                            // exponent 2 and scaled 2.0, formatted as "2.0"; the trailing .0 is
                            // stripped, giving "2M".
                            int exponent = (int) (Math.log(value) / Math.log(1000.0));
                            double scaled = value / Math.pow(1000.0, exponent);
                            countText = String.format("%.1f", scaled).replaceAll("\\.0$", "") + suffixes[exponent];
                        }
                        fontViewHolder.downloads.setText(countText);
                    }
                    // Paid fonts not yet unlocked get the pro badge left of the name. All others
                    // have the drawable cleared, since a recycled view may still show it.
                    if (fontItem.isPaid && !UnlockManager.isUnlocked(activity, "Fonts", fontItem.id)) {
                        fontViewHolder.fontName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pro_mini, 0, 0, 0);
                    } else {
                        fontViewHolder.fontName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    // Prefers the thumbnail URL and falls back to the preview image, showing the
                    // card background while loading.
                    RequestBuilder m = Glide.with(activity).load(fontItem.thumbnailUrl != null ? fontItem.thumbnailUrl : fontItem.previewImage).placeholder(R.drawable.store_card_bg);
                    m.into(fontViewHolder.preview);
                    // The row whose id equals the stored applied id gets a disabled,
                    // half-transparent Applied button. Every other row is reset to an enabled
                    // Apply button.
                    if (fontItem.id.equals((String) this.context)) {
                        fontViewHolder.applyButton.setText(activity.getString(R.string.applied));
                        fontViewHolder.applyButton.setEnabled(false);
                        fontViewHolder.applyButton.setAlpha(0.5f);
                    } else {
                        fontViewHolder.applyButton.setText(activity.getString(R.string.apply));
                        fontViewHolder.applyButton.setEnabled(true);
                        fontViewHolder.applyButton.setAlpha(1.0f);
                    }
                    fontViewHolder.applyButton.setOnClickListener(new FontApplyClickListener(this, fontItem, i, (byte) 0));
                    return;
                }
                return;

            case 2:
                final ShortcutViewHolder shortcutViewHolder = (ShortcutViewHolder) holder;
                final ArrayList arrayList = (ArrayList) this.items;
                final AppDetail appDetail2 = ((AppShortcutsObj) arrayList.get(i)).appDetail;
                ((FileUtilsCallback) this.cache).getClass();
                new ImageRequest((FileUtilsCallback) this.cache, Uri.fromParts("app-icon", appDetail2.label + appDetail2.userId + appDetail2.pkg, null)).into(shortcutViewHolder.icon);
                shortcutViewHolder.appName.setText(((AppShortcutsObj) arrayList.get(i)).appDetail.label);
                // Each row gets its own nested adapter over that app's shortcut list.
                shortcutViewHolder.shortcutList.setAdapter(new ShortcutAdapter((Activity) this.activity, ((AppShortcutsObj) arrayList.get(i)).shortcutInfoList));
                return;

            default:
                final StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
                final StickerItem stickerItem = (StickerItem) this.items.get(i);
                Glide.with((Context) this.context).load(stickerItem.url).into(stickerViewHolder.stickerImage);
                // contains and exists are sampled at bind time and handed to both listeners, so
                // the listeners act on the state shown until the row is bound again.
                final boolean contains = ((HashSet) this.cache).contains(stickerItem.stickerId);
                final File file = new File((File) this.activity, stickerItem.stickerId + ".png");
                final boolean exists = file.exists();
                ImageView imageView = stickerViewHolder.downloadButton;
                ColorStateList tint = null;
                // Visibility 8 is View.GONE and 0 is View.VISIBLE. A download in progress shows
                // only the spinner. Otherwise the button shows a tick when the file exists or a
                // download icon when it does not, each with its own tint.
                if (contains) {
                    imageView.setVisibility(8);
                    stickerViewHolder.progressBar.setVisibility(0);
                } else {
                    stickerViewHolder.progressBar.setVisibility(8);
                    imageView.setVisibility(0);
                    if (exists) {
                        imageView.setImageResource(R.drawable.tick);
                        tint = ColorStateList.valueOf(Color.parseColor("#4CAF50"));
                    } else {
                        imageView.setImageResource(R.drawable.ic_download);
                        tint = ColorStateList.valueOf(Color.parseColor("#0084FF"));
                    }
                    imageView.setImageTintList(tint);
                }
                stickerViewHolder.downloadButton.setOnClickListener(new StickerClickListener(this, exists, contains, stickerItem, stickerViewHolder, (byte) 0));
                stickerViewHolder.itemView.setOnClickListener(new StickerClickListener(this, exists, contains, stickerItem, stickerViewHolder, (byte) 1));
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder notificationViewHolder;
        View inflate;
        // viewType is ignored; the layout depends only on the mode. Modes 0 and 2 use the stored
        // LayoutInflater, mode 1 builds one from the Activity and mode 3 from the stored Context,
        // and each holder's child views are looked up once here.
        switch (this.mode) {
            case 0:
                inflate = ((LayoutInflater) this.context).inflate(R.layout.choose_action_recycler_view_item, parent, false);
                notificationViewHolder = new AppViewHolder(inflate);
                ((AppViewHolder) notificationViewHolder).appName = (TextView) inflate.findViewById(R.id.tv_app_name);
                ((AppViewHolder) notificationViewHolder).icon = (ImageView) inflate.findViewById(R.id.iv_icon);
                break;
            case 1:
                inflate = LayoutInflater.from((Activity) this.activity).inflate(R.layout.item_font, parent, false);
                notificationViewHolder = new FontViewHolder(inflate);
                ((FontViewHolder) notificationViewHolder).preview = (ImageView) inflate.findViewById(R.id.iv_font_preview);
                ((FontViewHolder) notificationViewHolder).applyButton = (Button) inflate.findViewById(R.id.btn_apply_font);
                ((FontViewHolder) notificationViewHolder).fontName = (TextView) inflate.findViewById(R.id.tv_font_name);
                ((FontViewHolder) notificationViewHolder).downloads = (TextView) inflate.findViewById(R.id.tv_font_downloads);
                break;
            case 2:
                inflate = ((LayoutInflater) this.context).inflate(R.layout.shortcut_recycler_view_item, (ViewGroup) parent, false);
                notificationViewHolder = new ShortcutViewHolder(inflate);
                ((ShortcutViewHolder) notificationViewHolder).appName = (TextView) inflate.findViewById(R.id.tv_app_name);
                ((ShortcutViewHolder) notificationViewHolder).icon = (ImageView) inflate.findViewById(R.id.iv_icon);
                ((ShortcutViewHolder) notificationViewHolder).shortcutList = (RecyclerView) inflate.findViewById(R.id.rv_app_shortcut);
                break;
            default:
                inflate = LayoutInflater.from((Context) this.context).inflate(R.layout.item_sticker, parent, false);
                notificationViewHolder = new StickerViewHolder(inflate);
                ((StickerViewHolder) notificationViewHolder).stickerImage = (ImageView) inflate.findViewById(R.id.iv_sticker);
                ((StickerViewHolder) notificationViewHolder).downloadButton = (ImageView) inflate.findViewById(R.id.btn_download_sticker);
                ((StickerViewHolder) notificationViewHolder).progressBar = (ProgressBar) inflate.findViewById(R.id.pb_downloading);
                break;
        }
        return notificationViewHolder;
    }

    /**
     * Checks run in order. An unlock requirement opens UnlockDialog and stops. A missing or empty
     * fontUrl shows a toast and stops. Otherwise a cached fonts/<id>.ttf is applied at once, or,
     * after a toast, downloaded by FontDownloadTask on a new thread.
     */
    public void chooseFont(FontItem fontItem, int position) {
        Activity activity = (Activity) this.activity;
        if (UnlockManager.requiresUnlock(activity, "Fonts", fontItem.isPaid, fontItem.id)) {
            new UnlockDialog(activity, "Fonts", fontItem.id, fontItem.title, new FontApplyClickListener(this, fontItem, position, (byte) 1)).show();
            return;
        }
        if (fontItem.fontUrl == null || fontItem.fontUrl.isEmpty()) {
            ToastUtils.makeText(activity, R.string.font_url_missing, 0).show();
            return;
        }
        File file = new File(activity.getExternalFilesDir(null), "fonts");
        File file2 = new File(file, fontItem.id + ".ttf");
        if (file2.exists()) {
            applyFont(fontItem, file2, position);
        } else {
            ToastUtils.makeText(activity, R.string.downloading_font, 0).show();
            new Thread(new FontDownloadTask(this, fontItem, file, file2, position)).start();
        }
    }

    /**
     * Records fontItem as the applied font and refreshes the list. chooseFont calls it only when
     * the font file already exists.
     */
    public void applyFont(FontItem fontItem, File file, int position) {
        boolean z;
        Activity activity = (Activity) this.activity;
        ToastUtils.makeText(activity, R.string.font_applied, 0).show();
        if (activity instanceof ThemesNewActivity) {
            ThemesNewActivity activity2 = (ThemesNewActivity) activity;
            // An interstitial ad is shown only when the host is ThemesNewActivity and its ad is
            // loaded.
            if (activity2.interstitialAd != null) {
                activity2.interstitialAd.show(activity2);
            }
        }
        // Saves the id and absolute path under theme_prefs. The id is what the font constructor
        // reads back to mark the applied row.
        activity.getSharedPreferences("theme_prefs", 0).edit().putString("applied_font_id", fontItem.id).putString("applied_font_path", file.getAbsolutePath()).apply();
        UnlockManager.markApplied(activity, "Fonts", fontItem.id);
        LauncherUtils.saveAppliedItem(activity, "Fonts", fontItem);
        // Updating the stored id makes the next bind mark this font as applied and re-enable the
        // previous one.
        this.context = fontItem.id;
        try {
            // Bumps the shown count locally, so "41" becomes "42". A missing or non-numeric count
            // skips both the bump and the single-row refresh.
            fontItem.downloadCount = String.valueOf(Long.parseLong(fontItem.downloadCount) + 1);
            notifyItemChanged(position);
        } catch (NumberFormatException e) {
        }
        // FontCountTask runs on its own thread, so this method does not wait for it.
        new Thread(new FontCountTask(fontItem)).start();
        StoreCallbacks storeCallbacks2 = (StoreCallbacks) this.cache;
        if (storeCallbacks2 != null) {
            StoreFragment storeFragment = storeCallbacks2.fragment;
            // A null id skips the cache pass entirely.
            if (fontItem.id != null) {
                // Replaces the applied font in the cached store pages so they show the new count
                int i = 0;
                while (true) {
                    if (i >= storeFragment.offset) {
                        break;
                    }
                    // Pages are requested 20 at a time, so offsets 0, 20, 40 and so on up to below
                    // storeFragment.offset are rebuilt. Any category other than All, compared
                    // ignoring case, is added URL-encoded to the query.
                    String str2 = "https://api.launcherstore.example/fonts-api?limit=20&offset=" + i;
                    if (!storeFragment.selectedCategory.equalsIgnoreCase("All")) {
                        str2 = str2 + "&category=" + LauncherUtils.urlEncode(storeFragment.selectedCategory);
                    }
                    // The cache key combines URL, offset and category, so only pages cached under
                    // the same selection are found.
                    String cacheKey = StoreFragment.buildCacheKey(str2, i, storeFragment.selectedCategory);
                    String cachedJson = storeFragment.getCachedResponse(cacheKey);
                    if (cachedJson != null) {
                        try {
                            Gson gson = new Gson();
                            FontsResponse fontsResponse = gson.fromJson(cachedJson, FontsResponse.class);
                            if (fontsResponse != null && fontsResponse.data != null) {
                                int i2 = 0;
                                while (true) {
                                    if (i2 >= fontsResponse.data.size()) {
                                        z = false;
                                        break;
                                    }
                                    // The first item with a matching id is replaced by the updated
                                    // fontItem, and the page is written back as JSON.
                                    if (fontsResponse.data.get(i2).id.equals(fontItem.id)) {
                                        fontsResponse.data.set(i2, fontItem);
                                        storeFragment.cacheResponse(cacheKey, gson.toJson(fontsResponse));
                                        z = true;
                                        break;
                                    }
                                    i2++;
                                }
                                if (z) {
                                    Log.d("StoreFragment", "Updated font in cache for offset: " + i);
                                    // Breaks the outer loop too, so only the first cached page
                                    // containing the font is patched.
                                    break;
                                }
                            }
                        } catch (Exception e2) {
                            // A parse or write error only prints the stack trace; the loop goes on
                            // to the next page.
                            e2.printStackTrace();
                        }
                    }
                    i += 20;
                }
            }
        }
        // Rebinds every row so the Applied state moves from the old font to the new one.
        notifyDataSetChanged();
    }
}
