/*
 * Immutable description of one tour page, made of resource ids only.
 */
package unnamed;

/**
 * One page of the tour: its layout, texts, the preview block it shows, the view inside that block
 * its hint points at (0 for none) and the block the hint is laid out in.
 */
public final class IntroPage {
    /**
     * A page whose layout is the permissions layout is bound as the permission page, and its text
     * ids are not read.
     */
    public final int layoutRes;
    public final int titleRes;
    public final int bodyRes;
    public final int hintRes;
    /**
     * Matched against the activity's preview block ids; only the block with this id stays visible.
     */
    public final int previewId;
    /**
     * Passed as the target to positionPreviewHighlight when the page is bound.
     */
    public final int targetId;
    public final int highlightId;

    public IntroPage(int layoutRes, int titleRes, int bodyRes, int hintRes, int previewId, int targetId,
                     int highlightId) {
        this.layoutRes = layoutRes;
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
        this.hintRes = hintRes;
        this.previewId = previewId;
        this.targetId = targetId;
        this.highlightId = highlightId;
    }
}
