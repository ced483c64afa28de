/*
 * Copies scale and enabled into a State. The passed object is reused when it is a State, and a new
 * State is made otherwise, including for null.
 */
package unnamed;

public final class MotionState extends Node implements Stateful {
    public float scale;
    public boolean enabled;

    @Override // unnamed.Stateful
    public final Object fillState(Object obj) {
        State state;
        if (obj instanceof State) {
            state = (State) obj;
        } else {
            state = null;
        }
        if (state == null) {
            state = new State();
        }
        state.a = this.scale;
        state.b = this.enabled;
        return state;
    }
}
