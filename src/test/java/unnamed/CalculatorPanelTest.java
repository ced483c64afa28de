package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calculator: precedence and brackets, a bad expression shows an error, memory kept, fractions. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorPanelTest {
    @Test
    public void evaluatesWithPrecedenceAndKeepsMemory() {
        CalculatorPanel panel = new CalculatorPanel(RuntimeEnvironment.getApplication());
        for (String text : new String[]{"2", "+", "3", "×", "(", "4", "-", "1", ")"}) {
            panel.insert(text);
        }
        assertEquals(11.0d, panel.evaluate(), 0.0d);
        assertEquals("= 11", panel.resultView.getText().toString());
        panel.memory += panel.lastValue;
        panel.saveMemory();
        assertEquals(11.0d, new CalculatorPanel(RuntimeEnvironment.getApplication()).memory, 0.0d);
        panel.input.setText("2×");
        assertNull(panel.evaluate());
        assertEquals("Error", panel.resultView.getText().toString());
        assertEquals("3/4", RationalParser.format(0.75d, 12, 1));
        assertEquals("0.1", RationalParser.format(0.1d + 0.2d - 0.2d, 12, 0));
    }
}
