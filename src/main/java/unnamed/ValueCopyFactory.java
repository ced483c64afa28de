/*
 * Modifier element whose nodes hold a ValueHolder. Two elements are equal only when they share the
 * same holder instance. On update, apply writes the holder into the existing node instead of
 * creating a new one.
 */
package unnamed;

final class ValueCopyFactory extends UiNodeElement {

	public final ValueHolder source;

	public ValueCopyFactory(ValueHolder source) {
		this.source = source;
	}

	@Override
	public final UiNode create() {
		return new ValueCopyNode(source);
	}

	@Override
	public final boolean equals(Object obj) {
		return (this == obj)
			|| ((obj instanceof ValueCopyFactory)
			&& (source == ((ValueCopyFactory) obj).source));
	}

	@Override
	public final void apply(UiNode modifierNode) {
		((ValueCopyNode) modifierNode).source = source;
	}

	@Override
	public final int hashCode() {
		return source.hashCode();
	}
}
