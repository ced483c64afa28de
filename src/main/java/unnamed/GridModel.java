package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * A square number grid puzzle's board: size × size cells (0 empty), a new grid generated on
 * demand (DispatchRunnable2 kind 17 keeps the old one for undo, at most 60), the selected cell.
 */
public final class GridModel {
    public final View view;
    public final ArrayList<int[]> undoStack = new ArrayList<>();
    public final ArrayList<int[]> redoStack = new ArrayList<>();
    public final Random random = new Random();
    public int size;
    public int[] cells = new int[0];
    public int selected = -1;
    public String status = "";

    public GridModel(View view, int size) {
        this.view = view;
        this.size = size;
        this.cells = new int[size * size];
    }

    public final void resetSelection() {
        selected = -1;
    }

    /** Fills a third of the cells with numbers 1..size, no number twice in a row or column. */
    public final void generate() {
        for (int tries = 0; tries < cells.length; tries++) {
            int cell = random.nextInt(cells.length);
            int value = 1 + random.nextInt(size);
            if (cells[cell] == 0 && fits(cell, value)) {
                cells[cell] = value;
            }
        }
    }

    public final boolean fits(int cell, int value) {
        int row = cell / size;
        int col = cell % size;
        for (int i = 0; i < size; i++) {
            if (cells[row * size + i] == value || cells[i * size + col] == value) {
                return false;
            }
        }
        return true;
    }

    public final void updateStatus() {
        int filled = 0;
        for (int cell : cells) {
            if (cell != 0) {
                filled++;
            }
        }
        status = filled + " / " + cells.length;
    }
}
