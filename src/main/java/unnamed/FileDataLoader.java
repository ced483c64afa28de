/*
 * Turns a model into a LoadSpec pairing a ModelKey with a ModelFetcher, with the pairing chosen by
 * kind.
 */
package unnamed;

import java.io.File;

public final class FileDataLoader implements SourceLoader {

    public static final FileDataLoader DEFAULT_INSTANCE = new FileDataLoader((byte) 0);

    public final byte kind;

    public FileDataLoader(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean handles(Object model) {
        // Kinds 0 and 1 accept any model; any other kind accepts none.
        switch (kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }

    @Override
    public final LoadSpec buildLoadData(Object model, int width, int height, LoadOptions options) {
        switch (kind) {
            case 0:
                return new LoadSpec(new ModelKey(model), new ModelFetcher(model, (byte) 1));
            case 1:
                // Kind 1 needs a File model; any other model makes this cast throw
                // ClassCastException.
                File file = (File) model;
                return new LoadSpec(new ModelKey(file), new ModelFetcher(file, (byte) 0));
            default:
                return null;
        }
    }
}
