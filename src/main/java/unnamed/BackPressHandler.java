/*
 * Handles a back press for a game activity in one of two ways, fixed by the mode byte given at
 * construction. Mode 0 hides a visible menu overlay, or else runs a GameTask built with code 4.
 * Any other mode toggles the side panel between shown and closed.
 */
package unnamed;

import com.calroro.maclauncher.games.GameActivity;

public final class BackPressHandler extends BackPressedCallback {
    public final GameActivity activity;
    public final byte mode;

    public BackPressHandler(GameActivity activity, byte mode) {
        // Mode 1 passes false to the superclass; every other mode passes true.
        super(mode != 1);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void handleBackPressed() {
        byte i = this.mode;
        GameActivity gameActivity = this.activity;
        // Mode 0 handles the menu overlay, any other mode the side panel.
        switch (i) {
            case 0:
                // Zero is View.VISIBLE, so a shown overlay is hidden and the press goes no
                // further.
                if (gameActivity.menuOverlay.rootView.getVisibility() == 0) {
                    gameActivity.menuOverlay.hide();
                    return;
                } else {
                    gameActivity.runAction(new GameTask(gameActivity, (byte) 4));
                    return;
                }
            default:
                GamePanel panel = gameActivity.sidePanel;
                if (panel.panelView.getVisibility() != 0) {
                    gameActivity.sidePanel.show();
                    return;
                } else {
                    panel.close(null, false);
                    return;
                }
        }
    }
}
