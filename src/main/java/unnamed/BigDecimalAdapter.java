/*
 * Converts JSON values to and from BigDecimal. Reading returns null for a null value and otherwise
 * parses the value's string text, while writing passes the value to the writer as a decimal.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalAdapter extends JsonValueAdapter {

	@Override
	public final Object read(JsonValueReader reader) {
		// 9: valor nulo
		if (reader.peekKind() == 9) {
			reader.skipNull();
			return null;
		}
		String readString = reader.readString();
		try {
			return ViewUtils2.parseBigDecimal(readString);
		} catch (NumberFormatException e) {
			// The raw text and the reader's path go into the message, and the parse exception is
			// kept as the cause.
			throw new JsonValueException("Failed parsing '" + readString + "' as BigDecimal; at path " + reader.getPath(true), e);
		}
	}

	@Override
	public final void write(JsonValueWriter writer, Object obj) throws IOException {
		writer.writeDecimal((BigDecimal) obj);
	}
}
