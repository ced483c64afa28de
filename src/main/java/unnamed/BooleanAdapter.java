package unnamed;

import java.io.IOException;

public class BooleanAdapter extends ValueAdapter {

    @Override
    public final Object read(JsonInput input) {
        int token = input.peek();
        // 9 marks a null value
        if (token == 9) {
            // Consumes the null token so the reader moves past it, returning null instead of a
            // Boolean.
            input.nextNull();
            return null;
        } else {
            return Boolean.valueOf(input.nextBoolean());
        }
    }

    @Override
    public final void write(JsonOutput output, Object value) throws IOException {
        Boolean flag = (Boolean) value;
        // A null value is written as the text null; true and false are written as their string
        // forms.
        output.value(flag != null ? flag.toString() : "null");
    }
}
