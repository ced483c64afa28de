/*
 * Writes and reads ShowIf values as a two-element structure: a string key at index 0 and a list at
 * index 1, whose serializer comes lazily from ShowIf.childSerializers. The descriptor built once
 * at class load is shared by both directions and returned by getDescriptor.
 */
package unnamed;

import java.util.List;

public final class ShowIfSerializer implements GeneratedSerializer {
    public static final ShowIfSerializer INSTANCE = new ShowIfSerializer();
    private static final SerialDescriptor descriptor;

    static {
        SerialDescriptorBuilder serialDescriptorBuilder = new SerialDescriptorBuilder("com.game.studio.launcherwidgets.data.model.ShowIf", INSTANCE, 2);
        serialDescriptorBuilder.addElement("key", false);
        serialDescriptorBuilder.addElement("equals", true);
        descriptor = serialDescriptorBuilder;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        ShowIf showIf = (ShowIf) obj;
        showIf.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        Encoder composite = encoder.a(serialDescriptor);
        KSerializerLazy[] kSerializerLazyArr = ShowIf.childSerializers;
        String str = showIf.key;
        List list = showIf.equalsValues;
        composite.w(serialDescriptor, 0, str);
        // The list is written only when composite.y reports true for the descriptor or the list
        // differs from DefaultValue.EMPTY; otherwise index 1 is left out of the output.
        if (((composite.y(serialDescriptor) ? 1 : 0) != 0) || !Equality.areEqual(list, DefaultValue.EMPTY)) {
            composite.s(serialDescriptor, 1, (KSerializer) kSerializerLazyArr[1].getValue(), list);
        }
        composite.x(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        int i;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder composite = decoder.q(serialDescriptor);
        KSerializerLazy[] kSerializerLazyArr = ShowIf.childSerializers;
        boolean z = true;
        String str = null;
        List list = null;
        // Bit 1 of i2 records that the key was read and bit 2 that the list was read. A stream
        // carrying only the key gives 1, and one with both gives 3; this mask goes to the ShowIf
        // constructor.
        int i2 = 0;
        while (z) {
            int index = composite.f(serialDescriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // An index other than 0, 1 or -1 goes to SerializationError.unknownIndex,
                        // and null is returned if that call comes back.
                        SerializationError.unknownIndex(index);
                        return null;
                    }
                    // The list decoded so far is passed to n, so a repeated index 1 is decoded
                    // with the earlier value available.
                    list = (List) composite.n(serialDescriptor, 1, (KSerializer) kSerializerLazyArr[1].getValue(), list);
                    i = i2 | 2;
                } else {
                    str = composite.i(serialDescriptor, 0);
                    i = i2 | 1;
                }
                i2 = i;
            } else {
                z = false;
            }
        }
        // l ends the composite decoding once f has returned -1.
        composite.l(serialDescriptor);
        return new ShowIf(i2, str, list);
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializerLazy[] kSerializerLazyArr = ShowIf.childSerializers;
        return new KSerializer[]{StringSerializer.a, (KSerializer) kSerializerLazyArr[1].getValue()};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
