/*
 * Forwards a video-end event to the lifecycle callbacks of the current video controller, if there
 * are any.
 */
package unnamed;

import android.os.RemoteException;

public final class VideoEndNotifier {
    public final VideoControllerSource videoController;

    public VideoEndNotifier(VideoControllerSource videoController) {
        this.videoController = videoController;
    }

    public final void onVideoEnd2() {
        // A missing controller, or a RemoteException while fetching callbacks, ends the call
        // without notifying anyone.
        VideoControllerBinder castContext = videoController.getController();
        VideoLifecycleCallbacks videoLifecycleCallbacks = null;
        if (castContext != null) {
            try {
                videoLifecycleCallbacks = castContext.getLifecycleCallbacks();
            } catch (RemoteException ignored) {
                // Treated as having no callbacks.
            }
        }

        if (videoLifecycleCallbacks == null) {
            return;
        }

        try {
            videoLifecycleCallbacks.onVideoEnd();
        } catch (RemoteException e) {
            int logLevel = Logger2.level;
            Logger2.warn("Unable to call onVideoEnd()", e);
        }
    }
}
