package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    public static class AskingActivity extends Activity implements PermissionCallbacks {
        final List<String> events = new ArrayList<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionHelper.handleResult(requestCode, permissions, grantResults, new PermissionResultHandler(this));
        }

        @Override
        public void onPermissionsGranted(int requestCode, ArrayList perms) {
            events.add("granted " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List perms) {
            events.add("denied " + requestCode + " " + perms);
        }
    }

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void heldPermissionsAreReportedGrantedWithoutAsking() {
        AskingActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);

        PermissionHelper.requestPermissions(activity, "storage", 36, STORAGE);

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList("granted 36 " + Arrays.asList(STORAGE)), activity.events);
    }

    @Test
    public void systemAnswerReachesTheCallbacksSplitIntoGrantedAndDenied() {
        AskingActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();

        PermissionHelper.requestPermissions(activity, "storage", 36, STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(36, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));

        activity.onRequestPermissionsResult(36, request.requestedPermissions, new int[]{0, -1});

        assertEquals(Arrays.asList("granted 36 [" + STORAGE[0] + "]", "denied 36 [" + STORAGE[1] + "]"), activity.events);
    }
}
