package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class ValueConverterTest {

    @Test
    public void usageCleanupKeepsOnlyTodayAndCountsTheKeysUsedToday() {
        String today = UsageTracker.formatDay(System.currentTimeMillis());
        PrefKey usedToday = new PrefKey("a");
        PrefKey usedBefore = new PrefKey("b");
        PrefsEditor editor = new PrefsEditor();
        editor.set(usedToday, new HashSet<>(Arrays.asList("2001-01-01", today)));
        editor.set(usedBefore, new HashSet<>(Collections.singletonList("2001-01-01")));

        assertNull(new ValueConverter((byte) 22).invoke(editor));

        assertEquals(Collections.singleton(today), editor.preferencesMap.get(usedToday));
        assertFalse(editor.preferencesMap.containsKey(usedBefore));
        assertEquals(1L, editor.preferencesMap.get(UsageTracker.COUNT_KEY));
    }

    @Test
    public void noKeyUsedTodayDropsTheCount() {
        PrefsEditor editor = new PrefsEditor();
        editor.set(new PrefKey("b"), new HashSet<>(Collections.singletonList("2001-01-01")));
        editor.set(UsageTracker.COUNT_KEY, 3L);

        new ValueConverter((byte) 22).invoke(editor);

        assertFalse(editor.preferencesMap.containsKey(UsageTracker.COUNT_KEY));
        assertEquals(0, editor.preferencesMap.size());
    }
}
