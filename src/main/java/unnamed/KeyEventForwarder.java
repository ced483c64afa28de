/*
 * Forwards pre-key and key events to optional handler functions, wrapping each KeyEvent in a
 * KeyEventBox. When a handler is null, the event is reported as not consumed by returning false.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder extends ModifierNode implements KeyInputHandler {
    public Mapper preKeyHandler;
    public Mapper keyHandler;
    
    @Override
    public final boolean onPreKeyEvent(final KeyEvent keyEvent) {
        final Mapper preKeyHandler = this.preKeyHandler;
        if (preKeyHandler != null) {
            return (boolean)preKeyHandler.apply((Object)new KeyEventBox(keyEvent));
        }
        return false;
    }
    
    @Override
    public final boolean onKeyEvent(final KeyEvent keyEvent) {
        final Mapper keyHandler = this.keyHandler;
        if (keyHandler != null) {
            return (boolean)keyHandler.apply((Object)new KeyEventBox(keyEvent));
        }
        return false;
    }
}
