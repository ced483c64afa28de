package unnamed;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The statistics tool's line fit: a stale answer is dropped, a bad line is named, a fit shows its rows. */
@RunWith(RobolectricTestRunner.class)
public class RegressionDisplayTest {
    @Test
    public void showsBadLineOrFit() {
        StatsView view = new StatsView(RuntimeEnvironment.getApplication());
        view.requestId = 2;
        RegressionResult bad = new RegressionResult();
        bad.errorLine = 3;
        new Runnable3(view, 1, bad, (byte) 3).run();
        assertEquals("", view.messageView.getText().toString());
        new Runnable3(view, 2, bad, (byte) 3).run();
        assertEquals("Line 3 is not a point", view.messageView.getText().toString());
        RegressionResult fit = new RegressionResult();
        fit.xs = new double[]{0, 1, 2};
        fit.ys = new double[]{0, 2, 4};
        fit.slope = 2;
        fit.correlation = 1;
        new Runnable3(view, 2, fit, (byte) 3).run();
        assertEquals(View.GONE, view.messageView.getVisibility());
        assertEquals(4, view.resultLayout.getChildCount());
        TextView slope = (TextView) ((ViewGroup) view.resultLayout.getChildAt(1)).getChildAt(1);
        assertEquals(MathUtils.format(2), slope.getText().toString());
    }
}
