/*
 * Immutable description of one exception: its type, an optional reason, stack frames, an optional
 * cause and an overflow count. equals compares all five fields and recurses through causedBy,
 * where a null reason or cause equals only another null. hashCode folds the same fields in the
 * same order, so equal values hash alike.
 */
package unnamed;

import java.util.List;

public final class ExceptionInfo extends AbstractExceptionInfo {

    public final String type;
    public final int overflowCount;
    public final List frames;
    public final String reason;
    public final AbstractExceptionInfo causedBy;

    /**
     * type and frames must be non-null because equals and hashCode call methods on them; reason
     * and causedBy may be null.
     */
    public ExceptionInfo(String type, String reason, List frames, AbstractExceptionInfo causedBy, int overflowCount) {
        this.type = type;
        this.reason = reason;
        this.frames = frames;
        this.causedBy = causedBy;
        this.overflowCount = overflowCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractExceptionInfo) {
            ExceptionInfo other = (ExceptionInfo) (AbstractExceptionInfo) obj;
            if (this.type.equals(other.type)) {
                String reason = this.reason;
                if (reason == null ? other.reason != null : !reason.equals(other.reason)) {
                    return false;
                }

                if (this.frames.equals(other.frames)) {
                    AbstractExceptionInfo causedBy = this.causedBy;
                    if (causedBy == null ? other.causedBy != null : !causedBy.equals(other.causedBy)) {
                        return false;
                    }

                    if (this.overflowCount == other.overflowCount) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        int hash = this.type.hashCode();
        String reason = this.reason;
        int causeHash = 0;
        int reasonHash;
        if (reason == null) {
            reasonHash = 0;
        } else {
            reasonHash = reason.hashCode();
        }

        // Each step multiplies by 1000003 and XORs in the next field's hash, using 0 for a null
        // reason or cause.
        hash = (hash ^ 1000003) * 1000003 ^ reasonHash;
        hash = (hash * 1000003 ^ this.frames.hashCode()) * 1000003;
        AbstractExceptionInfo causedBy = this.causedBy;
        if (causedBy != null) {
            causeHash = causedBy.hashCode();
        }

        hash = (hash ^ causeHash) * 1000003;
        // overflowCount is XORed in last, with no further multiply.
        return this.overflowCount ^ hash;
    }


    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Exception{type=");
        builder.append(this.type);
        builder.append(", reason=");
        builder.append(this.reason);
        builder.append(", frames=");
        builder.append(this.frames);
        builder.append(", causedBy=");
        builder.append(this.causedBy);
        builder.append(", overflowCount=");
        // StringHelper.appendAndClose adds the count and the closing brace and returns the
        // finished text.
        return StringHelper.appendAndClose(this.overflowCount, "}", builder);
    }
}
