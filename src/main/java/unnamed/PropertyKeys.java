/*
 * Six JSON property names for a Lottie JsonReader; a match reports the name's position in this
 * list.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class PropertyKeys {
    public static final JsonReader.Options PROPERTY_NAMES;

    static {
        JsonReader.Options names = JsonReader.Options.of("nm", "c", "o", "fillEnabled", "r", "hd");
        PROPERTY_NAMES = names;
    }
}
