/*
 * Performs one of five cleanup or reload jobs, chosen by the action byte, on the activity reached
 * through the owner's target. Actions 0 to 2 each release the media player held by a different
 * activity field, null that player and clear the field; action 2 also calls cleanUp first. Action
 * 3 and all other values clear a home screen page and reload it, passing a callback built from
 * this runnable.
 */
package unnamed;

import android.media.MediaPlayer;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

public final class ReleaseMediaRunnable implements Runnable {

	public final byte action;
	public final PageActionTask owner;

	public ReleaseMediaRunnable(PageActionTask owner, byte action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void run() {
		// A null holder makes the release cases do nothing.
		switch (action) {
		case 0: {
			HomeContextMenu homeContextMenu = (HomeContextMenu) owner.target;
			MusicWidget music = homeContextMenu.activity.cleanupTaskA;
			if (music != null) {
				if (music.mediaPlayer != null) {
					((MediaPlayer) music.mediaPlayer).release();
					music.mediaPlayer = null;
				}
				homeContextMenu.activity.cleanupTaskA = null;
			}
			return;
		}
		case 1: {
			HomeContextMenu homeContextMenu2 = (HomeContextMenu) owner.target;
			MusicPlayerController musicPlayerController = homeContextMenu2.activity.cleanupTaskB;
			if (musicPlayerController != null) {
				if (musicPlayerController.mediaPlayer != null) {
					musicPlayerController.mediaPlayer.release();
					musicPlayerController.mediaPlayer = null;
				}
				homeContextMenu2.activity.cleanupTaskB = null;
			}
			return;
		}
		case 2: {
			HomeContextMenu homeContextMenu3 = (HomeContextMenu) owner.target;
			MusicController musicController2 = homeContextMenu3.activity.musicController;
			if (musicController2 != null) {
				if (musicController2.mediaPlayer != null) {
					musicController2.mediaPlayer.release();
					musicController2.mediaPlayer = null;
				}
				// Runs only after the player is already released and nulled.
				musicController2.cleanUp();
				homeContextMenu3.activity.musicController = null;
			}
			return;
		}
		case 3: {
			HomeContextMenu homeContextMenu4 = (HomeContextMenu) owner.target;
			int i = owner.pageNumber;
			MainActivity activity = homeContextMenu4.activity;
			// Uses pageNumber minus one, while the default case uses pageIndex as it stands.
			HomeScreenView postsFragment = activity.getHomeScreen(i - 1);
			if (postsFragment != null) {
				// Views are cleared before the reload, so the page is rebuilt from empty.
				postsFragment.removeAllViews();
				postsFragment.reloadPage(new WebBridgeAdapter(this)::applyOffscreenLimit);
			}
			return;
		}
		default: {
			HomeContextMenu homeContextMenu5 = (HomeContextMenu) owner.target;
			int i2 = owner.pageIndex;
			MainActivity activity2 = homeContextMenu5.activity;
			HomeScreenView postsFragment2 = activity2.getHomeScreen(i2);
			if (postsFragment2 != null) {
				postsFragment2.removeAllViews();
				postsFragment2.reloadPage(new WebBridgeAdapter(this)::applyOffscreenLimit);
			}
		}
		}
	}
}
