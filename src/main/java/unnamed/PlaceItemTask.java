package unnamed;

/**
 * Run on the UI thread once AddEmptySlotTask has written the slot's row: the item takes that
 * row's id, so later saves of the item go to it.
 */
public final class PlaceItemTask implements Runnable {
    public final DesktopItem item;
    public final long id;

    public PlaceItemTask(DesktopItem item, long id) {
        this.item = item;
        this.id = id;
    }

    @Override
    public final void run() {
        this.item.id = this.id;
    }
}
