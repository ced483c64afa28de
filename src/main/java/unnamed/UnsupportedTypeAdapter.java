/*
 * A serializer placeholder: the descriptor, write and read calls all throw IllegalStateException.
 * Only getChildren works, and it returns a new array holding node.
 */
package unnamed;

public final class UnsupportedTypeAdapter implements ValueSerializer {
    public final Visitor node;

    public UnsupportedTypeAdapter(Visitor node) {
        this.node = node;
    }

    @Override
    public ValueProvider getDescriptor() {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public void write(ValueEncoder writer, Object value) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public Object read(PrimitiveValue reader) {
        throw new IllegalStateException("unsupported");
    }

    @Override
    public Visitor[] getChildren() {
        return new Visitor[]{node};
    }
}
