package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

/** The RAM, storage and battery widgets show the device's figures, the clock the time; a widget leaving its page stops getting updates. */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {
    private static final long GB = 1024L * 1024L * 1024L;

    private static String gb(double value) {
        return String.format(Locale.getDefault(), "%.2f GB", value);
    }

    @Test
    public void ramWidgetShowsMemoryInUseAndTotal() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 8 * GB;
        info.availMem = 5 * GB + GB / 2;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);

        RamWidgetHolder holder = new RamWidgetHolder();
        holder.view = LayoutInflater.from(context).inflate(R.layout.ram_widget, null, false);
        holder.usedRamText = holder.view.findViewById(R.id.tv_usedRam);
        holder.totalRamText = holder.view.findViewById(R.id.tv_totalRam);
        holder.update(context);

        assertEquals(gb(2.5), holder.usedRamText.getText().toString());
        assertEquals(gb(8), holder.totalRamText.getText().toString());
    }

    @Test
    public void storageWidgetShowsInternalStorageInUseAndSize() {
        Context context = RuntimeEnvironment.getApplication();
        long blocks = 64 * GB / 4096;
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) blocks, (int) (blocks / 4), (int) (blocks / 4));

        StorageWidgetHolder holder = new StorageWidgetHolder();
        holder.view = LayoutInflater.from(context).inflate(R.layout.storage_widget, null, false);
        holder.update();

        assertEquals(gb(48), ((TextView) holder.view.findViewById(R.id.tv_usedStorage)).getText().toString());
        assertEquals(gb(64), ((TextView) holder.view.findViewById(R.id.tv_totalStorage)).getText().toString());
    }

    @Test
    public void batteryWidgetFollowsTheBatteryBroadcasts() {
        Context context = RuntimeEnvironment.getApplication();
        BatteryListener battery = new BatteryListener(context);
        Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 114).putExtra(BatteryManager.EXTRA_SCALE, 200);
        battery.onBatteryChanged(changed);

        assertEquals("57%", ((TextView) battery.view.findViewById(R.id.tv_battery_level)).getText().toString());
        assertEquals(57, ((ProgressBar) battery.view.findViewById(R.id.pb_battery)).getProgress());

        context.sendStickyBroadcast(changed.putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100));
        assertEquals("30%", ((TextView) new BatteryListener(context).view.findViewById(R.id.tv_battery_level)).getText().toString());
    }

    @Test
    public void clockWidgetShowsTheTimeOnItsPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(14 * 60 + 35));
        String pattern = DateFormat.is24HourFormat(activity) ? "HH:mm" : "h:mm";
        ClockWidgetHolder clock = new ClockWidgetHolder(activity);
        activity.setContentView(clock.view);

        assertEquals(DateFormat.format(pattern, ShadowSystem.currentTimeMillis()).toString(),
                ((TextView) clock.view.findViewById(R.id.tv_clock_time)).getText().toString());
    }

    @Test
    public void widgetTakenOffItsPageLeavesTheRegistry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        ListenerRegistry registry = new ListenerRegistry();
        RamWidgetHolder ram = new RamWidgetHolder();
        ram.view = LayoutInflater.from(activity).inflate(R.layout.ram_widget, null, false);
        registry.register(ram.view, ram);
        page.addView(ram.view);

        assertEquals(1, registry.getListeners(RamWidgetHolder.class).size());
        assertTrue(registry.hasAnyListener(StorageWidgetHolder.class, RamWidgetHolder.class));
        assertTrue(registry.getListeners(StorageWidgetHolder.class).isEmpty());

        page.removeView(ram.view);
        assertFalse(registry.hasAnyListener(RamWidgetHolder.class));
        page.addView(ram.view);
        assertEquals(ram, registry.getListeners(RamWidgetHolder.class).get(0));
    }
}
