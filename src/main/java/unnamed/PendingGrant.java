/*
 * Value object with final fields holding a permission, its title and message resource ids, and the
 * GrantDefinition it belongs to; equals, hashCode and toString are all based on these four fields.
 */
package unnamed;

public final class PendingGrant {
    public final String permission;
    public final int titleRes;
    public final int messageRes;
    public final GrantDefinition definition;

    public PendingGrant(GrantDefinition definition, String permission, int titleRes, int messageRes) {
        this.definition = definition;
        this.permission = permission;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    @Override
    public boolean equals(Object other) {
        // Identical references return true at once; otherwise all four fields must match, and a
        // null definition or permission on this side throws NullPointerException.
        if (this != other) {
            if (other instanceof PendingGrant) {
                PendingGrant that = (PendingGrant) other;
                if (this.definition.equals(that.definition) &&
                        this.permission.equals(that.permission) &&
                        this.titleRes == that.titleRes &&
                        this.messageRes == that.messageRes) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain over the same fields equals compares;
        // Integer.hashCode(messageRes) equals messageRes, so both int fields add in directly.
        int result = definition.hashCode();
        result = (result * 31) + permission.hashCode();
        result = (result * 31) + titleRes;
        return (result * 31) + Integer.hashCode(messageRes);
    }

    @Override
    public String toString() {
        return "PendingGrant(definition=" + definition +
                ", permission=" + permission +
                ", titleRes=" + titleRes +
                ", messageRes=" + messageRes + ")";
    }
}
