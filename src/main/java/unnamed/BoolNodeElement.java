/*
 * Describes a FlagNode by its inclusive flag and Mapper provider, and elements compare equal
 * exactly when both values match.
 */
package unnamed;

/**
 * Element that creates and updates a {@link FlagNode}.
 */
public final class BoolNodeElement extends NodeElement implements ChainableElement {
    public final boolean inclusive;
    public final Mapper provider;

    public BoolNodeElement(Mapper provider, boolean inclusive) {
        this.inclusive = inclusive;
        this.provider = provider;
    }

    @Override
    public final ElementNode create() {
        // New nodes get false as the second constructor argument, and update never changes it.
        return new FlagNode(inclusive, false, provider);
    }

    @Override
    public final void update(ElementNode node) {
        FlagNode flagNode = (FlagNode) node;
        flagNode.inclusive = inclusive;
        flagNode.provider = provider;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(inclusive) * 31;
        return provider.hashCode() + result;
    }

    @Override
    public final boolean equals(Object other) {
        // The provider is compared by identity while hashCode uses provider.hashCode, so equal
        // elements still have equal hashes.
        return other == this
                || other instanceof BoolNodeElement
                && inclusive == ((BoolNodeElement) other).inclusive
                && provider == ((BoolNodeElement) other).provider;
    }


}
