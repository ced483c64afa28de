/*
 * Value type that pairs a rollout id with a variant id; equality, the hash code and the text form
 * all depend on both strings.
 */
package unnamed;

public final class RolloutVariant extends AbstractRolloutVariant {
    /**
     * Both ids must be non-null, because equals and hashCode call methods on them.
     */
    public final String rolloutId;
    public final String variantId;

    public RolloutVariant(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractRolloutVariant) {
            RolloutVariant attributionDetailsNano = (RolloutVariant) (AbstractRolloutVariant) obj;
            String otherRolloutId = attributionDetailsNano.rolloutId;
            if (this.rolloutId.equals(otherRolloutId) && this.variantId.equals(attributionDetailsNano.variantId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The rollout hash is XORed with 1000003, multiplied by 1000003, and then XORed with the
        // variant hash, so both fields feed the result in a fixed order.
        int hash = this.rolloutId.hashCode();
        return ((hash ^ 1000003) * 1000003) ^ this.variantId.hashCode();
    }

    @Override
    public final String toString() {
        return "RolloutVariant{rolloutId=" + this.rolloutId + ", variantId=" + this.variantId + "}";
    }
}
