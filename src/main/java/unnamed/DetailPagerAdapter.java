/*
 * Adapter for the detail panel's pager. It reads the panel's pages list on every call, so any
 * change to that list needs an adapter notify. Binding chooses the page kind by whether entry is
 * set. Launcher widgets come from resources, and system widgets come from the app model chosen by
 * the tile's position. Each Add button closes the picker sheet and hands the widget on.
 */
package unnamed;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.model.WidgetModel;
import com.themestime.mac.ui.launcher.R;

/**
 * Pages of the widget picker's detail panel: a widget's preview and name with an Add button. A
 * launcher widget is added through the picker; a system widget is bound through MainActivity's
 * widget host (allocateWidget with the app's index and the widget's).
 */
public final class DetailPagerAdapter extends RecyclerView.Adapter<DetailPagerAdapter.PageHolder> {

    public final PickerDetailPanel panel;

    public DetailPagerAdapter(PickerDetailPanel panel) {
        this.panel = panel;
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView preview;
        public final TextView label;
        public final View add;

        public PageHolder(View view) {
            super(view);
            preview = view.findViewById(R.id.widget_picker_page_preview);
            label = view.findViewById(R.id.widget_picker_page_label);
            add = view.findViewById(R.id.widget_picker_page_add);
        }
    }

    @Override
    public int getItemCount() {
        return panel.pages.size();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.widget_picker_detail_page, parent, false));
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        DetailPage page = panel.pages.get(position);
        WidgetPickerDialog picker = panel.picker;
        if (page.entry != null) {
            WidgetEntry entry = page.entry;
            holder.preview.setImageResource(entry.previewRes);
            holder.label.setText(entry.titleRes);
            holder.add.setOnClickListener(v -> {
                // Removing and then inserting at 0 moves the entry to the front of the recent list
                // without duplicating it; the removal matches by equals.
                picker.recentWidgets.remove(entry);
                picker.recentWidgets.add(0, entry);
                picker.addWidget(entry);
                picker.dismissSheet();
            });
            return;
        }
        // The tile's position indexes the adapter's models, and that model must be a WidgetModel;
        // page.index then selects one of its widget items.
        int appIndex = panel.tile.position;
        WidgetModel model = (WidgetModel) panel.adapter.models.get(appIndex);
        WidgetModel.Item item = model.widgetItems.get(page.index);
        holder.label.setText(item.label);
        Drawable preview = null;
        AppWidgetProviderInfo info = item.info;
        if (info != null) {
            float density = panel.context.getResources().getDisplayMetrics().density;
            // The preview is asked for at 160 dp in pixels, for example 440 px at density 2.75.
            // Without a preview image the provider's icon is tried, and after that the model's
            // icon.
            preview = info.loadPreviewImage(panel.context, (int) (density * 160));
            if (preview == null) preview = info.loadIcon(panel.context, (int) (density * 160));
        }
        holder.preview.setImageDrawable(preview != null ? preview : model.icon);
        holder.add.setOnClickListener(v -> {
            // appIndex and page.index are captured at bind time, so the click binds the widget
            // this page showed.
            picker.dismissSheet();
            picker.mainActivity.allocateWidget(appIndex, page.index);
        });
    }
}
