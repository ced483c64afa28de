/*
 * Implementers get one switch: true enters edit mode, false leaves it.
 */
package unnamed;

/**
 * A control-panel module that changes how it is focused and announced while the panel is being
 * edited.
 */
public interface EditModeAware {
    void setEditMode(boolean enabled);
}
