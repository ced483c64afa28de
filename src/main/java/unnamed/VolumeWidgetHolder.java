/*
 * Builds the volume widget as a panel with a percentage text over a seek bar and keeps both in
 * step with the music stream. The constructor lays out the views, fills them through showVolume,
 * themes them and hooks a fresh read to window attachment. onThemeChanged recolours the panel and
 * reads the volume again. A user's drag writes the stream volume, and the text is then worked out
 * from what the stream actually holds.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

/**
 * The volume home widget (10013 in AdsHelper's list): the music stream's volume as a bar and a
 * percentage; dragging the bar sets it. It reads the volume again each time it comes on the
 * window and on a theme change (TaggedTaskRunnable 5), which also recolours it.
 */
public final class VolumeWidgetHolder implements SeekBar.OnSeekBarChangeListener {
    public final View view;
    public final SeekBar volumeBar;
    public final TextView valueText;
    public final AudioManager audioManager;

    public VolumeWidgetHolder(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LinearLayout root = ViewFactory.widgetPanel(context, R.string.widget_volume_title);
        this.valueText = new TextView(context);
        this.valueText.setTextColor(Color.WHITE);
        this.valueText.setTextSize(18.0f);
        root.addView(this.valueText);
        this.volumeBar = new SeekBar(context);
        // The bar's max is the stream's step count, so the bar's progress is the volume index
        // itself.
        this.volumeBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        this.volumeBar.setOnSeekBarChangeListener(this);
        // The bar is 160 dp wide, and its height wraps its content (-2).
        root.addView(this.volumeBar, new LinearLayout.LayoutParams(ViewFactory.dp(context, 160.0f), -2));
        this.view = root;
        // Fills the bar and the text before the first draw.
        showVolume();
        SpeedWidgetHolder.applyTheme(context, root);
        // The volume can change while the widget is off screen, so every attach reads it again;
        // detaching needs nothing.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                showVolume();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        // Only a MainActivity context registers the root and this holder with its
        // listenerRegistry; any other context skips that step.
        if (context instanceof MainActivity) {
            ((MainActivity) context).listenerRegistry.register(root, this);
        }
    }

    /**
     * Reapplies the theme colours to the panel first and then reads the stream volume again.
     */
    public final void onThemeChanged(Context context) {
        SpeedWidgetHolder.applyTheme(context, this.view);
        showVolume();
    }

    public final void showVolume() {
        // The stream is read each time, so the shown value matches the volume at that moment.
        int volume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        this.volumeBar.setProgress(volume);
        showPercent(volume);
    }

    private void showPercent(int volume) {
        // A max of 0 would divide by zero, so it is floored at 1.
        int max = Math.max(1, this.volumeBar.getMax());
        // Example: volume 7 of max 15 gives 7 × 100 / 15 = 46.67, which rounds to 47%.
        this.valueText.setText(Math.round(volume * 100.0f / max) + "%");
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The setProgress call in showVolume comes back here with fromUser false and returns, so
        // filling the bar never writes the volume back.
        if (!fromUser) {
            return;
        }
        try {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        } catch (SecurityException e) {
            // Do Not Disturb may refuse volume changes.
            Log2.report("VolumeWidgetHolder", e);
        }
        // The percentage is read back from the stream rather than taken from progress, so a
        // refused change still shows the volume that is actually in force.
        showPercent(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
