/*
 * Handles three matrix tool buttons using state kept in ToolPanel2's generic fields. values holds
 * the EditText cells indexed by matrix (A then B), row and column, four by four. holder and cache
 * hold each matrix's row and column counts, store is the SharedPreferences they are saved to, and
 * pending is the last matrix result. Whenever a size changes it is written to preferences and
 * rebuildSizeSteppers is called, so the size controls match.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.themestime.mac.ui.launcher.R;

/**
 * The matrix tool's buttons: kind 0 swaps A and B (sizes and entries), kind 1 copies the result
 * as rows of tab-separated entries, kind 2 puts the result into A.
 */
public final class MatrixAction implements View.OnClickListener {
    public final ToolPanel2 panel;
    public final byte kind;

    public MatrixAction(ToolPanel2 panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        EditText[][][] cells = (EditText[][][]) panel.values;
        int[] rows = (int[]) panel.holder;
        int[] cols = (int[]) panel.cache;
        SharedPreferences.Editor editor = ((SharedPreferences) panel.store).edit();
        switch (kind) {
            case 0: {
                // All 16 cells are swapped, not just the rows and columns in use, so hidden
                // entries move with their matrix.
                for (int r = 0; r < 4; r++) {
                    for (int c = 0; c < 4; c++) {
                        String a = cells[0][r][c].getText().toString();
                        cells[0][r][c].setText(cells[1][r][c].getText().toString());
                        cells[1][r][c].setText(a);
                    }
                }
                int t = rows[0];
                rows[0] = rows[1];
                rows[1] = t;
                t = cols[0];
                cols[0] = cols[1];
                cols[1] = t;
                for (int m = 0; m < 2; m++) {
                    // Both matrices' sizes are stored, one row key and one column key per index.
                    editor.putInt(PrefKeys.withIndex(m, "r"), rows[m]).putInt(PrefKeys.withIndex(m, "c"), cols[m]);
                }
                editor.apply();
                panel.rebuildSizeSteppers();
                return;
            }
            case 1: {
                MatrixNumber[][] result = (MatrixNumber[][]) panel.pending;
                StringBuilder text = new StringBuilder();
                // A null pending means the last result was not a matrix.
                if (result != null) {
                    for (MatrixNumber[] row : result) {
                        for (int c = 0; c < row.length; c++) {
                            // Example: the 2×2 result 1 2 / 3 4 copies as "1\t2", a newline, then
                            // "3\t4"; trim drops the final newline.
                            text.append(c > 0 ? "\t" : "").append(row[c]);
                        }
                        text.append('\n');
                    }
                } else {
                    // a scalar result is the single text in the result area
                    android.view.ViewGroup area = (android.view.ViewGroup) panel.resultContainer;
                    // An empty result area copies an empty string.
                    if (area.getChildCount() > 0) {
                        text.append(((android.widget.TextView) area.getChildAt(0)).getText());
                    }
                }
                Context context = panel.getContext();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service nothing is copied and no toast is shown.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("matrix", text.toString().trim()));
                    Toast.makeText(context, R.string.tl_matrix_copied, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                MatrixNumber[][] result = (MatrixNumber[][]) panel.pending;
                // A result with more than 4 rows or columns does not fit the cells and is ignored.
                if (result == null || result.length > 4 || result[0].length > 4) {
                    return;
                }
                // Only the result's area is written; cells outside the new size keep their old
                // text.
                rows[0] = result.length;
                cols[0] = result[0].length;
                for (int r = 0; r < result.length; r++) {
                    for (int c = 0; c < result[r].length; c++) {
                        cells[0][r][c].setText(result[r][c].toString());
                    }
                }
                // Only A's size changes, so only A's keys are written.
                editor.putInt(PrefKeys.withIndex(0, "r"), rows[0]).putInt(PrefKeys.withIndex(0, "c"), cols[0]).apply();
                panel.rebuildSizeSteppers();
                return;
            }
        }
    }
}
