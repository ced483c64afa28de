package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * The drag handle of an open to-do row: the row follows the finger, and on release the item
 * moves by as many rows as it was dragged, staying among the open items.
 */
public final class DragTouchListener implements View.OnTouchListener {
    public final ToolPanel2 panel;
    public final View row;
    public final TodoItem item;
    public float startY;

    public DragTouchListener(ToolPanel2 panel, View row, TodoItem item) {
        this.panel = panel;
        this.row = row;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the row itself moves under the finger, which would
                // skew coordinates taken relative to the view.
                startY = event.getRawY();
                // Stops the row's parent from taking over the gesture, for example to scroll.
                row.getParent().requestDisallowInterceptTouchEvent(true);
                // Raises the row above its neighbours while it is dragged.
                row.setElevation(panel.dp(4));
                return true;
            case MotionEvent.ACTION_MOVE:
                row.setTranslationY(event.getRawY() - startY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float dy = event.getRawY() - startY;
                // The row snaps back, and a successful move shows up through the redraw.
                row.setTranslationY(0);
                row.setElevation(0);
                // At least 1, so a row with no height yet cannot cause a division by zero.
                int step = Math.max(1, row.getHeight());
                // A cancel never moves the item. With rows 60 px high, dropping 130 px lower gives
                // round(2.17) = 2 rows down.
                int shift = event.getActionMasked() == MotionEvent.ACTION_UP ? Math.round(dy / step) : 0;
                if (shift != 0) {
                    TodoList list = (TodoList) panel.values;
                    int from = list.items.indexOf(item);
                    int open = 0;
                    // Counts the open items at the head of the list, up to the first done one.
                    while (open < list.items.size() && !list.items.get(open).done) {
                        open++;
                    }
                    // The target is kept within the open rows: with 3 open items and from = 1,
                    // shift 5 gives 2 and shift -4 gives 0.
                    int to = Math.max(0, Math.min(open - 1, from + shift));
                    // An item not in the list has index -1 and is never moved.
                    if (from >= 0 && to != from) {
                        list.items.remove(from);
                        list.items.add(to, item);
                        // The change is saved first, and then the list is redrawn.
                        panel.saveTodoLists();
                        panel.refreshTodoList();
                    }
                }
                return true;
            }
            default:
                // Other actions are not consumed.
                return false;
        }
    }
}
