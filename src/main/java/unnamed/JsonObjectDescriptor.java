/*
 * Describes a JSON object to the serialization layer through one shared INSTANCE. It has a fixed
 * serial name, two elements named by their index, no nullability, no inline form and no
 * annotations. Per-element lookups go to an ElementDescriptorImpl that the constructor builds once
 * from the string serializers' descriptor and a visitor.
 */
package unnamed;

import java.util.List;

public final class JsonObjectDescriptor implements ValueProvider {
    public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();
    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonObject";
    public final ElementDescriptorImpl elementDescriptor;

    @Override
    public final String getSerialName() {
        return SERIAL_NAME;
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementIndex(String name) {
        name.getClass();
        return this.elementDescriptor.getElementIndex(name);
    }

    @Override
    public final SerialKind getKind() {
        return PrimitiveKinds.OBJECT;
    }

    @Override
    public final int getElementsCount() {
        return 2;
    }

    @Override
    public final String getElementName(int index) {
        // Names are the decimal index, so element 0 is "0" and element 1 is "1".
        return String.valueOf(index);
    }

    @Override
    public final List getAnnotations() {
        return EmptyLists.ITEMS;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final List getElementAnnotations(int index) {
        // The delegate's annotations are fetched but discarded, so callers always receive
        // EmptyLists.ITEMS.
        this.elementDescriptor.getElementAnnotations(index);
        return EmptyLists.ITEMS;
    }

    @Override
    public final ValueProvider getElementDescriptor(int index) {
        return this.elementDescriptor.getElementDescriptor(index);
    }

    @Override
    public final boolean isElementOptional(int index) {
        // The delegate's answer is discarded, so no element is ever reported as optional.
        this.elementDescriptor.isElementOptional(index);
        return false;
    }

    public JsonObjectDescriptor() {
        StringSerializers ignored = StringSerializers.INSTANCE;
        Visitor visitor = VisitorFactory.DEFAULT;
        StringSerializers ignored2 = StringSerializers.INSTANCE;
        // The delegate is built once here and shared by every lookup made through INSTANCE.
        this.elementDescriptor = new ElementDescriptorImpl(StringSerializers.descriptor, visitor.create());
    }
}
