/*
 * Encodes a FileDocument into an EncoderContext as two named fields: the filename string and the
 * raw contents bytes. The filename is added before the contents.
 */
package unnamed;

import java.io.IOException;

public final class FileContentsEncoder implements Encoder2 {
    public static final FileContentsEncoder INSTANCE = new FileContentsEncoder();
    public static final FieldName FILENAME_KEY = FieldName.of("filename");
    public static final FieldName CONTENTS_KEY = FieldName.of("contents");

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // A value that is not a FileDocument fails with ClassCastException at the field reads
        // below.
        Document document = (Document) value;
        EncoderContext context = (EncoderContext) output;
        String filename = ((FileDocument) document).filename;
        context.add(FileContentsEncoder.FILENAME_KEY, filename);
        byte[] contents = ((FileDocument) document).contents;
        context.add(FileContentsEncoder.CONTENTS_KEY, contents);
    }
}
