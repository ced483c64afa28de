/*
 * Routes the store screen's callbacks. Theme and wallpaper clicks open a detail activity with the
 * item serialized to JSON, and a category change reloads the list. A network error ends the
 * loading state. An activity result merges an edited item back into the adapter and into the
 * cached page that holds it. The kind byte picks the activity-result path: 0 handles wallpaper
 * results, and any other value handles theme results; error handling is identical for every kind.
 * Both result paths can also hand a purchase request up to the hosting activity and finish it,
 * even when the item update was skipped.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.calroro.maclauncher.activity.ThemeDetailActivity;
import com.calroro.maclauncher.activity.WallpaperDetailActivity;
import com.calroro.maclauncher.model.ThemeItem;
import com.calroro.maclauncher.model.ThemesResponse;
import com.calroro.maclauncher.model.WallpaperItem;
import com.calroro.maclauncher.model.WallpapersResponse;
import com.google.gson.Gson;

import java.util.List;

/**
 * Only onErrorResponse and onActivityResult read kind, which is fixed at construction; the click
 * and category handlers behave the same for every kind.
 */
public final class StoreCallbacks implements ThemeClickListener, CategorySelectionListener, WallpaperClickListener, Response.ErrorListener, ActivityResultCallback<ActivityResult> {
   public final byte kind;
   public final StoreFragment fragment;

   public StoreCallbacks(StoreFragment fragment, byte b) {
      this.kind = b;
      this.fragment = fragment;
   }

   @Override
   public void onThemeClicked(ThemeItem item, int position) {
      String apiKey = StoreFragment.apiKey;
      // The whole item travels as JSON under item_json, and position is sent along; the theme
      // result path later reads an updated_position extra to choose the adapter row to replace.
      Intent intent = new Intent(this.fragment.context, ThemeDetailActivity.class);
      intent.putExtra("item_json", new Gson().toJson(item));
      intent.putExtra("position", position);
      // Launched with no options, so the result is delivered to whichever callback the fragment
      // registered with this launcher.
      this.fragment.storagePermissionLauncher.launch(intent, null);
   }

   @Override
   public void onCategorySelected(int position, String category) {
      String apiKey = StoreFragment.apiKey;
      StoreFragment storeFragment = this.fragment;
      // Reselecting the current category does nothing; only a change stores the new value and
      // calls refresh. selectedCategory must be non-null here or equals throws.
      if (!storeFragment.selectedCategory.equals(category)) {
         storeFragment.selectedCategory = category;
         storeFragment.refresh();
      }
   }

   @Override
   public void onWallpaperClicked(WallpaperItem wallpaper) {
         String apiKey = StoreFragment.apiKey;

         // Besides the JSON copy, url, title and id go as separate extras, and type is always
         // Wallpapers.
         Intent intent = new Intent(this.fragment.context, WallpaperDetailActivity.class);
         intent.putExtra("url", wallpaper.imageUrl);
         intent.putExtra("title", wallpaper.title);
         intent.putExtra("wallpaper_id", wallpaper.id);
         intent.putExtra("item_json", new Gson().toJson(wallpaper));
         intent.putExtra("type", "Wallpapers");

         // Wallpaper details go through filePickerLauncher rather than the launcher used for
         // themes, so their results reach a different registered callback.
         this.fragment.filePickerLauncher.launch(intent, null);
   }

   @Override
   public void onErrorResponse(VolleyError error) {
       // Every branch runs the same steps. It clears the loading flag, hides the progress bar (8
       // is View.GONE) and shows the list (0 is View.VISIBLE), each only when that view reference
       // is non-null. It then prints the stack trace.
       switch (this.kind) {
           case 4:
               String apiKey_p4 = StoreFragment.apiKey;
               this.fragment.loading = false;
               if (this.fragment.progressBar != null) this.fragment.progressBar.setVisibility(8);
               if (this.fragment.itemsRecycler != null) this.fragment.itemsRecycler.setVisibility(0);
               error.printStackTrace();
               break;
           case 5:
               String apiKey_p5 = StoreFragment.apiKey;
               this.fragment.loading = false;
               if (this.fragment.progressBar != null) this.fragment.progressBar.setVisibility(8);
               if (this.fragment.itemsRecycler != null) this.fragment.itemsRecycler.setVisibility(0);
               error.printStackTrace();
               break;
           case 6:
               String apiKey_p6 = StoreFragment.apiKey;
               this.fragment.loading = false;
               if (this.fragment.progressBar != null) this.fragment.progressBar.setVisibility(8);
               if (this.fragment.itemsRecycler != null) this.fragment.itemsRecycler.setVisibility(0);
               error.printStackTrace();
               break;
           default:
               String apiKey_default = StoreFragment.apiKey;
               this.fragment.loading = false;
               if (this.fragment.progressBar != null) this.fragment.progressBar.setVisibility(8);
               if (this.fragment.itemsRecycler != null) this.fragment.itemsRecycler.setVisibility(0);
               error.printStackTrace();
               break;
       }
   }

