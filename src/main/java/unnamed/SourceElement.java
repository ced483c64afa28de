package unnamed;

/** One element of a source, as a TypedHolder kind 23 takes it with its positions. */
public interface SourceElement {
}
