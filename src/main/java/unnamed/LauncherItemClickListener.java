/*
 * Click handler for an app item shown by WallpaperAdapter. It launches the item's package when the
 * app is installed and otherwise offers to install it. The install button hands the adapter and
 * item to InstallClickListener, and cancel uses a no-op listener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.calroro.maclauncher.model.AppAdItem;
import com.themestime.mac.ui.launcher.R;

public final class LauncherItemClickListener implements View.OnClickListener {
   public final AppAdItem item;
   public final WallpaperAdapter adapter;
   public final boolean isInstalled;

   public LauncherItemClickListener(WallpaperAdapter adapter, boolean isInstalled, AppAdItem item) {
      this.adapter = adapter;
      this.isInstalled = isInstalled;
      this.item = item;
   }

   public void onClick(View view) {
      BaseActivity c = (BaseActivity) this.adapter.context;
      if (this.isInstalled) {
         // Any exception from starting the activity, including one caused by
         // getLaunchIntentForPackage returning null, becomes a generic error toast.
         Intent launchIntent = c.getPackageManager().getLaunchIntentForPackage(this.item.getPackage());

         try {
            c.startActivity(launchIntent);
         } catch (Exception e) {
            ToastUtils.makeToast(c, c.getString(R.string.something_went_wrong), 1).show();
         }
      } else {
         AlertDialog.Builder builder = new AlertDialog.Builder(new ThemedContext(c, R.style.AlertDialogCustom), 0);
         builder.setTitle(c.getString(R.string.install_launcher));
         builder.setMessage(c.getString(R.string.app_not_found_install));
         builder.setPositiveButton(c.getString(R.string.install), new InstallClickListener(this.adapter, this.item));
         builder.setNegativeButton(c.getString(R.string.cancel), new NoOpClickListener((byte) 1));
         AlertDialog dialog = builder.show();
         // Colours are set after show because getButton returns the buttons only once the dialog
         // exists. Here -1 is the positive button and -2 the negative one.
         dialog.getButton(-1).setTextColor(LauncherUtils.getPrimaryTextColor(dialog));
         dialog.getButton(-2).setTextColor(LauncherUtils.getPrimaryTextColor(dialog));
      }

   }
}
