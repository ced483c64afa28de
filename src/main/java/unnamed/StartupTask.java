/*
 * Runs one of four startup jobs chosen by taskId. Job 1 only schedules job 2 on a new
 * single-thread pool, so profile writing happens off the calling thread. Job 0 ends by setting
 * LocaleStore.initialized, whether or not any locale work was needed.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import androidx.profileinstaller.ProfileInstaller;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * taskId 0 syncs app locales. 1 starts a one-thread pool that runs task 2. 2 writes the app's
 * baseline profile (ProfileInstaller). Any other value refreshes music widgets and starts MusicService.
 */
public final class StartupTask implements Runnable {
  public final byte taskId;
  public final Context context;

  public StartupTask(Context context, byte taskId) {
    this.taskId = taskId;
    this.context = context;
  }

  @Override
  public final void run() {
    byte taskId = this.taskId;
    Context context = this.context;
    switch (taskId) {
      case 0: {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33) {
          ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
          // The holder component's enabled setting works as a done-marker. The block ends by
          // setting it to 1, and once it reads 1 the locale sync is skipped on later runs.
          if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
            AppLocales createAppLocalesFromLocaleManager;
            resolved: {
              if (sdkInt >= 33) {
                // Ask the locale service of the first live delegate that still has a context.
                CompactSetIterator iterator = new CompactSetIterator(LocaleStore.delegates);
                // Cleared weak references and delegates without a context are skipped. The first
                // delegate with a context decides: if its locale service is null, the loop stops
                // with EMPTY instead of trying the next delegate.
                while (true) {
                  Object localeManager;
                  if (iterator.hasNext()) {
                    LocaleStore delegate = (LocaleStore) ((WeakReference) iterator.next()).get();
                    if (delegate == null) {
                      continue;
                    }
                    Context delegateContext = ((DelegateImpl) delegate).context;
                    if (delegateContext == null) {
                      continue;
                    }
                    localeManager = delegateContext.getSystemService("locale");
                  } else {
                    localeManager = null;
                  }
                  if (localeManager != null) {
                    LocaleList locales = LocaleApi.getLocales(localeManager);
                    createAppLocalesFromLocaleManager = new AppLocales(new LocaleWrapper(locales));
                    break resolved;
                  }
                  break;
                }
                // Also reached when the iterator runs out without finding a usable delegate.
                createAppLocalesFromLocaleManager = AppLocales.EMPTY;
              } else {
                createAppLocalesFromLocaleManager = LocaleStore.cached;
                if (createAppLocalesFromLocaleManager == null) {
                  createAppLocalesFromLocaleManager = AppLocales.EMPTY;
                }
              }
            }
            // The stored language tags are written back through the system locale service only
            // when no app locales are set.
            if (createAppLocalesFromLocaleManager.wrapper.localeList.isEmpty()) {
              String languageTags = AppLocaleStorage.getStoredLanguageTags(context);
              Object localeManager = context.getSystemService("locale");
              if (localeManager != null) {
                LocaleApi.setLocales(localeManager, LocaleList.forLanguageTags(languageTags));
              }
            }
            context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
          }
        }
        LocaleStore.initialized = true;
        return;
      }
      case 1: {
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // With a core size of 0 and a keep-alive of 0, the single worker ends as soon as the queue
        // is empty, so the pool needs no shutdown.
        new ThreadPoolExecutor(0, 1, 0L, unit, queue).execute(new StartupTask(context, (byte) 2));
        return;
      }
      case 2:
        ProfileInstaller.writeProfile(context);
        return;
      default: {
        ConcurrentHashMap concurrentHashMap = WidgetUpdater.cache;
        context.getClass();
        // Widget ids are looked up under the "music_control" and "music" names. The refresh runs
        // only when some exist, but the music service is started in every case.
        List list = WidgetUpdater.loadWidgetIds(context, "music_control", "music");
        if (!list.isEmpty()) {
          WidgetUpdater.refresh(context, list);
        }
        MusicService.instance.start(context);
        return;
      }
    }
  }
}
