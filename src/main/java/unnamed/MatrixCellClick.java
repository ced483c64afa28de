/*
 * Runs one matrix operation when its button is tapped, using ToolPanel2 for input and output.
 * readMatrix supplies A (index 0) and, for the operations that need it, B (index 1). The result
 * goes to showMatrixResult, showScalarResult or showMatrixError. The static helpers multiply,
 * determinant, rank and inverse build new arrays or work on row copies, so the matrices that were
 * read keep their rows, and all of them use ToolPanel2.findPivotRow to choose pivots.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.themestime.mac.ui.launcher.R;

/**
 * Kind 0: one of the nine matrix operations, by index in reading order: 0 A + B, 1 A − B,
 * 2 A × B, 3 k · A, 4 Aᵀ, 5 det A, 6 A⁻¹, 7 rank A, 8 A⁻¹B. Entries are read from the cells; a
 * result matrix, a number, or the reason it cannot be computed is shown.
 */
public final class MatrixCellClick implements View.OnClickListener {
    public final ToolPanel2 panel;
    public final int operation;
    public final String label;
    public final byte kind;

    public MatrixCellClick(ToolPanel2 panel, int operation, String label, byte kind) {
        this.panel = panel;
        this.operation = operation;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Context context = panel.getContext();
        // The title names the operation before the input is read, so it shows even when reading
        // fails.
        panel.summaryText.setText(context.getString(R.string.tl_matrix_result) + " \u00b7 " + label);
        MatrixNumber[][] a = panel.readMatrix(0);
        // A null from readMatrix stops the operation without any result.
        if (a == null) {
            return;
        }
        // B is read only for A + B, A − B, A × B and A⁻¹B.
        boolean needsB = operation <= 2 || operation == 8;
        MatrixNumber[][] b = needsB ? panel.readMatrix(1) : null;
        if (needsB && b == null) {
            return;
        }
        int n = a.length;
        // square compares the row count with the length of the first row.
        boolean square = n == a[0].length;
        switch (operation) {
            case 0:
            case 1: {
                // Addition and subtraction need the same size, such as 2×3 with 2×3.
                if (n != b.length || a[0].length != b[0].length) {
                    panel.showMatrixError(context.getString(R.string.tl_matrix_same_size));
                    return;
                }
                MatrixNumber[][] r = new MatrixNumber[n][a[0].length];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < a[0].length; j++) {
                        r[i][j] = operation == 0 ? a[i][j].add(b[i][j]) : a[i][j].subtract(b[i][j]);
                    }
                }
                panel.showMatrixResult(r);
                return;
            }
            case 2: {
                // A's column count must equal B's row count: 2×3 times 3×4 gives 2×4.
                if (a[0].length != b.length) {
                    panel.showMatrixError(context.getString(R.string.tl_matrix_mul_size));
                    return;
                }
                panel.showMatrixResult(multiply(a, b));
                return;
            }
            case 3: {
                double k = NumberParsing.parse(((EditText) panel.extraView).getText().toString());
                // A k that does not parse, or parses to NaN or infinity, is refused, and focus
                // moves back to its field.
                if (Double.isNaN(k) || Double.isInfinite(k)) {
                    panel.showMatrixError(context.getString(R.string.tl_matrix_bad_k));
                    panel.extraView.requestFocus();
                    return;
                }
                long[] f = NumberParsing.toFraction(k, 10000L);
                // When NumberParsing.toFraction returns a pair, k becomes the fraction of its two
                // parts; otherwise it is kept as a plain double.
                MatrixNumber kn = f != null ? new MatrixNumber(f[0], f[1]) : new MatrixNumber(k);
                MatrixNumber[][] r = new MatrixNumber[n][a[0].length];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < a[0].length; j++) {
                        r[i][j] = kn.multiply(a[i][j]);
                    }
                }
                panel.showMatrixResult(r);
                return;
            }
            case 4: {
                // Transpose: a 2×3 A gives a 3×2 result, with r[j][i] = a[i][j].
                MatrixNumber[][] r = new MatrixNumber[a[0].length][n];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < a[0].length; j++) {
                        r[j][i] = a[i][j];
                    }
                }
                panel.showMatrixResult(r);
                return;
            }
            case 5: {
                if (!square) {
                    panel.showMatrixError(context.getString(R.string.tl_matrix_square));
                    return;
                }
                panel.showScalarResult(determinant(a).toString());
                return;
            }
            case 7: {
                // Rank works on any shape, so it needs no square check.
                panel.showScalarResult(String.valueOf(rank(a)));
                return;
            }
            // Operations 6 and 8 both arrive here; 8 also needs B to have n rows and returns A⁻¹
            // times B, the X that solves AX = B.
            default: {
                if (!square) {
                    panel.showMatrixError(context.getString(R.string.tl_matrix_square));
                    return;
                }
                if (operation == 8 && b.length != n) {
                    panel.showMatrixError(context.getString(R.string.tl_matrix_mul_size));
                    return;
                }
                MatrixNumber[][] inverse = inverse(a);
                // inverse returns null when some column has no pivot, meaning A is singular.
                if (inverse == null) {
                    panel.showMatrixError(context.getString(R.string.tl_matrix_singular));
                    return;
                }
                panel.showMatrixResult(operation == 8 ? multiply(inverse, b) : inverse);
            }
        }
    }

    /**
     * Row-by-column product, each sum starting from 0/1; the caller has already checked a's column
     * count against b's row count.
     */
    public static MatrixNumber[][] multiply(MatrixNumber[][] a, MatrixNumber[][] b) {
        MatrixNumber[][] r = new MatrixNumber[a.length][b[0].length];
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < b[0].length; j++) {
                MatrixNumber sum = new MatrixNumber(0, 1);
                for (int k = 0; k < b.length; k++) {
                    sum = sum.add(a[i][k].multiply(b[k][j]));
                }
                r[i][j] = sum;
            }
        }
        return r;
    }

    /**
     * Copies the row arrays, so row swaps and entry assignments here leave the caller's arrays
     * unchanged; the MatrixNumber entries themselves are not copied.
     */
    public static MatrixNumber[][] copy(MatrixNumber[][] m) {
        MatrixNumber[][] c = new MatrixNumber[m.length][];
        for (int i = 0; i < m.length; i++) {
            c[i] = m[i].clone();
        }
        return c;
    }

    /** Gaussian elimination with partial pivoting; each row swap flips the sign. */
    public static MatrixNumber determinant(MatrixNumber[][] matrix) {
        MatrixNumber[][] m = copy(matrix);
        int n = m.length;
        MatrixNumber det = new MatrixNumber(1, 1);
        for (int col = 0; col < n; col++) {
            // A column with no pivot at or below the diagonal makes the determinant 0.
            int pivot = ToolPanel2.findPivotRow(m, col, col);
            if (pivot < 0) {
                return new MatrixNumber(0, 1);
            }
            if (pivot != col) {
                MatrixNumber[] t = m[pivot];
                m[pivot] = m[col];
                m[col] = t;
                det = det.negate();
            }
            // Example: for 0 2 / 3 4 the rows swap (det −1), then det is multiplied by pivot 3 and
            // then by pivot 2, giving −6, which equals 0·4 − 2·3.
            det = det.multiply(m[col][col]);
            for (int r = col + 1; r < n; r++) {
                // Entries to the left of col in lower rows are not updated, since they are never
                // read again.
                MatrixNumber factor = m[r][col].divide(m[col][col]);
                for (int c = col; c < n; c++) {
                    m[r][c] = m[r][c].subtract(factor.multiply(m[col][c]));
                }
            }
        }
        return det;
    }

    /** The number of pivots left after row reduction. */
    public static int rank(MatrixNumber[][] matrix) {
        MatrixNumber[][] m = copy(matrix);
        int rows = m.length;
        int cols = m[0].length;
        int rank = 0;
        // Stops when every row has a pivot or the columns run out; a column with no pivot is
        // skipped without raising rank, so 1 2 / 2 4 has rank 1.
        for (int col = 0; col < cols && rank < rows; col++) {
            int pivot = ToolPanel2.findPivotRow(m, col, rank);
            if (pivot < 0) {
                continue;
            }
            MatrixNumber[] t = m[pivot];
            m[pivot] = m[rank];
            m[rank] = t;
            for (int r = rank + 1; r < rows; r++) {
                MatrixNumber factor = m[r][col].divide(m[rank][col]);
                for (int c = col; c < cols; c++) {
                    m[r][c] = m[r][c].subtract(factor.multiply(m[rank][c]));
                }
            }
            rank++;
        }
        return rank;
    }

    /** Gauss-Jordan on [A | I]; null when A is singular. */
    public static MatrixNumber[][] inverse(MatrixNumber[][] matrix) {
        int n = matrix.length;
        // Each row is A's row followed by the identity row; once the left half is reduced to I,
        // the right half is A⁻¹.
        MatrixNumber[][] m = new MatrixNumber[n][2 * n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                m[i][j] = matrix[i][j];
                m[i][n + j] = new MatrixNumber(i == j ? 1 : 0, 1);
            }
        }
        for (int col = 0; col < n; col++) {
            int pivot = ToolPanel2.findPivotRow(m, col, col);
            if (pivot < 0) {
                return null;
            }
            MatrixNumber[] t = m[pivot];
            m[pivot] = m[col];
            m[col] = t;
            MatrixNumber p = m[col][col];
            for (int c = 0; c < 2 * n; c++) {
                // Dividing the pivot row by its pivot makes the pivot 1, so each other row's
                // factor is just its own entry in this column.
                m[col][c] = m[col][c].divide(p);
            }
            for (int r = 0; r < n; r++) {
                // Rows both above and below are cleared, and rows already zero in this column are
                // skipped, so the left half ends as the identity.
                if (r != col && !m[r][col].isZero()) {
                    MatrixNumber factor = m[r][col];
                    for (int c = 0; c < 2 * n; c++) {
                        m[r][c] = m[r][c].subtract(factor.multiply(m[col][c]));
                    }
                }
            }
        }
        MatrixNumber[][] inv = new MatrixNumber[n][n];
        for (int i = 0; i < n; i++) {
            // Columns n to 2n−1 of each row form the inverse.
            System.arraycopy(m[i], n, inv[i], 0, n);
        }
        return inv;
    }
}
