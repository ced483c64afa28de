/*
 * Drives the launcher end to end under Robolectric. It registers a few launchable packages with
 * the shadow package manager and LauncherApps, then follows the chain of activities from the
 * package's launch intent, building each one and pumping the main looper between steps. Other
 * tests share the static helpers. They must call installApps or installLauncherApp before starting
 * home so the home screen finds apps, and call settle or until after any step that loads in the
 * background. print and save report whichever screen is current at the end.
 */
package com.themestime.mac.ui.launcher.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.IntroActivity;
import com.calroro.maclauncher.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Boots the program as Android would: the Application from the manifest, a few launchable apps,
 * the launcher intent's activity, the start-up run on the main looper, then each activity it
 * starts in turn; on the first run's tour, which the home screen opens, it taps Skip as a user
 * would and is back on the home screen.
 * Prints the screen the user lands on and saves it as target/run-app/launcher.png.
 * Run by RunApp (the README's start command); not a test, so surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherBoot {

    /**
     * Package name and label pairs; each becomes one launchable app with a MAIN/LAUNCHER activity
     * named package + .MainActivity.
     */
    public static final String[][] APPS = {
            {"com.example.mail", "Mail"}, {"com.whatsapp", "WhatsApp"}, {"com.google.android.youtube", "YouTube"}};

    @Test
    public void boot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        for (String[] a : APPS) {
            installLauncherApp(packages, a[0], a[1]);
        }
        System.out.println("installed: " + APPS.length + " launchable apps");

        // The first intent is the manifest's launcher entry, the same one ResourcesBuildTest
        // checks; it is null when the package has none, and then the loop never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        Activity under = null;
        // At most five screens are started, so a chain of activities that keeps starting new ones
        // still ends; the loop also stops as soon as a screen starts nothing.
        for (int step = 0; step < 5 && intent != null; step++) {
            // An intent with no component, or one naming a class this build lacks, ends the walk
            // with a message instead of failing.
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            Class<? extends Activity> cls = activityClass(name);
            if (cls == null) {
                System.out.println("started (not in the build): " + intent);
                break;
            }
            System.out.println("start: " + name);
            // The previous screen is kept as the one underneath only if it is still open, so a
            // splash that finished after handing off is never returned to.
            if (screen != null && !screen.isFinishing()) under = screen;
            // setup() takes the activity through create, start, resume and visible, so its window
            // and views exist before settling.
            screen = Robolectric.buildActivity(cls, intent).setup().get();
            // Past the splash's delayed hand-off (3.5 s on a first run), and the home screen's
            // loading on its background threads.
            settle();
            // Takes the intent the screen passed to startActivity, if any; reading it consumes it,
            // so it is read once per screen.
            intent = shadowOf(screen).getNextStartedActivity();
            // The tour waits for the user instead of moving on, so its Skip button is clicked to
            // go on.
            if (intent == null && screen instanceof IntroActivity) {
                System.out.println("tap: " + ((IntroActivity) screen).skipButton.getText());
                ((IntroActivity) screen).skipButton.performClick();
                intent = shadowOf(screen).getNextStartedActivity();
                // Skip finished the tour without starting anything, so the screen remembered
                // beneath it becomes current again; intent is null, so the loop ends at its next
                // check.
                if (intent == null && screen.isFinishing() && under != null) {
                    // The tour was opened over the home screen, which shows again.
                    screen = under;
                    System.out.println("back to: " + screen.getClass().getName());
                    settle();
                }
            }
            if (intent != null && !screen.isFinishing()) {
                System.out.println("  (stays open under the next one)");
            }
        }
        // This is null only when no activity class was found for the very first intent.
        if (screen == null) return;
        View decor = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        print(decor, 0);
        // The path is relative to the working directory, so the image lands under the target
        // folder of wherever the run was started.
        save(decor, new File("target/run-app/launcher.png"));
    }

    /** The test's application, with APPS installed as launchable apps. */
    public static Application installApps() {
        Application app = RuntimeEnvironment.getApplication();
        for (String[] a : APPS) {
            installLauncherApp(shadowOf(app.getPackageManager()), a[0], a[1]);
        }
        return app;
    }

    /** Home started from the HOME intent, past its start-up loads. */
    public static ActivityController<MainActivity> startHome(Application app) throws InterruptedException {
        // Built like the system's home intent, but with the class set explicitly so no resolution
        // is needed.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        // The controller is returned so callers can drive later lifecycle steps such as pause or
        // destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        settle();
        return controller;
    }

    /** The launcher's database closed and deleted, so that the next test starts on a first run. */
    public static void dropDatabase(Application app) {
        // The open database is closed first; then the file named app_database is removed through
        // the application context.
        FileExplorerApp.getDatabase().close();
        app.deleteDatabase("app_database");
    }

    /** Runs the main looper for 10 s of clock time, giving background loads the time to post back. */
    public static void settle() throws InterruptedException {
        // Runs forty passes. Each sleeps 50 ms of real time so background threads can post their
        // results, then advances the looper's clock 250 ms and runs what is due. That makes 10 s
        // of looper time for about 2 s of waiting.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Background loads post back in their own time: the main looper runs until done holds (20 s at most). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        // done is checked before every pass, so a condition already true returns at once. Each
        // pass sleeps 50 ms and advances the looper 250 ms, and after 400 passes it returns
        // whether or not done holds, without failing.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** A launchable app, as the package manager and LauncherApps (which the home screen reads) list it. */
    public static void installLauncherApp(ShadowPackageManager packages, String pkg, String label) {
        // The package record makes the app known to the package manager with its label; the
        // activity and filter below make it show up in MAIN/LAUNCHER queries.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
        // A separate ActivityInfo carries the same package, class and label for the LauncherApps
        // entry.
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = main.getClassName();
        activity.applicationInfo = info.applicationInfo;
        activity.nonLocalizedLabel = label;
        Application app = RuntimeEnvironment.getApplication();
        UserHandle user = Process.myUserHandle();
        // LauncherActivityInfo has no public constructor.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(activity,
                new IncrementalStatesInfo(false, 1f, 0L), user);
        // The LauncherActivityInfo is built by reflection from the context and the internal
        // record, then added for the current user so the shadow LauncherApps lists it.
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(user, ReflectionHelpers.callConstructor(
                LauncherActivityInfo.class, ClassParameter.from(Context.class, app),
                ClassParameter.from(LauncherActivityInfoInternal.class, internal)));
    }

    /**
     * Returns null for a missing name or a class that is not on the classpath.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(String name) {
        if (name == null) return null;
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Prints one line per view, indented two spaces per level: class, id, size, visibility when
     * not visible, and the text of a non-empty TextView. Children of a GONE group are skipped,
     * while those of an invisible one are printed. Ids without a resource entry fall back to the
     * number.
     */
    static void print(View view, int depth) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                line.append(" #").append(view.getId());
            }
        }
        line.append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getVisibility() != View.VISIBLE) line.append(view.getVisibility() == View.GONE ? " gone" : " invisible");
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }

    /**
     * Draws the view into an ARGB bitmap of its current size, at least 1 x 1 because a zero-sized
     * bitmap cannot be created. It then writes the bitmap as PNG, creating the folder first; PNG
     * is lossless, so quality 100 has no effect.
     */
    static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
