/*
 * Holds one square board as a flat row-major array, plus the tools a tap uses to edit it. generate
 * fills random cells that fit and copies them into givens; tap then edits only non-given cells
 * with the current tool and calls update. update recounts the filled cells into status, redraws
 * the view and fires onUpdate. selectValue swaps in a new board through DispatchRunnable2 before
 * the same update and a refreshOptions. tap reads givens and pencil at the cell index, so generate
 * must have sized them to cells before the first tap.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * A square number grid puzzle's board: size × size cells (0 empty), a new grid generated on
 * demand (DispatchRunnable2 kind 17 keeps the old one for undo, at most 60), the selected cell.
 * The puzzle: fill the grid so that no number is twice in a row or column; the numbers generated
 * (givens) stay. The choices (ValueChangeListener): the board's size (VALUES), the tool a tap on a
 * cell uses (state), and the number it writes (selection), picked from a page (group) of
 * GROUP_VALUES.
 */
public final class GridModel {
    /** The board sizes offered. */
    public static final int[] VALUES = {4, 6, 9};
    /** The number keys, in pages. */
    public static final int[][] GROUP_VALUES = {{1, 2, 3, 4, 5}, {6, 7, 8, 9}};
    /** The tools: write the number, erase, pencil it in (a small note), check (repeats shown). */
    public static final int WRITE = 0;
    public static final int ERASE = 1;
    public static final int PENCIL = 2;
    public static final int CHECK = 3;

    /**
     * The size last chosen through selectValue, one of VALUES.
     */
    public int selectedValue;
    public int group;
    /**
     * The number key in use; it starts at 1 so the first write already has a value.
     */
    public int selection = 1;
    public int state;
    /**
     * Non-zero entries are locked: tap never changes those cells.
     */
    public int[] givens = new int[0];
    /**
     * One pencil note per cell, 0 for none; tap only sets a note on an empty cell.
     */
    public int[] pencil = new int[0];
    /** Told when the board or the status changed (update), and when the choices are to be shown again (refreshOptions). */
    public Runnable onUpdate;
    public Runnable onOptions;

    public final View view;
    public final ArrayList<int[]> undoStack = new ArrayList<>();
    public final ArrayList<int[]> redoStack = new ArrayList<>();
    public final Random random = new Random();
    public int size;
    public int[] cells = new int[0];
    /**
     * -1 means no cell is selected.
     */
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

    /**
     * Tries as many random cells as the board has, each with a random number 1..size, kept where it
     * is not yet in the row or column; the numbers placed are the givens.
     */
    public final void generate() {
        // There are as many tries as cells, so a 4 board gets 16. A try that hits a filled cell or
        // a clashing number is dropped, so usually fewer numbers are placed. Example: on a 4
        // board, cell 5 (row 1, column 1) with 3 is kept only when cell 5 is empty and 3 is in
        // neither row 1 nor column 1.
        for (int tries = 0; tries < cells.length; tries++) {
            int cell = random.nextInt(cells.length);
            int value = 1 + random.nextInt(size);
            if (cells[cell] == 0 && fits(cell, value)) {
                cells[cell] = value;
            }
        }
        // Copied so that later writes to cells leave the givens as generated.
        givens = cells.clone();
        pencil = new int[cells.length];
    }

    /** A new board of the size (DispatchRunnable2 17); the numbers offered follow it. */
    public final void selectValue(int value) {
        selectedValue = value;
        // Runs at once, before update, so the status counts the new board.
        new DispatchRunnable2(this, value, (byte) 17).run();
        update();
        refreshOptions();
    }

    /** A tap on a cell with the current tool; a given cell keeps its number. */
    public final void tap(int cell) {
        if (cell < 0 || cell >= cells.length) return;
        selected = cell;
        if (givens[cell] == 0) {
            // A key above the board size writes nothing: on a 4 board the key 6 is ignored. A
            // written number drops the cell's note.
            if (state == WRITE && selection <= size) {
                cells[cell] = selection;
                pencil[cell] = 0;
            } else if (state == ERASE) {
                cells[cell] = 0;
                pencil[cell] = 0;
            } else if (state == PENCIL && selection <= size && cells[cell] == 0) {
                // Tapping the same number again clears the note; another number replaces it.
                pencil[cell] = pencil[cell] == selection ? 0 : selection;
            }
        }
        update();
    }

    /** The cell's number is also elsewhere in its row or column. */
    public final boolean repeats(int cell) {
        int value = cells[cell];
        if (value == 0) return false;
        // Example: on a 4 board, cell 7 is row 1, column 3.
        int row = cell / size;
        int col = cell % size;
        for (int i = 0; i < size; i++) {
            // The row and the column are walked in one loop; each check skips the cell itself.
            if (i != col && cells[row * size + i] == value) return true;
            if (i != row && cells[i * size + col] == value) return true;
        }
        return false;
    }

    public final boolean isSolved() {
        for (int cell = 0; cell < cells.length; cell++) {
            if (cells[cell] == 0 || repeats(cell)) return false;
        }
        // An empty board is never counted as solved.
        return cells.length > 0;
    }

    /** The status worked out again and the board drawn again. */
    public final void update() {
        updateStatus();
        view.invalidate();
        if (onUpdate != null) onUpdate.run();
    }

    public final void refreshOptions() {
        if (onOptions != null) onOptions.run();
    }

    public final boolean fits(int cell, int value) {
        int row = cell / size;
        int col = cell % size;
        for (int i = 0; i < size; i++) {
            // Unlike repeats, this does not skip the cell itself, so it only gives a useful answer
            // for an empty cell.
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
        // Example: 5 numbers on a 4 board give "5 / 16".
        status = filled + " / " + cells.length;
    }
}
