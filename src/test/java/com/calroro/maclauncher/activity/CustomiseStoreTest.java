package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.DesktopItemView;

/** Issue 15: each store section of the Customise screen opens the store on the tab it names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomiseStoreTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    private static DesktopItemView iconOf(HomeScreenView page, String name) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() != null
                    && name.equals(((DesktopItemView) child).getItem().name)) return (DesktopItemView) child;
        }
        return null;
    }

    /** The next screen home started for a result, past the first run's tour. */
    private static ShadowActivity.IntentForResult nextFor(Activity home) throws InterruptedException {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        LauncherBoot.until(() -> {
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(home).getNextStartedActivityForResult()) != null
                    && started.intent.getComponent().getClassName().equals(IntroActivity.class.getName())) {
            }
            next[0] = started;
            return started != null;
        });
        return next[0];
    }

    /** The list row whose title is text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.customise_item_title);
            if (title != null && text.contentEquals(title.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void eachStoreSectionOfCustomiseOpensTheStoreOnItsTab() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        LauncherBoot.settle();
        HomeScreenView page = (HomeScreenView) ((ViewPager) home.findViewById(R.id.view_pager_desktop)).getChildAt(0);
        String customize = app.getString(R.string.customize);
        LauncherBoot.until(() -> iconOf(page, customize) != null);
        iconOf(page, customize).performClick();

        int[] sections = {R.string.themes, R.string.ringtones, R.string.fonts, R.string.stickers, R.string.profile};
        int[] tabs = {0, 2, 3, 4, 5};
        for (int i = 0; i < sections.length; i++) {
            // The Customise screen, opened from the icon and then again each time the store returns.
            ShadowActivity.IntentForResult customise = nextFor(home);
            assertEquals(CustomiseActivity.class.getName(), customise.intent.getComponent().getClassName());
            assertEquals(86, customise.requestCode);
            CustomiseActivity screen = Robolectric.buildActivity(CustomiseActivity.class, customise.intent).setup().get();
            RecyclerView list = screen.findViewById(R.id.customise_list);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            View section = row(list, app.getString(sections[i]));
            assertNotNull(app.getString(sections[i]), section);
            section.performClick();
            assertTrue(screen.isFinishing());
            shadowOf(home).receiveResult(customise.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

            ShadowActivity.IntentForResult store = nextFor(home);
            assertEquals(ThemesNewActivity.class.getName(), store.intent.getComponent().getClassName());
            assertEquals(20, store.requestCode);
            ThemesNewActivity shown = Robolectric.buildActivity(ThemesNewActivity.class, store.intent).setup().get();
            assertEquals(tabs[i], ((ViewPager) shown.findViewById(R.id.pager)).getCurrentItem());
            assertEquals(app.getString(sections[i]), ((TextView) shown.binding.title).getText().toString());
            // Its back arrow closes it, and its answer goes back to home.
            shown.findViewById(R.id.iv_back).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown.isFinishing());
            shadowOf(home).receiveResult(store.intent, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
        }
    }
}
