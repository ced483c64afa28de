/*
 * Click listener that resets the colour choice. It clears the stored default colour, turns
 * user_material_color off, reports RESULT_OK and finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

/**
 * The colour picker's "default colour" row (kind 1): the picked accent colour is dropped, so the
 * launcher's own default comes back, and the picker closes with RESULT_OK.
 */
public final class ReleaseReceiver implements View.OnClickListener {
    public final Activity activity;
    public final SharedPreferences.Editor editor;
    public final byte kind;

    public ReleaseReceiver(Activity activity, SharedPreferences.Editor editor, byte kind) {
        this.activity = activity;
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // apply updates the in-memory preferences at once and writes to disk later, so the caller
        // sees the change before the disk write ends.
        editor.remove("key_default_color").putBoolean("user_material_color", false).apply();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
