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
        // A null value is written as a JSON null; true and false as JSON booleans.
        output.value(flag);
    }
}
