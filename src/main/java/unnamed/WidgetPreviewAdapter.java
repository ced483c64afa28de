/*
 * Feeds the strip of one app's widgets inside the picker list, using WidgetListAdapter's tile
 * layout and holder. Each bind shows the widget's label and the best image it can load: the
 * provider's preview, else the provider's icon, else the app icon from the model. A tap first
 * dismisses the picker when the list adapter's sourceIcons holds a context that is a
 * DialogInterface. It then asks MainActivity to allocate the widget by the app index and the
 * tapped position.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.WidgetModel;

/**
 * The strip of an open app's widgets in the widget picker's list (LauncherListAdapter mode 2): a
 * tile per widget with its preview (or the app's icon) and name. A tap closes the picker and binds
 * the widget through MainActivity's widget host (allocateWidget with the app's index and the
 * widget's).
 */
public final class WidgetPreviewAdapter extends RecyclerView.Adapter<WidgetListAdapter.RowHolder> {

    public final LauncherListAdapter listAdapter;
    public final int appIndex;
    public final WidgetModel model;

    public WidgetPreviewAdapter(LauncherListAdapter listAdapter, int appIndex, WidgetModel model) {
        this.listAdapter = listAdapter;
        this.appIndex = appIndex;
        this.model = model;
    }

    @Override
    public int getItemCount() {
        return model.widgetItems.size();
    }

    @Override
    public WidgetListAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(com.themestime.mac.ui.launcher.R.layout.widget_picker_tile, parent, false);
        // The width is switched to wrap content, so each tile takes its content's width in the
        // strip.
        view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return new WidgetListAdapter.RowHolder(view);
    }

    @Override
    public void onBindViewHolder(WidgetListAdapter.RowHolder holder, int position) {
        Context context = listAdapter.context;
        WidgetModel.Item item = model.widgetItems.get(position);
        holder.title.setText(item.label);
        // Strip tiles show only the title; the description line is hidden.
        holder.desc.setVisibility(View.GONE);
        Drawable preview = null;
        AppWidgetProviderInfo info = item.info;
        if (info != null) {
            // Images are loaded at the screen's density.
            int density = context.getResources().getDisplayMetrics().densityDpi;
            preview = info.loadPreviewImage(context, density);
            if (preview == null) preview = info.loadIcon(context, density);
        }
        // Falls back to the app's icon when the item has no provider info or neither image loads.
        holder.preview.setImageDrawable(preview != null ? preview : model.icon);
        // The tapped position is captured for the click handler as the widget's index in
        // model.widgetItems.
        final int index = position;
        holder.itemView.setOnClickListener(v -> {
            ServiceContainer coordinator = (ServiceContainer) listAdapter.sourceIcons;
            // The picker is closed before the widget is allocated. The cast below needs the list
            // adapter's context to be a MainActivity.
            if (coordinator != null && coordinator.context instanceof DialogInterface) {
                ((DialogInterface) coordinator.context).dismiss();
            }
            ((MainActivity) context).allocateWidget(appIndex, index);
        });
    }
}
