package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.activity.ComponentActivity;

import com.themestime.mac.ui.launcher.R;

/**
 * Kind 1: the watch face picker's list: the kit's faces by name, the one the widget shows (if
 * any) checked; the face tapped goes back to the launcher with the widget id (-1 for a new widget)
 * and its aspect ratio (the faces are round, 1.0).
 */
public final class PickerContent {
    public final ComponentActivity activity;
    public final WatchFaceInstance instance;
    public final int widgetId;
    public final byte kind;

    public PickerContent(ComponentActivity activity, WatchFaceInstance instance, int widgetId, byte kind) {
        this.activity = activity;
        this.instance = instance;
        this.widgetId = widgetId;
        this.kind = kind;
    }

    public final View createView() {
        String[] ids = activity.getResources().getStringArray(R.array.watch_face_ids);
        String[] names = activity.getResources().getStringArray(R.array.watch_face_names);
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < ids.length; i++) {
            if (instance != null && ids[i].equals(instance.id())) {
                list.setItemChecked(i, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> pick(ids[position]));
        return list;
    }

    public final void pick(String instanceId) {
        Intent data = new Intent()
                .putExtra("com.welrovan.watchfacekit.INSTANCE", instanceId)
                .putExtra("com.welrovan.watchfacekit.WIDGET_ID", widgetId)
                .putExtra("com.welrovan.watchfacekit.ASPECT_RATIO", 1.0f);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
