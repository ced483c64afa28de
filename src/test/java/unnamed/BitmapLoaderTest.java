package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import kotlinx.coroutines.GlobalScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The bitmap loader's coroutine: a source drawn into a square, and whether it read repository data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapLoaderTest {

    private static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static RenderResult load(ViewModelRef source, DataRepository data, int flags, int size, RenderOptions options) {
        Context context = RuntimeEnvironment.getApplication();
        return (RenderResult) new BitmapLoader(context, source, data, flags, size, options, null).invoke(GlobalScope.INSTANCE, null);
    }

    @Test
    public void aKeyIsDrawnFromTheRepositoryAndCountsAsARead() {
        DataRepository data = new DataRepository();
        data.put("icon", filled(10, 10, Color.RED));
        RenderResult result = load(new ViewModelRef("icon"), data, 0, 32, null);
        assertEquals(32, result.bitmap.getWidth());
        assertEquals(Color.RED, result.bitmap.getPixel(16, 16));
        assertFalse(result.noReads);
    }

    @Test
    public void aFittedPictureKeepsItsShapeOnTheBackgroundWithoutReads() {
        RenderResult result = load(new ViewModelRef(filled(10, 20, Color.RED)), new DataRepository(), 1, 20, new RenderOptions(Color.BLUE, 0f));
        assertEquals(Color.BLUE, result.bitmap.getPixel(1, 10));
        assertEquals(Color.RED, result.bitmap.getPixel(10, 10));
        assertTrue(result.noReads);
    }

    @Test
    public void aKeyTheRepositoryLacksGivesNoBitmap() {
        assertNull(load(new ViewModelRef("gone"), new DataRepository(), 0, 32, null).bitmap);
    }
}
