/*
 * The four keyboard and input-session requests a text field can queue.
 */
package unnamed;

/** What a text field asks of the keyboard, queued for TaskRunnable2 14 to fold. */
public enum InputCommand {
    StartInput,
    StopInput,
    ShowKeyboard,
    HideKeyboard
}
