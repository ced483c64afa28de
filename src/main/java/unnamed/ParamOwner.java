package unnamed;

/** What a TypedHolder kind 25 keeps parameters for. */
public interface ParamOwner {
}
