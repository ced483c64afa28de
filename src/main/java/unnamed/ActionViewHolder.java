/*
 * A list row holding the Intent its tap should start.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * A row of an actions list (ActionClickListener kind 4): the screen its tap opens, handed to the
 * list's ActivityResultHolder off the main thread (DispatchTask kind 9).
 */
public final class ActionViewHolder extends BaseViewHolder implements ItemModel {
    /**
     * Left null for a row that opens nothing. ActivityResultHolder.bind then skips that row.
     */
    public Intent action;

    public ActionViewHolder(View itemView) {
        super(itemView);
    }
}
