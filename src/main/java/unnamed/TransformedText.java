/*
 * Value pair of styled text and its offset mapping, compared and hashed by both fields.
 */
package unnamed;

public final class TransformedText
{
    public final StyledText text;
    public final OffsetMapping offsetMapping;

    public boolean equals(final Object other) {
        if (this != other) {
            if (other instanceof TransformedText) {
                final TransformedText transformedText = (TransformedText)other;
                // offsetMapping.equals is called directly, so a null mapping throws when compared
                // with another instance.
                if (!Equality.areEqual(this.text, transformedText.text) || !this.offsetMapping.equals(transformedText.offsetMapping)) {
                    return false;
                }
            }
            else {
                return false;
            }
        }
        return true;
    }

    public TransformedText(final StyledText text, final OffsetMapping offsetMapping) {
        this.text = text;
        this.offsetMapping = offsetMapping;
    }

    public int hashCode() {
        // For a text hash of 2 and a mapping hash of 5, the result is 5 + 2 * 31 = 67.
        return this.offsetMapping.hashCode() + this.text.hashCode() * 31;
    }

    public String toString() {
        return "TransformedText(text=" + this.text + ", offsetMapping=" + this.offsetMapping + ')';
    }
}
