/*
 * Handles two callbacks for the themes store activity. onResponse parses the categories JSON with
 * Gson. Only a reply marked success that has data is saved and applied; anything else leaves the
 * saved copy untouched. onActivityResult forwards a finished remove-ads purchase from a screen the
 * store opened to whoever opened the store.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.calroro.maclauncher.activity.ThemesNewActivity;
import com.calroro.maclauncher.model.CategoriesResponse;
import com.google.gson.Gson;

/**
 * The store screen's answers: the categories reply (kept in categories_prefs/categories_data and
 * given to the store pages) and the result of a screen the store opened (a purchase made there is
 * passed on to the store's caller with RESULT_OK, then the store closes).
 */
public final class CallbackListener implements Response.Listener<String>, ActivityResultCallback<ActivityResult> {
    public final ThemesNewActivity activity;

    public CallbackListener(ThemesNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            CategoriesResponse categories = new Gson().fromJson(response, CategoriesResponse.class);
            // A reply that fails these checks, or fails to parse, changes nothing. The previously
            // saved categories_data stays in place.
            if (categories != null && categories.success && categories.data != null) {
                activity.getSharedPreferences("categories_prefs", Context.MODE_PRIVATE).edit()
                        .putString("categories_data", response).apply();
                activity.applyCategories(categories.data);
            }
        } catch (Exception e) {
            Log.e("ThemesNewActivity", "categories reply not understood", e);
        }
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // -1 is Activity.RESULT_OK. A cancelled result, a missing intent, or isRemoveAds not true
        // leaves the store open.
        if (result.getResultCode() != -1 || data == null || !data.getBooleanExtra("isRemoveAds", false)) return;
        Intent newData = new Intent();
        // All extras are copied, so the caller receives isRemoveAds together with anything else
        // the purchase screen returned.
        newData.putExtras(data);
        activity.setResult(-1, newData);
        activity.finish();
    }
}
