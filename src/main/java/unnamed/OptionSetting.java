/*
 * Base for a setting whose subclasses apply the value held in selected.
 */
package unnamed;

/**
 * A setting picked from a choice list (ActionCallbackHolder.onIndexChosen): the chosen option is
 * shown in its row, then applied.
 */
public abstract class OptionSetting {
    /** The choices the list shows, set by the sheet that shows them. */
    public static Object[] options = new Object[0];
    public Object selected;

    /**
     * Works from selected, so selected must be set before this is called.
     */
    public abstract void apply();
}
