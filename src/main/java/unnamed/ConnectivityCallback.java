/*
 * onCapabilitiesChanged and onLost reduce each network event to one boolean, which post hands to
 * show on the UI thread. show compares it with wifiOn, the only state kept between events, and
 * updates the animation and the label only on a change.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The control center's Wi-Fi tile follows the default network: on while it runs over Wi-Fi, off
 * otherwise. Network callbacks come on a binder thread, so the tile is changed on the UI thread,
 * and only when the state turns (the animation plays once per change).
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final MainActivity activity;
    public final LottieAnimationView wifiAnimation;
    public final TextView statusText;
    /** Null until the first answer. */
    public Boolean wifiOn;

    public ConnectivityCallback(MainActivity activity, LottieAnimationView wifiAnimation, TextView statusText) {
        this.activity = activity;
        this.wifiAnimation = wifiAnimation;
        this.statusText = statusText;
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // Every capability change posts again; repeated answers with the same Wi-Fi state are
        // dropped in show.
        post(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
    }

    @Override
    public final void onLost(Network network) {
        // A lost network counts as Wi-Fi off.
        post(false);
    }

    public final void post(final boolean on) {
        activity.runOnUiThread(() -> show(on));
    }

    public final void show(boolean on) {
        // Events can still arrive after the activity closes, and its views are then left
        // untouched.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // A null wifiOn always counts as different, so the first answer draws the tile whether it
        // says on or off.
        if (wifiOn != null && wifiOn == on) return;
        wifiOn = on;
        // Either view may be null and is updated only when present, while wifiOn is recorded in
        // every case.
        if (wifiAnimation != null) {
            if (on) {
                wifiAnimation.setBackground(activity.getDrawable(R.drawable.blue_action_center_bg));
                LauncherUtils.tintLottieView(wifiAnimation);
                // On plays the segment from "start" to "mid" and off plays "mid" to "end", so each
                // change shows one half of the animation.
                wifiAnimation.setMinAndMaxFrame("start", "mid", false);
            } else {
                wifiAnimation.setBackground(activity.getDrawable(R.drawable.trans_white_round_bg));
                wifiAnimation.setMinAndMaxFrame("mid", "end", false);
            }
            wifiAnimation.playAnimation();
        }
        if (statusText != null) {
            statusText.setText(activity.getString(on ? R.string.on : R.string.off));
        }
    }
}
