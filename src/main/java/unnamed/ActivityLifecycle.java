/*
 * Declares Android activity lifecycle callbacks as a binder-style IInterface: creation, start,
 * resume, pause, stop, destroy, saved state, back presses, activity and permission results. A
 * separate attach call hands over an ActivityHook.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

public interface ActivityLifecycle extends IInterface {
   void onStart();

   void onResume();

   void onPause();

   void attach(ActivityHook hook);

   void onStop();

   void onDestroy();

   void onLowMemory();

   void onRestart();

   void onUserLeaveHint();

   boolean handleBackPressed();

   void onCreate(Bundle savedState);

   void onPostResume();

   void onSaveInstanceState(Bundle outState);

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
