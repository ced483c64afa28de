/*
 * Handles pointer input by running an iv block through mm8.n with the pointer scope and the shared
 * k45 state. The byte code picks variant 0 or variant 1 of the block.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerInputHandler implements PointerInputEventHandler {
    public final k45 state;
    public final byte switching_field;

    public PointerInputHandler(k45 state, byte b) {
        this.switching_field = b;
        this.state = state;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(cq3 scope, ak0 continuation) {
        int i = this.switching_field;
        Object unit = ob5.a;
        tl0 suspended = tl0.COROUTINE_SUSPENDED;
        k45 state = this.state;
        switch (i) {
            case 0:
                Object result = mm8.n(new iv(scope, state, null, (byte) 0), continuation);
                // Follows the coroutine convention: the suspension marker must be passed up
                // unchanged, and any other result is replaced with unit.
                return result == suspended ? result : unit;
            // Any code other than 0 uses variant 1.
            default:
                Object result2 = mm8.n(new iv(scope, state, null, (byte) 1), continuation);
                return result2 == suspended ? result2 : unit;
        }
    }
}
