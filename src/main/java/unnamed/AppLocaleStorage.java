/*
 * Reads AppCompat's private record file with a pull parser and returns the application_locales
 * attribute of the first "locales" element.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * The app locales AppCompat stored before the system kept them (its record file, a "locales"
 * element with the language tags in application_locales).
 */
public final class AppLocaleStorage {
    public static final String RECORD_FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

    /** The stored language tags, "" when none were stored. */
    public static String getStoredLanguageTags(Context context) {
        String tags = "";
        // A missing file throws FileNotFoundException, which is an IOException, so an app that
        // never stored locales gets "".
        try (FileInputStream in = context.openFileInput(RECORD_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Only the first "locales" element counts; the loop ends there or at the end of
                // the document.
                if (event == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
                    String value = parser.getAttributeValue(null, "application_locales");
                    // An element without the attribute also yields "".
                    tags = value == null ? "" : value;
                    break;
                }
            }
        } catch (IOException | org.xmlpull.v1.XmlPullParserException e) {
            // No record: nothing was stored.
        }
        return tags;
    }
}
