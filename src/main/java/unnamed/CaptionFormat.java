/*
 * Holds the four values of one caption service in final fields set once by the constructor;
 * nothing is checked, and the list given is stored as it is.
 */
package unnamed;

import java.util.List;

/** A caption service of a track: its mime type (CEA-608 or 708), language, channel and initialization data. */
public final class CaptionFormat {
    public final String sampleMimeType;
    public final String language;
    public final int accessibilityChannel;
    public final List initializationData;

    public CaptionFormat(String sampleMimeType, String language, int accessibilityChannel, List initializationData) {
        this.sampleMimeType = sampleMimeType;
        this.language = language;
        this.accessibilityChannel = accessibilityChannel;
        this.initializationData = initializationData;
    }
}
