package unnamed;

/** Told what became of a touch: action is a MotionEvent action, 3 (ACTION_CANCEL) when it was given up. */
public interface TouchCancelListener {
    void onEvent(ViewEvent event, int action);
}
