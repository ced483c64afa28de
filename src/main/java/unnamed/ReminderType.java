/*
 * Each constant carries its tool name, which here is the same text as the constant's own name.
 */
package unnamed;

/** What a tool reminder is for; its notification opens that tool. */
public enum ReminderType {
    TODO("TODO"),
    EYE_REST("EYE_REST"),
    WARRANTY("WARRANTY");

    /** The tool (ToolActivity's "tool" extra) the notification opens. */
    public final String tool;

    ReminderType(String tool) {
        this.tool = tool;
    }
}
