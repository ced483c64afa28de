/*
 * Writes and reads a GridSize as two int elements, width at index 0 and height at index 1, both
 * marked optional. On write, a value of 1 is left out unless the encoder asks for it. On read,
 * elements can arrive in any order, and a bit mask of which ones were seen is passed to the
 * GridSize constructor together with the values.
 */
package unnamed;

public final class GridSizeSerializer implements tr1 {
    public static final GridSizeSerializer INSTANCE = new GridSizeSerializer();
    private static final qe4 descriptor;

    static {
        pp3 generated = new pp3("com.game.studio.launcherwidgets.data.model.GridSize", INSTANCE, 2);
        // The true flag marks the element as optional.
        generated.l("width", true);
        generated.l("height", true);
        descriptor = generated;
    }

    @Override
    public final void a(pq4 encoder, Object obj) {
        GridSize self = (GridSize) obj;
        self.getClass();
        int height = self.height;
        int width = self.width;
        qe4 desc = descriptor;
        pq4 composite = encoder.a(desc);
        // A width of 1 is written only when composite.x(desc) returns true; for example, width 3
        // is always written, but width 1 is dropped when x returns false.
        if (composite.x(desc) || width != 1) {
            composite.m(0, width, desc);
        }
        if (composite.x(desc) || height != 1) {
            composite.m(1, height, desc);
        }
        composite.w(desc);
    }

    @Override
    public final Object b(it0 decoder) {
        qe4 desc = descriptor;
        je0 composite = decoder.t(desc);
        int mask = 0;
        boolean reading = true;
        int width = 0;
        int height = 0;
        while (reading) {
            int g = composite.g(desc);
            // -1 ends the element loop.
            if (g == -1) {
                reading = false;
            } else if (g == 0) {
                width = composite.r(desc, 0);
                // Bit 1 marks width as read and bit 2 marks height; input with only a height gives
                // mask 2 and width 0.
                mask |= 1;
            } else if (g == 1) {
                height = composite.r(desc, 1);
                mask |= 2;
            } else {
                // Any index other than -1, 0 or 1 is handed to zz4.i, and this method then returns
                // null.
                zz4.i(g);
                return null;
            }
        }
        // Closes the structure only after the loop has seen -1.
        composite.o(desc);
        return new GridSize(mask, width, height);
    }

    @Override
    public final ud2[] c() {
        i82 intSerializer = i82.a;
        // One int serializer per element, in index order: width, then height.
        return new ud2[]{intSerializer, intSerializer};
    }

    @Override
    public final qe4 d() {
        return descriptor;
    }
}
