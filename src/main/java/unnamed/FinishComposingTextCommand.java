/*
 * Ends text composition by setting both ends of the buffer's composing range to -1 and leaves the
 * text itself alone. With no fields, every instance equals every other and hashes from the class.
 */
package unnamed;

public final class FinishComposingTextCommand implements TextEditCommand {
    @Override
    public final void applyTo(TextEditBuffer editingBuffer) {
        editingBuffer.composingStart = -1;
        editingBuffer.composingEnd = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FinishComposingTextCommand;
    }

    @Override
    public final int hashCode() {
        return KotlinClasses.of(FinishComposingTextCommand.class).hashCode();
    }

    @Override
    public final String toString() {
        return "FinishComposingTextCommand()";
    }
}
