/*
 * A function object with two variants, chosen by the constructor that built it and stored in type.
 * Type 0 lays out children: for each child it asks an arranger for a position and places the child
 * there, with the matching entry of an offsets array as the second coordinate. Type 1 decides the
 * result of a focus move. The four Object slots hold each variant's arguments, and apply casts
 * them back according to type.
 */
package unnamed;

@SuppressWarnings("all")
public final class ChildLayoutFunction implements Handler2
{
    /**
     * Set to 0 by the layout constructor and to 1 by the focus constructor; apply treats any value
     * other than 1 as the layout variant.
     */
    public final byte type;
    
    public final Object first;
    
    public final Object second;
    
    public final Object third;
    
    /**
     * For layout, the second argument passed to every arranger's sum; for focus, the first
     * argument to FocusTraversal.moveFocus.
     */
    public final int value;
    
    public final Object fourth;
    
    /**
     * offsets[i] is read for children[i], so the offsets array must be at least as long as
     * children or apply throws ArrayIndexOutOfBoundsException.
     */
    public ChildLayoutFunction(final ChildNode[] children, final ArrangementPolicy policy, final int value, final MeasureScopeImpl scope, final int[] offsets) {
        super();
        this.type = 0;
        this.first = children;
        this.second = policy;
        this.value = value;
        this.third = scope;
        this.fourth = offsets;
    }
    
    public ChildLayoutFunction(final FocusNode focusNode, final FocusNode owner, final FocusScope scope, final int value, final FocusState state) {
        super();
        this.type = 1;
        this.first = focusNode;
        this.second = owner;
        this.third = scope;
        this.value = value;
        this.fourth = state;
    }
    
    @Override
    public final Object apply(final Object o) {
        final int value = this.value;
        switch (this.type) {
            case 1: {
                final FocusNode focusNode = (FocusNode)this.first;
                final FocusNode focusNode2 = (FocusNode)this.second;
                final FocusScope focusScope = (FocusScope)this.third;
                final FocusState focusState = (FocusState)this.fourth;
                final FocusInterceptor focusInterceptor = (FocusInterceptor)o;
                Boolean result = null;
                // If focusNode is not the node currently focused in the root that owns `owner`, no
                // move is attempted and the result is true.
                if (focusNode != ((FocusOwnerImpl)((RootHost)Views.getRootOf(focusNode2)).getFocusOwner()).focusedNode()) {
                    result = true;
                }
                else {
                    // Only attempted when focusNode already holds focus, so the move starts from
                    // the node the focus owner reports.
                    final boolean moveFocus = FocusTraversal.moveFocus(value, focusState, focusNode2, focusScope);
                    // no result when nothing moved and the interceptor is still enabled
                    if (moveFocus || !focusInterceptor.isEnabled()) {
                        result = moveFocus;
                    }
                }
                return result;
            }
            default: {
                final ChildNode[] children = (ChildNode[])this.first;
                final ArrangementPolicy arrangementPolicy = (ArrangementPolicy)this.second;
                final MeasureScope measureScope = (MeasureScopeImpl)this.third;
                final int[] offsets = (int[])this.fourth;
                final Measurable measurable = (Measurable)o;
                int index = 0;
                // index advances with the loop, so the n-th child in the array always gets
                // offsets[n].
                for (final ChildNode childNode : children) {
                    final int next = index + 1;
                    final Object parentData = childNode.getParentData();
                    State state;
                    // A child's own arranger, carried in parent data of type State, takes
                    // precedence; children without one use the policy's fallbackArranger.
                    if (parentData instanceof State) {
                        state = (State)parentData;
                    }
                    else {
                        state = null;
                    }
                    final Timeline layoutDirection = measureScope.getLayoutDirection();
                    Arranger arranger;
                    if (state != null) {
                        arranger = state.arranger;
                    }
                    else {
                        arranger = null;
                    }
                    int sum;
                    if (arranger != null) {
                        // The position comes from the child's index field, the shared value and
                        // the layout direction; offsets[index] is used as the other coordinate in
                        // placeChild.
                        sum = arranger.alignment.sum(childNode.index, value, layoutDirection);
                    }
                    else {
                        sum = arrangementPolicy.fallbackArranger.sum(childNode.index, value, layoutDirection);
                    }
                    Measurable.placeChild(measurable, childNode, sum, offsets[index]);
                    index = next;
                }
                // Layout has no result of its own; Unit.INSTANCE marks completion.
                return Unit.INSTANCE;
            }
        }
    }
}
