/*
 * Maps an input to something owned by a ComposeHostView, with the byte kind picking the branch.
 * Kinds 0 to 2 use the input to open a text input session, run a callback on the view's thread or
 * request focus in a direction. Kinds 3 to 8 ignore the input and return one of the view's
 * services, and any other byte returns the pointer icon service.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class OwnerPropertyFunction implements Mapper {

    /**
     * View whose services and handler every branch reads.
     */
    public final ComposeHostView owner;

    public final byte kind;

    public OwnerPropertyFunction(ComposeHostView composeRootView, byte b) {
        this.kind = b;
        this.owner = composeRootView;
    }

    @Override // unnamed.Mapper
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) input;
                ComposeHostView composeRootView = this.owner;
                return new TextInputSession(composeRootView, composeRootView.getTextInputService(), coroutineScopeHolder);
            case 1:
                WeatherCallback weatherCallback = (WeatherCallback) input;
                Handler handler = this.owner.getHandler();
                // Runs the callback right away on the view's own thread, otherwise posts it there
                if ((handler != null ? handler.getLooper() : null) != Looper.myLooper()) {
                    Handler handler2 = this.owner.getHandler();
                    if (handler2 != null) {
                        handler2.post(new WeatherCallbackRunnable(weatherCallback, (byte) 0));
                    }
                } else {
                    weatherCallback.invoke();
                }
                return UnitSingleton.INSTANCE;
            case 2:
                ((FocusOwnerImpl) this.owner.getFocusOwner()).requestFocus(((FocusRequest) input).direction, false);
                return UnitSingleton.INSTANCE;
            case 3:
                return this.owner.getSavedStateRegistry();
            case 4:
                return this.owner.getScrollCaptureInProgress();
            case 5:
                return this.owner.getInputModeManager();
            case 6:
                return this.owner.getTextInputService();
            case 7:
                return this.owner.getSoftwareKeyboardController();
            case 8:
                return this.owner.getTextToolbar();
            default:
                return this.owner.getPointerIconService();
        }
    }
}
