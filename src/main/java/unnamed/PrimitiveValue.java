package unnamed;

import java.util.Objects;

/**
 * Source of primitive values and strings, each read through its own method.
 */
public interface PrimitiveValue {
    byte readByte();

    char readChar();

    double readDouble();

    float readFloat();

    int readInt();

    long readLong();

    short readShort();

    String readString();

    PrimitiveValue withDefault(ValueProvider defaultValue);

    // Lets the visitor read its value from this source.
    default Object accept(Visitor visitor) {
        Objects.requireNonNull(visitor);
        return visitor.visitPrimitive(this);
    }

    ValueExpression resolve(ValueProvider defaultValue);

    boolean isSet();

    boolean isValid();
}
