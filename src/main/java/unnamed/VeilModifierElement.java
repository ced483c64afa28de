/*
 * Modifier element that hands the veil animation, the enter and exit animations and the transform
 * state to a VeilModifierNode. create builds a new node with them, and update overwrites them on a
 * reused node. The transition is not passed to the node; it only takes part in equals, hashCode
 * and toString.
 */
package unnamed;

final class VeilModifierElement extends ModifierNodeElement {
    public final EnterAnimation enter;
    public final ExitAnimation exit;
    public final TransformState mutableTransformState;
    public final Transition transition;
    public final VeilAnimation veilAnimation;

    public VeilModifierElement(Transition transition, VeilAnimation veilAnimation, EnterAnimation enter,
            ExitAnimation exit, TransformState transformState) {
        this.transition = transition;
        this.veilAnimation = veilAnimation;
        this.enter = enter;
        this.exit = exit;
        this.mutableTransformState = transformState;
    }

    @Override
    public final ModifierNode create() {
        VeilModifierNode node = new VeilModifierNode();
        node.veilAnimation = veilAnimation;
        node.enter = enter;
        node.exit = exit;
        node.mutableTransformState = mutableTransformState;
        return node;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VeilModifierElement)) {
            return false;
        }
        VeilModifierElement otherElement = (VeilModifierElement) other;
        // The transition and transform state must be the same objects, while the animations are
        // compared with equals or ToastUtils.areEqual.
        if (this.transition != otherElement.transition) {
            return false;
        }
        if (!ToastUtils.areEqual(this.veilAnimation, otherElement.veilAnimation)) {
            return false;
        }
        if (!this.enter.equals(otherElement.enter)) {
            return false;
        }
        if (!ToastUtils.areEqual(this.exit, otherElement.exit)) {
            return false;
        }
        return this.mutableTransformState == otherElement.mutableTransformState;
    }

    @Override
    public final void update(ModifierNode node) {
        VeilModifierNode veilNode = (VeilModifierNode) node;
        veilNode.getClass();
        veilNode.veilAnimation = this.veilAnimation;
        veilNode.enter = this.enter;
        veilNode.exit = this.exit;
        veilNode.mutableTransformState = this.mutableTransformState;
    }

    @Override
    public final int hashCode() {
        // Combines the five parts with a multiplier of 31. Enter and exit contribute the hashes of
        // their state fields rather than their own, and every part must be non-null here.
        int hash = this.transition.hashCode() * 31;
        hash = (this.veilAnimation.hashCode() + hash) * 31;
        hash = (this.enter.state.hashCode() + hash) * 31;
        hash = (this.exit.state.hashCode() + hash) * 31;
        return this.mutableTransformState.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "VeilModifierElement(transition=" + this.transition + ", veilAnimation=" + this.veilAnimation
                + ", enter=" + this.enter + ", exit=" + this.exit + ", mutableTransformState="
                + this.mutableTransformState + ")";
    }
}
