/*
 * Runs one of many small UI and background jobs, chosen by the kind byte, each reading its inputs
 * from the untyped first and second fields with casts that must match that kind. Jobs cover
 * launcher shortcuts, a promotional app dialog, ad and home-screen updates, album artwork caching,
 * theme download results, backup completion, search index and list refreshes, a weather refresh,
 * app launches and the start of a drag. Kinds with no case, such as 5 to 8, do nothing. A caller
 * that pairs a kind with the wrong objects gets a ClassCastException from run.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.ThemeDetailActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppAdsResponse;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.WidgetModel;
import com.calroro.maclauncher.model.firebase.AppStatusObj;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import okhttp3.OkHttpClient;

public final class UiTask implements Runnable {
  public final byte kind;
  public final Object first;
  public final Object second;

  public UiTask(Object first, Object second, byte kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  /**
   * The activity argument is not stored; kind 0 reads MainActivity.instance when it runs.
   */
  public UiTask(MainActivity activity, ViewItem item, ShortcutCallback cb) {
    kind = 0;
    this.first = item;
    this.second = cb;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0: {
        ViewItem item = (ViewItem) this.first;
        ShortcutCallback cb = (ShortcutCallback) this.second; MainActivity activity = MainActivity.instance;
        // String.valueOf turns a null result into the text "null", so the switch never gets a null
        // and that case falls to the default toast.
        String values = String.valueOf(ShortcutHelper.resolveShortcut(activity, item.pkg, item.label));
        switch (values) {
          case "Theme":
            break;
          case "Wallpapers":
            break;
          case "Hidden Apps":
            break;
          case "Launcher Settings":
            break;
          case "Locked Apps":
            break;
          case "Flashlight":
            break;
          case "Booster":
            break;
          case "Remove Ads":
            break;
          case "Daily Checkin":
            break;
          case "Spin Wheel":
            break;
          default:
            // Only names outside the listed shortcuts show the already-present toast; the listed
            // names do nothing here.
            ToastUtils.makeText(activity, R.string.Shortcut_already_present, Toast.LENGTH_SHORT).show();
            break;
        }
        // The callback, when given, is always told false.
        if (cb != null) cb.onResult(false);
        return;
      }
      case 1: {
        MainActivity activity = (MainActivity) this.first;
        // Nothing is built when the activity is finishing or destroyed.
        AppStatusObj obj = (AppStatusObj) this.second; if(!activity.isFinishing() && !activity.isDestroyed()) {
          MainActivity instance = MainActivity.instance;

          PromoAppDialog holder = new PromoAppDialog(instance, obj);
          View dialogView = LayoutInflater.from(instance)
                  .inflate(R.layout.app_status_dialog, null);

          ThemedContext themedContext = new ThemedContext(instance, R.style.AlertDialogCustom);
          final AlertDialog.Builder springDialogBuilder = new AlertDialog.Builder(themedContext);
          AlertDialog.Builder params = springDialogBuilder;

          // Every field comes from the first entry of obj.appObj.app; an empty list throws
          // IndexOutOfBoundsException.
          params.setTitle(obj.appObj.app.get(0).title);

          ImageView mAppIcon = dialogView.findViewById(R.id.app_icon),
                  mAppBanner = dialogView.findViewById(R.id.app_banner_theme);
          TextView mTvTitle = dialogView.findViewById(R.id.app_name),
                  mTvDesc = dialogView.findViewById(R.id.tv_description);

          mTvTitle.setText(obj.appObj.app.get(0).name);
          mTvDesc.setText(obj.appObj.app.get(0).desc);

          Glide.with(instance)
                  .load(obj.appObj.baseUrl + "small/" + obj.appObj.app.get(0).image)
                  .into(mAppIcon);

          Glide.with(instance.getApplicationContext())
                  .load(obj.appObj.baseUrl + "big/" + obj.appObj.app.get(0).banner)
                  .into(mAppBanner);

          // Cancel and the dismiss listener both use action 0, Install uses 1.
          springDialogBuilder.setNegativeButton(
                  instance.getString(R.string.cancel), new PromoDialogAction(holder, (byte) 0));
          springDialogBuilder.setPositiveButton(
                  instance.getString(R.string.install), new PromoDialogAction(holder, (byte) 1));

          params.setCancelable(false); // not cancelable

          params.setView(dialogView);
          Dialog dialog = springDialogBuilder.create();
          holder.dialog = dialog;
          dialog.show();
          // The dismiss listener runs action 0 on every dismissal, including the one that follows
          // a button press.
          holder.dialog.setOnDismissListener(new PromoDialogAction(holder, (byte) 0));
        }
      return;
      }
      case 2: {
        MainActivity activity = (MainActivity) this.first;
        // The ad list is replaced, not merged, before updateAds is called.
        AppAdsResponse data = (AppAdsResponse) this.second; activity.activeWidgets=data.data;
        activity.updateAds();
      return;
      }
      case 3: {
        DispatchTask dispatchTask = (DispatchTask) this.first;
        String pkg = (String) this.second; HomeScreenView hv = ((MainActivity) dispatchTask.first).homeScreen;
        // The home screen may be null, in which case the removal is skipped.
        if (hv != null) {
          hv.removeItemByPackage(pkg);
          hv.invalidate();
        }
      return;
      }
      case 4: {
        String key = (String) this.first;
        Context appContext = (Context) this.second;
        try {
          Object raw;
          // Any exception from parsing or loading is held as a Result.Failure, so the outcome is
          // handled below without rethrowing.
          try {
            Uri uri = Uri.parse(key);
            raw = ArtworkLoader.loadAlbumArtBitmap(appContext, uri);
          } catch (Throwable t) {
            raw = new Result.Failure(t);
          }
          Throwable err = raw instanceof Result.Failure ? ((Result.Failure) raw).exception : null;
          if (err != null) {
            android.util.Log.w("MusicController", "Could not read artwork at " + key, err);
          }
          final Object value = (raw instanceof Result.Failure) ? null : raw;
          // A loader that returns null is handled like a failure and records a failure time.
          if (value != null) {
            // On success the bitmap is cached, any earlier failure time is cleared and the widget
            // is refreshed if the app instance exists.
            ArtworkLoader.bitmapCache.put(key, (Bitmap) value);
            ArtworkLoader.failureTimes.remove(key);
            Context context = FileExplorerApp.instance;
            if (context != null) WidgetUpdater.update(context);
          } else {
            // The failure time uses elapsedRealtime, which wall-clock changes do not affect.
            ArtworkLoader.failureTimes.put(key, SystemClock.elapsedRealtime());
          }
        } finally {
          // The key always leaves the in-flight set, whether loading worked, failed or threw, so a
          // later request for it can start.
          ArtworkLoader.inFlight.remove(key);
        }
      return;
      }
      case 9: {
        ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) this.first;
        Object string = (String) this.second;
        final Object[] arg = new Object[]{string};
        // Resets the download state after an error: the toast shows the message, a running
        // progress animation is cancelled, progress returns to 0 and the apply button is
        // re-enabled as Download, now calling chooseTheme.
        themeDetailActivity.isDownloading = false;
        ToastUtils.makeText(themeDetailActivity, themeDetailActivity.getString(R.string.error_with_message, arg), Toast.LENGTH_SHORT)
                .show();
        final ValueAnimator animator = themeDetailActivity.progressAnimator;
        if (animator != null && animator.isRunning()) {
          themeDetailActivity.progressAnimator.cancel();
        }
        themeDetailActivity.progress = 0;
        themeDetailActivity.applyButton.setEnabled(true);
        themeDetailActivity.applying = false;
        themeDetailActivity.applyButton.setText(themeDetailActivity.getString(R.string.download));
        themeDetailActivity.showApplied();
        themeDetailActivity.applyButton.setOnClickListener(v -> themeDetailActivity.chooseTheme());
      return;
      }
      case 10: {
        ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) this.first;
        Object[] objArr = new Object[]{((Exception) second).getMessage()};
        themeDetailActivity.isDownloading = false;
        // 8 is View.GONE, hiding the progress view; the exception message, which may be null,
        // fills the error text.
        themeDetailActivity.progressView.setVisibility(8);
        themeDetailActivity.applyButton.setEnabled(true);
        ToastUtils.makeText(themeDetailActivity, themeDetailActivity.getString(R.string.error_applying_theme, objArr), Toast.LENGTH_SHORT)
                .show();
      return;
      }
      case 11: {
        ThemeDetailActivity themeDetailActivity = (ThemeDetailActivity) this.first;
        themeDetailActivity.applyTheme((File) second);
      return;
      }
      case 12: {
        String marker = (String) this.first;
        Runnable onDone = (Runnable) this.second;
        BackupStore.markDone(marker);
        Looper mainLooper = Looper.getMainLooper();
        // onDone is posted to the main looper, so it runs on the UI thread whatever thread ran
        // markDone.
        new Handler(mainLooper).post(onDone);
      return;
      }
      case 15: {
        ServiceContainer searchDataCoordinator = (ServiceContainer) this.first;
        // The coordinator's lock field holds the index and its webView field the key passed with
        // the items.
        List items = (List) this.second; ((SearchIndex) searchDataCoordinator.lock).update((String) searchDataCoordinator.webView, items);
      return;
      }
      case 16: {
        Context context = (Context) this.first;
        CompletionListener callback = (CompletionListener) this.second;
        ExecutorService executorService = WeatherRepo.executor;
        try {
          Location fix = WeatherRepo.getLastLocation(context);
          // Without a location the refresh stops with NO_LOCATION_FIX and the callback is not
          // called, though the finally block still clears refreshing.
          if (fix == null) {
            WeatherRepo.lastError = WeatherError.NO_LOCATION_FIX;
            return;
          }
          OkHttpClient.Builder configBuilder = new OkHttpClient.Builder();
          // The 10 s connect and 15 s read timeouts apply to both requests made through this
          // client.
          configBuilder.connectTimeout(10L, TimeUnit.SECONDS);
          configBuilder.readTimeout(15L, TimeUnit.SECONDS);
          MultiRoleAdapter apiClient = new MultiRoleAdapter(configBuilder.build());
          // A forecast failure goes to the outer catch and marks the refresh UNAVAILABLE.
          WeatherData2 forecast = apiClient.fetchWeatherForecast(fix.getLatitude(), fix.getLongitude());

          WeatherExtra aq;
          {
            // Air quality is optional: any failure leaves aq null, and the snapshot's two
            // air-quality fields null with it.
            Object _r;
            try {
              WeatherExtra airQuality = apiClient.fetchAirQuality(fix.getLatitude(), fix.getLongitude());
              _r = airQuality;
            } catch (Throwable t) {
              _r = new Result.Failure(t);
            }
            aq = _r instanceof Result.Failure ? null : (WeatherExtra) _r;
          }
          String city = WeatherRepo.resolveCity(context, fix);
          // City fallback order: the resolved name, then the cached snapshot's name, then the
          // empty string.
          if (city == null) {
            WeatherSnapshot cached = WeatherRepo.cached;
            city = cached != null ? cached.name : null;
            if (city == null) city = "";
          }
          WeatherSnapshot snapshot = new WeatherSnapshot(
                  city,
                  forecast.temperature,
                  forecast.feelsLike,
                  forecast.tempMin,
                  forecast.tempMax,
                  forecast.humidity,
                  forecast.windSpeed,
                  forecast.description,
                  forecast.icon,
                  forecast.condition,
                  forecast.sunrise,
                  forecast.sunset,
                  forecast.hourly,
                  System.currentTimeMillis(),
                  Double.valueOf(fix.getLatitude()),
                  Double.valueOf(fix.getLongitude()),
                  forecast.daily,
                  aq != null ? aq.airQualityIndex : null,
                  aq != null ? aq.pm25 : null);
          // The cache and error state are updated before saving, and the callback runs only after
          // the save returns.
          WeatherRepo.cached = snapshot;
          WeatherRepo.lastError = null;
          Context appContext = context.getApplicationContext();
          // Saved where the widget and the weather screen read it (weather_response), with its date.
          new RemoteTask(appContext, city).onWeatherData(WeatherRepo.toWeatherData(snapshot));
          callback.onComplete();
        } catch (Throwable t) {
          WeatherRepo.lastError = WeatherError.UNAVAILABLE;
          Log.w("WeatherRepository", "Weather refresh failed", t);
        } finally {
          // Clearing the flag in finally resets it after every outcome, the early return included.
          WeatherRepo.refreshing.set(false);
        }
      return;
      }
      case 17: {
        ImageView dest = (ImageView) this.first;
        WidgetModel model = (WidgetModel) this.second;
        dest.setImageDrawable(model.icon);
      return;
      }
      case 18: {
        ServiceContainer coordinator = (ServiceContainer) this.first;
        ArrayList filtered = (ArrayList) this.second; final ArrayList<ViewItem> items = (ArrayList<ViewItem>) coordinator.timeout;
        // Results that arrive after the sheet has closed are dropped.
        if (((BottomSheetDialog) coordinator.context).isShowing()) {
          items.clear();
          items.addAll(filtered);
          ((View) coordinator.pending).setVisibility(View.GONE);
          LauncherListAdapter adapter = (LauncherListAdapter) coordinator.webView;
          final String query = ((EditText) coordinator.flag).getText()
                  .toString();
          // The filter is the search text trimmed and lower-cased in the default locale, so "
          // Mail " becomes "mail" before the items are rebuilt.
          adapter.filter=  query.trim().toLowerCase(java.util.Locale.getDefault());
          adapter.rebuildItems();
          coordinator.updateVisibility();
        }
      return;
      }
      case 19: {
        ServiceContainer coordinator = (ServiceContainer) this.first;
        // Launches the chosen app by package, activity name and user id with false as the last
        // flag, then dismisses the dialog.
        AppDetail result = (AppDetail) this.second; ((MainActivity) coordinator.lock).launchApp(result.pkg, result.activityInfoName, result.userId, false); ((Dialog) coordinator.context).dismiss();
      return;
      }
      case 20: {
        TouchHandler touchHandler = (TouchHandler) this.first;
        // The pending touch is cleared first, so it is gone whether or not a drag starts.
        View view = (View) this.second; touchHandler.pendingTouch = null;
        // When the gate is open, the parent is stopped from intercepting further touch events and
        // the drag starts at the recorded down position.
        if (touchHandler.gate.isOpen()) {
          touchHandler.dragging = true;
          view.getParent()
                  .requestDisallowInterceptTouchEvent(true);
          ((MainActivity) touchHandler.container.lock).beginDrag(touchHandler.downX, touchHandler.downY);
        }
      return;
      }
    }
  }
}
