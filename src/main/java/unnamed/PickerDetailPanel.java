package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

/**
 * The widget picker's detail panel: opened from a tile, it pages through that tile's widgets
 * (launcher widgets of one kind, or one app's system widgets) with a dot indicator, each page with
 * its preview and an Add button. The sheet's list shrinks back behind a dim while it is open.
 */
public final class PickerDetailPanel {

    public final Context context;
    public final WidgetPickerDialog picker;
    public final WidgetListAdapter adapter;
    public final View detailView;
    public final View backView;
    public final View backDim;
    public final DetailCloseListener closeListener;
    public final ViewPager2 pager;
    public final ViewGroup dotsView;
    public final TextView titleView;
    public final ImageView iconView;
    public final ArrayList<DetailPage> pages = new ArrayList<>();
    public boolean open;
    public PickerTile tile;
    public int currentPage;

    public PickerDetailPanel(Context context, WidgetPickerDialog picker, WidgetListAdapter adapter, View detailView,
                             View backView, View backDim, DetailCloseListener closeListener) {
        this.context = context;
        this.picker = picker;
        this.adapter = adapter;
        this.detailView = detailView;
        this.backView = backView;
        this.backDim = backDim;
        this.closeListener = closeListener;
        pager = detailView.findViewById(R.id.widget_picker_detail_pager);
        dotsView = detailView.findViewById(R.id.widget_picker_detail_dots);
        titleView = detailView.findViewById(R.id.widget_picker_detail_title);
        iconView = detailView.findViewById(R.id.widget_picker_detail_icon);
        detailView.findViewById(R.id.widget_picker_detail_close).setOnClickListener(closeListener);
        backDim.setOnClickListener(closeListener);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position, true);
            }
        });
    }

    /** Marks page as the current one; the dots fade to it when animate is set. */
    public final void selectPage(int page, boolean animate) {
        currentPage = page;
        for (int i = 0; i < dotsView.getChildCount(); i++) {
            float alpha = i == page ? 1f : 0.3f;
            View dot = dotsView.getChildAt(i);
            if (animate) dot.animate().alpha(alpha).setDuration(150L).start();
            else dot.setAlpha(alpha);
        }
    }

    /** While the panel is open the list behind it takes no touches and is hidden from accessibility. */
    public final void setDetailMode(boolean on) {
        backView.setImportantForAccessibility(on ? View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
        picker.listView.setEnabled(!on);
        picker.systemListView.setEnabled(!on);
    }

    /** Slides the panel away, brings the list back to full size and lets the sheet be dragged again. */
    public final void close() {
        if (!open) return;
        open = false;
        setDetailMode(false);
        View sheet = picker.sheetDialog.findViewById(R.id.design_bottom_sheet);
        if (sheet != null) BottomSheetBehavior.from(sheet).setDraggable(true);
        detailView.animate().translationY(detailView.getHeight()).setDuration(260L)
                .setInterpolator(new DecelerateInterpolator(2f))
                .withEndAction(() -> detailView.setVisibility(View.GONE)).start();
        backView.animate().scaleX(1f).scaleY(1f).setDuration(260L)
                .setInterpolator(new DecelerateInterpolator(2f)).start();
        backDim.animate().alpha(0f).setDuration(260L)
                .withEndAction(() -> backDim.setVisibility(View.GONE)).start();
    }
}
