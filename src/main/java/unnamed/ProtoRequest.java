/*
 * Holds a message with an int revision, a header and a byte payload, built around one shared
 * default instance that is registered when the class loads and then used for parsing and building.
 * dynamicMethod passes an operation code through AnimationUtils2.methodToInvoke and returns one of
 * six results: a byte 1, message info, a new instance, a builder, the default instance, or a
 * parser created once and cached.
 */
package unnamed;

// Generated lite message holding a header, an int field and a byte payload.
public final class ProtoRequest extends GeneratedMessageBase {

/**
 * Volatile, so the double-checked locking in case 6 publishes a fully built parser to other
 * threads.
 */
private static volatile MessageParser PARSER;

private static final ProtoRequest DEFAULT_INSTANCE = new ProtoRequest();

private int bitField0;

private int revision;

private MessageHeader header;

private ByteBlob payload;

static {
GeneratedMessageBase.registerDefaultInstance(ProtoRequest.class, DEFAULT_INSTANCE);
}

public ProtoRequest() {
    // Starts as ByteBlob.EMPTY, so getPayload returns a non-null value before any payload is set.
    this.payload = ByteBlob.EMPTY;
}

public static ProtoRequest parseFrom(ByteBlob data, ExtensionRegistry extensionRegistry) {
    return (ProtoRequest) GeneratedMessageBase.parsePartialFrom(DEFAULT_INSTANCE, data, extensionRegistry);
}

public static MessageBuilder newBuilder() {
    return (MessageBuilder) DEFAULT_INSTANCE.newBuilderForType();
}

public ByteBlob getPayload() {
    return this.payload;
}

public int getRevision() {
    return this.revision;
}

public void setHeader(MessageHeader value) {
    this.header = value;
    int bitField0Value = this.bitField0;
    // Bit 0 of bitField0 records that a header was set.
    this.bitField0 = bitField0Value |= 1;
}

public void setPayload(ByteBlob value) {
    // Rejects null payloads.
    value.getClass();
    this.payload = value;
}

// Dispatches the generated-message operation selected by method.
@Override
public final Object dynamicMethod(int method, GeneratedMessageBase argument) {
    switch (AnimationUtils2.methodToInvoke(method)) {
        case 0: {
            return (byte) 1;
        }
        case 2: {
            Object[] objects = {"", "", "", ""};
            ProtoRequest defaultInstance = ProtoRequest.DEFAULT_INSTANCE;
            return new RawMessageInfo(defaultInstance, "", objects);
        }
        case 3: {
            return new ProtoRequest();
        }
        case 4: {
            return new MessageBuilder(ProtoRequest.DEFAULT_INSTANCE);
        }
        case 5: {
            return ProtoRequest.DEFAULT_INSTANCE;
        }
        case 6: {
            MessageParser parser = ProtoRequest.PARSER;
            if (parser == null) {
                synchronized (ProtoRequest.class) {
                    // Read again under the lock so that two racing threads create only one parser.
                    parser = ProtoRequest.PARSER;
                    if (parser == null) {
                        parser = new LazyParser(ProtoRequest.DEFAULT_INSTANCE);
                        ProtoRequest.PARSER = parser;
                    }
                }
            }
            return parser;
        }
        default: {
            throw null;
        }
    }
}

public MessageHeader getHeader() {
    // An unset header reads as the shared default instance rather than null.
    if (this.header == null) {
        return MessageHeader.getDefaultInstance();
    }
    return this.header;
}
}
