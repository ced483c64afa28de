/*
 * run reads all gesture rows through the DAO, which blocks. It then posts to the UI thread, where
 * it refills the activity's list, rebuilds its map, and either sets up or refreshes the
 * RecyclerView depending on kind.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.gesture.GestureSettings;
import com.themestime.mac.ui.launcher.R;

import java.util.List;

/**
 * Loads the gesture bindings off the main thread, then on the main thread puts them in the
 * screen's list and key-to-action map: kind 0 (first load) sets up the gesture list, kind 1 (after
 * an action was chosen) redraws it.
 */
public final class GestureLoadTask implements Runnable {
    public final GestureSettings activity;
    public final byte kind;

    public GestureLoadTask(GestureSettings activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        List<GestureEntity> rows = FileExplorerApp.getDatabase().getGestureDataDao().getAll();
        activity.runOnUiThread(() -> {
            // The screen may have closed while the read ran; its views are then left alone.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // The list is refilled in place rather than replaced.
            activity.gestureItems.clear();
            activity.gestureItems.addAll(rows);
            activity.rebuildGestureMap();
            RecyclerView list = activity.findViewById(R.id.rv_gestures);
            // A null adapter also takes the setup path, so a kind 1 load before any first load
            // still sets up the list.
            if (kind == 0 || activity.gestureAdapter == null) {
                activity.gestureAdapter = new LauncherListAdapter(activity);
                list.setLayoutManager(new LinearLayoutManager(activity));
                list.setAdapter(activity.gestureAdapter);
            } else {
                activity.gestureAdapter.notifyDataSetChanged();
            }
            // The list is made visible only after it is filled.
            list.setVisibility(View.VISIBLE);
        });
    }
}
