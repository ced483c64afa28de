/*
 * Builds a MaterialBatteryWidget on the application and writes widget colours into theme_prefs. It
 * then checks that onThemeChanged applies the text colour only once applied_local_theme_id is set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A material battery widget takes the widget colours of an applied local theme, and only while one is applied. */
@RunWith(RobolectricTestRunner.class)
public class HomeItemsTest {

    @Test
    public void materialBatteryWidgetTakesALocalThemesColoursOnly() {
        Application app = RuntimeEnvironment.getApplication();
        MaterialBatteryWidget widget = new MaterialBatteryWidget(app, (byte) 2);
        TextView value = widget.view.findViewById(R.id.tv_value);
        int before = value.getCurrentTextColor();
        // widget_bg1 is not a colour, and onThemeChanged must still complete without failing on
        // it.
        app.getSharedPreferences("theme_prefs", 0).edit().putString("widget_text_color", "#FF112233")
                .putString("widget_bg1", "not a colour").apply();
        // No local theme applied: the widget keeps its colours.
        widget.onThemeChanged(app);
        assertEquals(before, value.getCurrentTextColor());
        app.getSharedPreferences("theme_prefs", 0).edit().putString("applied_local_theme_id", "3").apply();
        widget.onThemeChanged(app);
        assertEquals(0xFF112233, value.getCurrentTextColor());
        // The detail text takes the same colour as the value text.
        assertEquals(0xFF112233, ((TextView) widget.view.findViewById(R.id.tv_detail)).getCurrentTextColor());
    }
}
