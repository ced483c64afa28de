/*
 * An immutable record of a pending page change. It carries the target, the page position in both
 * one-based and zero-based form, and the page count before the change.
 */
package unnamed;

/**
 * A home page change to finish once the pages are made again: target the HomeContextMenu whose
 * activity holds the pager, the page (one-based pageNumber, zero-based pageIndex) and the page
 * count before the change.
 */
public final class PageActionTask {
    public final Object target;
    public final int pageNumber;
    public final int pageIndex;
    public final int pageCount;

    public PageActionTask(Object target, int pageNumber, int pageIndex, int pageCount) {
        this.target = target;
        this.pageNumber = pageNumber;
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
    }
}
