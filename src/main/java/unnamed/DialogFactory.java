/*
 * One place where tool panels get their AlertDialog.Builder, so every tool dialog is built the
 * same way.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** Dialog builders for the tool panels (the platform alert dialog in the device theme). */
public final class DialogFactory {
    public static AlertDialog.Builder builder(Context context) {
        return new AlertDialog.Builder(context);
    }
}
