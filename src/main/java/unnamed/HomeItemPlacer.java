package unnamed;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;

import desktop.Entity.ViewItem;

public final class HomeItemPlacer
implements ViewItemListener {
    public final int pageNo;
    public final MainActivity mainActivity;
    public final HomeScreenView homeView;
    public final float startX;
    public final int[] cellOffset;
    public final float cellSize;
    public final float startY;
    public final DockItem listener;

    public HomeItemPlacer(MainActivity mainActivity, int pageNo, HomeScreenView homeScreenView, float startX, int[] cellOffset, float cellSize, float startY, DockItem dockItem) {
        this.mainActivity = mainActivity;
        this.pageNo = pageNo;
        this.homeView = homeScreenView;
        this.startX = startX;
        this.cellOffset = cellOffset;
        this.cellSize = cellSize;
        this.startY = startY;
        this.listener = dockItem;
    }

    @Override
    public final void onItemRemoved(ViewItem viewItem) {
        // The page is set first, so the item is placed on this placer's page.
        viewItem.pageNo = this.pageNo;
        // The drop point in the page's own pixels: off the page's place on screen, divided by the
        // page's scale (cellSize is the scale the caller passes). Example: startX 340, offset 20,
        // scale 1 gives 320.
        float cellX = (this.startX - (float)this.cellOffset[0]) / this.cellSize;
        float cellY = (this.startY - (float)this.cellOffset[1]) / this.cellSize;
        GridLayoutUtil.place(this.homeView, viewItem, cellX, cellY, null, new DockCallback(this.mainActivity, this.listener));
    }
}
