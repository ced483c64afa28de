/*
 * Routes ad callbacks to the screen or helper held in target, with kind picking a branch in each
 * of A, B and z. Most branches clear the screen's interstitialAd field. Kind 2 also tracks
 * adShowing and may finish the activity, kind 0 resumes MainActivity's pending action, and kind 1
 * settles an UnlockDialog's reward state. Kind 7 forwards opened and closed events to an f13
 * listener. Both constructors pass 10 to s64, and the second fixes kind at 7.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.ThemeDetailActivity;
import com.calroro.maclauncher.activity.ThemesNewActivity;
import com.calroro.maclauncher.activity.WallpaperDetailActivity;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.themestime.mac.ui.launcher.R;

/**
 * One class carries several callback behaviours, chosen by kind. Target must match kind: 0
 * MainActivity, 1 UnlockDialog, 2, 3 and 5 AdLoadCallback2 holding the activity in y, 4
 * WallpaperDetailActivity, 7 j59; a mismatch throws ClassCastException when a callback runs.
 */
public final class CallbackTask extends s64{
	// Object the callbacks act on; its type depends on kind
	public final Object target;
	// Selects which callback behaviour this instance carries
	public final byte kind;

    /**
     * The outcome depends only on kind; kinds 6 and 7, or any unlisted value, pass through the
     * switch with no effect.
     */
    @Override
    public void A(AdError2 error) {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.handlePendingAction();
                break;
            case 2:
                // Kinds 2, 3 and 5 take the activity from the AdLoadCallback2's y field instead of
                // from target directly.
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) ((AdLoadCallback2) this.target).y;
                themeDetailActivity.interstitialAd = null;
                themeDetailActivity.adShowing = false;
                // Both ad fields are reset before this check, so the activity holds no ad and is
                // not marked showing whether or not it finishes.
                if (themeDetailActivity.finishAfterAd) {
                    themeDetailActivity.finish();
                }
                break;
            case 3:
                ((ThemesNewActivity) ((AdLoadCallback2) this.target).y).interstitialAd = null;
                break;
            case 4:
                WallpaperDetailActivity wallpaperDetailActivity = (WallpaperDetailActivity) this.target;
                wallpaperDetailActivity.interstitialAd = null;
                // Kind 4 closes WallpaperDetailActivity here and again in z.
                wallpaperDetailActivity.finish();
                break;
            case 5:
                ((WallpaperDetailActivity) ((AdLoadCallback2) this.target).y).interstitialAd = null;
                break;
            case 1:
                UnlockDialog unlockHelper = (UnlockDialog) this.target;
                unlockHelper.showingAd = false;
                // The toast is shown and the pending state finished only while the dialog is still
                // waiting; otherwise only showingAd is reset.
                if (unlockHelper.isPending()) {
                    ToastUtils.error(unlockHelper.activity, R.string.ad_not_available, 0).show();
                    unlockHelper.finishPending();
                }
                break;
        }
    }

    @Override
    public void B() {
        // Kinds 0 and 1 have no case here, so nothing happens for them.
        switch (kind) {
            case 7:
                f13 listener = (f13) this.target;
                AdPreconditions.checkMainThread("#008 Must be called on the main UI thread.");
                Log.d("Ads", "Adapter called onAdOpened.");
                try {
                    // A RemoteException from the listener is logged and swallowed, so the callback
                    // returns normally.
                    listener.onAdOpened();
                } catch (RemoteException e) {
                    Log.w("Ads", "#007 Could not call remote method.", e);
                }
                break;
            case 2:
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) ((AdLoadCallback2) this.target).y;
                themeDetailActivity.interstitialAd = null;
                // Only B sets adShowing to true; A and z set it back to false.
                themeDetailActivity.adShowing = true;
                break;
            case 3:
                ((ThemesNewActivity) ((AdLoadCallback2) this.target).y).interstitialAd = null;
                break;
            case 5:
                ((WallpaperDetailActivity) ((AdLoadCallback2) this.target).y).interstitialAd = null;
                break;
            case 4:
                ((WallpaperDetailActivity) this.target).interstitialAd = null;
                break;
            case 6:
                break;
        }
    }

    @Override
    public final void z() {
        switch (kind) {
            case 2:
                ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) ((AdLoadCallback2) this.target).y;
                themeDetailActivity.interstitialAd = null;
                themeDetailActivity.adShowing = false;
                if (themeDetailActivity.finishAfterAd) {
                    themeDetailActivity.finish();
                }
                break;
            case 3:
                ThemesNewActivity themesNewActivity = (ThemesNewActivity) ((AdLoadCallback2) this.target).y;
                themesNewActivity.interstitialAd = null;
                // After the old ad is cleared, ThemesNewActivity is asked to show an interstitial
                // again.
                themesNewActivity.showInterstitialAd();
                break;
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.handlePendingAction();
                // Offer removing ads once; the flag is cleared after the dialog has been shown
                if (mainActivity.prefs.getBoolean("showRemoveAdDialog", true)) {
                    MainActivity instance = MainActivity.instance;
                    String title = mainActivity.getString(R.string.remove_ads);
                    String message = mainActivity.getString(R.string.confirm_remove_ads);
                    SharedPreferences.Editor editor = mainActivity.prefsEditor;
                    RemoveAdsOffer confirmationDialog = new RemoveAdsOffer(instance, title, message, editor);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(new ThemedContext(instance, R.style.AlertDialogCustom));
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    // One RemoveAdsOffer is wrapped with codes 1, 0 and 8 for the positive button,
                    // the negative button and dismissal.
                    builder.setPositiveButton(instance.getString(R.string.yes), new RemoveAdsOffer.Answer(confirmationDialog, (byte) 1));
                    builder.setNegativeButton(instance.getString(R.string.no), new RemoveAdsOffer.Answer(confirmationDialog, (byte) 0));
                    Dialog dialog = builder.create();
                    // If the activity is finishing, or show() throws, the flag is not cleared and
                    // stays true, so the offer is tried again on the next call.
                    if (!instance.isFinishing()) {
                        try {
                            dialog.show();
                            editor.putBoolean("showRemoveAdDialog", false);
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The dismiss listener is attached even when the dialog was never shown.
                    dialog.setOnDismissListener(new RemoveAdsOffer.Answer(confirmationDialog, (byte) 8));
                }
                // This task is posted 600 ms later on every kind 0 call, whether or not the offer
                // appeared.
                mainActivity.rootLayout.postDelayed(new MainTask(mainActivity, (byte) 23), 600);
                break;
            case 5:
                ((WallpaperDetailActivity) ((AdLoadCallback2) this.target).y).interstitialAd = null;
                break;
            case 4:
                WallpaperDetailActivity wallpaperDetailActivity = (WallpaperDetailActivity) this.target;
                wallpaperDetailActivity.interstitialAd = null;
                wallpaperDetailActivity.finish();
                break;
            case 1:
                UnlockDialog unlockHelper = (UnlockDialog) this.target;
                Activity unlockActivity = unlockHelper.activity;
                unlockHelper.showingAd = false;
                // grantUnlock runs even when the activity is finishing or destroyed; then only the
                // toast and onUnlocked are skipped.
                if (unlockHelper.rewardEarned) {
                    unlockHelper.grantUnlock();
                    if (!unlockActivity.isFinishing() && !unlockActivity.isDestroyed()) {
                        ToastUtils.success(unlockActivity, unlockActivity.getString(R.string.rewarded_unlock_done, unlockHelper.title), 0).show();
                        unlockHelper.onUnlocked.run();
                    }
                } else if (unlockHelper.isPending()) {
                    // Without a reward, a pending dialog is finished with no toast, unlike the
                    // failure path in A.
                    unlockHelper.finishPending();
                }
                break;
            case 6:
                break;
            default:
                // Kind 7 and any other value not listed reach this branch; target must then be an
                // f13, or the cast throws.
                f13 listener = (f13) this.target;
                AdPreconditions.checkMainThread("#008 Must be called on the main UI thread.");
                Log.d("Ads", "Adapter called onAdClosed.");
                try {
                    listener.onAdClosed();
                } catch (RemoteException e) {
                    Log.w("Ads", "#007 Could not call remote method.", e);
                }
                break;
        }
    }

public CallbackTask(Object target,byte kind){super((byte) 10); this.kind = kind;this.target = target;}
/**
 * The adapter is not stored; only the listener becomes the target.
 */
public CallbackTask(AbstractAdViewAdapter adapter,f13 listener){super((byte) 10);this.kind = (byte) 7;this.target = listener;}}