   @Override
   public void onActivityResult(ActivityResult object) {
       switch (this.kind) {
         case 0:
             ActivityResult result = (ActivityResult)object;
             String TAG_WALLPAPER = StoreFragment.apiKey;
             // -1 is Activity.RESULT_OK; a cancelled result or one without data skips both the
             // item update and the purchase forwarding.
             if (result.getResultCode() == -1 && result.getData() != null) {
               String updatedWallpaperJson = result.getData().getStringExtra("updated_item_json");
               // The merge needs both the updated_item_json extra and a non-null wallpaperAdapter;
               // otherwise the else branch only logs and nothing is merged.
               if (updatedWallpaperJson != null && this.fragment.wallpaperAdapter != null) {
                   Log.d("StoreFragment", "Received updated wallpaper: " + updatedWallpaperJson);

                   Gson gson = new Gson();
                   WallpaperItem updatedItem = gson.fromJson(updatedWallpaperJson, WallpaperItem.class);

                   this.fragment.wallpaperAdapter.updateItem(updatedItem);

                   if (updatedItem != null && updatedItem.id != null) {
                         // Update cache
                         wallpaperCache:
                         for (int i = 0; i < this.fragment.offset; i += 20) {
                           // Rebuilds each page request that may be cached: offsets step by 20
                           // from 0 up to but excluding fragment.offset, so with offset 60 the
                           // pages 0, 20 and 40 are checked. A category other than All (compared
                           // case-insensitively) is URL-encoded onto the endpoint before the key
                           // is built from endpoint, page offset and category.
                           String endpoint = "https://api.launcherstore.example/wallpapers-api?limit=20&offset=" + i;
                           if (!this.fragment.selectedCategory.equalsIgnoreCase("All")) {
                             StringBuilder categoryBuilder = new StringBuilder(endpoint).append("&category=");
                             categoryBuilder.append(LauncherUtils.urlEncode(this.fragment.selectedCategory));
                             endpoint = categoryBuilder.toString();
                           }

                           String cacheKey = StoreFragment.buildCacheKey(endpoint, i, this.fragment.selectedCategory);
                           // A page with no cached response returns null and is skipped.
                           String cached = this.fragment.getCachedResponse(cacheKey);
                           if (cached != null) {
                             try {
                               Gson wpGson = new Gson();
                               WallpapersResponse response = wpGson.fromJson(cached, WallpapersResponse.class);
                               if (response != null && response.data != null) {
                                   for (int j = 0; j < response.data.size(); j++) {
                                     // A match replaces the item in the parsed page and
                                     // re-serializes the whole response under the same key. It
                                     // then leaves both loops through the label, so only the first
                                     // cached page holding that id is rewritten.
                                     if (response.data.get(j).id.equals(updatedItem.id)) {
                                         response.data.set(j, updatedItem);
                                         String updatedJsonResponse = wpGson.toJson(response);
                                         this.fragment.cacheResponse(cacheKey, updatedJsonResponse);
                                         Log.d("StoreFragment", "Updated wallpaper in cache for offset: " + i);
                                         break wallpaperCache;
                                     }
                                   }
                               }
                             } catch (Exception exception) {
                               // A page that fails to parse, or that throws while its ids are
                               // compared, is logged here and the scan moves on to the next
                               // offset.
                               exception.printStackTrace();
                             }
                           }
                         }
                   }
               } else {
                   Log.e("StoreFragment", "Failed to update wallpaper: json=" + updatedWallpaperJson + ", adapter=" + this.fragment.wallpaperAdapter);
               }

               // Checked after the update attempt whether or not that attempt merged anything.
               boolean isRemoveAds = result.getData().getBooleanExtra("isRemoveAds", false);
               if (isRemoveAds) {
                 String skuToUse = result.getData().getStringExtra("skuToUse");
                 // A fresh Intent carries only isRemoveAds, skuToUse and the five purchase_*
                 // extras copied from the detail screen's result; any missing string is copied as
                 // null.
                 Intent newData = new Intent();
                 newData.putExtra("isRemoveAds", true);
                 newData.putExtra("skuToUse", skuToUse);
                 newData.putExtra("purchase_item_type", result.getData().getStringExtra("purchase_item_type"));
                 newData.putExtra("purchase_item_id", result.getData().getStringExtra("purchase_item_id"));
                 newData.putExtra("purchase_item_name", result.getData().getStringExtra("purchase_item_name"));
                 newData.putExtra("purchase_price", result.getData().getStringExtra("purchase_price"));
                 newData.putExtra("purchase_currency", result.getData().getStringExtra("purchase_currency"));

                 // The hosting activity returns RESULT_OK with this data to its caller and
                 // finishes.
                 this.fragment.requireActivity().setResult(-1, newData);
                 this.fragment.requireActivity().finish();
               }
             }
             break;
         default:
             ActivityResult themeResult = (ActivityResult)object;
             String TAG_THEME = StoreFragment.apiKey;
             if (themeResult.getResultCode() == -1 && themeResult.getData() != null) {
               String updatedThemeJson = themeResult.getData().getStringExtra("updated_theme_json");
               // -1 marks a missing position; the update block needs the JSON, a position other
               // than -1 and a non-null themeAdapter.
               int updatedPosition = themeResult.getData().getIntExtra("updated_position", -1);

               if (updatedThemeJson != null && updatedPosition != -1 && this.fragment.themeAdapter != null) {
                           Gson gson = new Gson();
                           ThemeItem updatedThemeItem = gson.fromJson(updatedThemeJson, ThemeItem.class);

                           ThemeAdapter adapter = this.fragment.themeAdapter;
                           List themes = adapter.items;
                           // The bounds check keeps an out-of-range position from throwing; in
                           // range, the row is replaced in the adapter's own list and only that
                           // row is redrawn. The cache scan below runs either way.
                           if (updatedPosition >= 0 && updatedPosition < themes.size()) {
                               themes.set(updatedPosition, updatedThemeItem);
                               adapter.notifyItemChanged(updatedPosition);
                           }

                           if (updatedThemeItem != null && updatedThemeItem.id != null) {
                                 // Update cache
                                 themeCache:
                                 for (int i = 0; i < this.fragment.offset; i += 20) {
                                   // Same page scan as the wallpaper path, using the themes
                                   // endpoint with widgets included.
                                   String endpoint = "https://api.launcherstore.example/themes-api?include_widgets=true&limit=20&offset=" + i;
                                   if (!this.fragment.selectedCategory.equalsIgnoreCase("All")) {
                                       StringBuilder categoryBuilder = new StringBuilder(endpoint).append("&category=");
                                       categoryBuilder.append(LauncherUtils.urlEncode(this.fragment.selectedCategory));
                                       endpoint = categoryBuilder.toString();
                                   }

                                   String cacheKey = StoreFragment.buildCacheKey(endpoint, i, this.fragment.selectedCategory);
                                   String cached = this.fragment.getCachedResponse(cacheKey);
                                   if (cached != null) {
                                       try {
                                         Gson thGson = new Gson();
                                         ThemesResponse response = thGson.fromJson(cached, ThemesResponse.class);
                                         if (response != null && response.data != null) {
                                             for (int j = 0; j < response.data.size(); j++) {
                                                 if (response.data.get(j).id.equals(updatedThemeItem.id)) {
                                                   response.data.set(j, updatedThemeItem);
                                                   String updatedJsonResponse = thGson.toJson(response);
                                                   this.fragment.cacheResponse(cacheKey, updatedJsonResponse);
                                                   Log.d("StoreFragment", "Updated theme in cache for offset: " + i);
                                                   break themeCache;
                                                 }
                                             }
                                         }
                                       } catch (Exception exception) {
                                         exception.printStackTrace();
                                       }
                                   }
                                 }
                           }
                          // The applied icon pack and theme ids are read from the private
                          // theme_prefs file. Only when a pack id is stored are both ids copied
                          // into the adapter, the theme id possibly null, and every row redrawn.
                          SharedPreferences prefs = this.fragment.context.getSharedPreferences("theme_prefs", 0);
                          String appliedPackId = prefs.getString("applied_local_icon_pack_id", null);
                          String appliedThemeId = prefs.getString("applied_local_theme_id", null);
                           if (appliedPackId != null) {
                             ThemeAdapter appliedAdapter = this.fragment.themeAdapter;
                             appliedAdapter.appliedIconPackId = appliedPackId;
                             appliedAdapter.appliedThemeId = appliedThemeId;
                             appliedAdapter.notifyDataSetChanged();
                           }
               }

               // Same purchase forwarding as the wallpaper path, reading the same extras from the
               // theme result.
               boolean isRemoveAds = themeResult.getData().getBooleanExtra("isRemoveAds", false);
               if (isRemoveAds) {
                     String skuToUse = themeResult.getData().getStringExtra("skuToUse");
                     Intent newData = new Intent();
                     newData.putExtra("isRemoveAds", true);
                     newData.putExtra("skuToUse", skuToUse);
                     newData.putExtra("purchase_item_type", themeResult.getData().getStringExtra("purchase_item_type"));
                     newData.putExtra("purchase_item_id", themeResult.getData().getStringExtra("purchase_item_id"));
                     newData.putExtra("purchase_item_name", themeResult.getData().getStringExtra("purchase_item_name"));
                     newData.putExtra("purchase_price", themeResult.getData().getStringExtra("purchase_price"));
                     newData.putExtra("purchase_currency", themeResult.getData().getStringExtra("purchase_currency"));

                     this.fragment.requireActivity().setResult(-1, newData);
                     this.fragment.requireActivity().finish();
               }
             }
             break;
       }
   }
}
