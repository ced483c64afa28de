/*
 * Hands platform media transport controls unchanged to its superclass constructor and adds
 * nothing.
 */
package unnamed;

import android.media.session.MediaController;

public class MediaControlsWrapper extends android.support.v4.media.session.c {
	public MediaControlsWrapper(MediaController.TransportControls controls) {
		super(controls);
	}
}
