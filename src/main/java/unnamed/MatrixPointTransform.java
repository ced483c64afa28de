/*
 * Maps one (x, y) pair, stored at positions x and x + 1 of a flat float array, through a Matrix in
 * place, using a caller-supplied float buffer of at least two entries.
 */
package unnamed;

import android.graphics.Matrix;

public final class MatrixPointTransform extends PointArray {
    public MatrixPointTransform(float[] values) {
        super(values);
    }

    public final void transformPoint(TypedHolder exposed, int x) {
        float[] points = this.points;
        float px = points[x];
        int i = x + 1;
        float py = points[i];
        float[] buffer = (float[]) exposed.secondary;
        buffer[0] = px;
        buffer[1] = py;
        ((Matrix) exposed.primary).mapPoints(buffer);
        // The high 32 bits of the packed value become the new x and the low 32 bits the new y.
        long packed = PointPacker.pack(buffer[0], buffer[1]);
        points[x] = Float.intBitsToFloat((int) (packed >> 32));
        points[i] = Float.intBitsToFloat((int) (packed & 4294967295L));
    }
}
