/*
 * A fluent builder: each build call passes the fields as they stand, unchanged, into a new
 * CaptionFormat.
 */
package unnamed;

import java.util.List;

/** Gathers a caption format's fields, then builds it. */
public final class FormatBuilder {
    public String sampleMimeType;
    public String language;
    /**
     * Stays -1 unless a caller sets the field directly, since it has no setter here.
     */
    public int accessibilityChannel = -1;
    public List initializationData;

    public final FormatBuilder setSampleMimeType(String mimeType) {
        this.sampleMimeType = mimeType;
        return this;
    }

    public final CaptionFormat build() {
        return new CaptionFormat(sampleMimeType, language, accessibilityChannel, initializationData);
    }
}
