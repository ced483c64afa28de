/*
 * Message type served entirely through dispatchMethod: DimensionType.toIndex maps the operation
 * code to an index, and each index returns one artefact: the byte 1, a schema over the default
 * instance, a fresh instance, a builder, the shared default instance, or the lazily built parser.
 * The default instance is created and registered once in the static initializer, before any
 * dispatch can hand it out.
 */
package unnamed;

public final class ProtoRecord extends LiteMessage {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private long bitFlags_;
    private PrimitiveList kind_;
    private MessageList nameAttr_;
    private MessageList pkg_;
    private MessageList secondary_;
    private MessageList tertiary_;

    static {
        ProtoRecord defaultInstance = new ProtoRecord();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefault(ProtoRecord.class, defaultInstance);
    }

    /**
     * Every list starts as a shared empty constant, and the four message lists share one
     * reference.
     */
    public ProtoRecord() {
        this.kind_ = PrimitiveArrayList.EMPTY;
        MessageArrayList emptySet = MessageArrayList.EMPTY;
        this.nameAttr_ = emptySet;
        this.pkg_ = emptySet;
        this.secondary_ = emptySet;
        this.tertiary_ = emptySet;
    }

    @Override
    public final Object dispatchMethod(int operation, LiteMessage args) {
        switch (DimensionType.toIndex(operation)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawSchema(DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                                "",
                                "",
                                "",
                                "",
                                "",
                                ""});
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile field lets the unlocked read see a fully
                // built parser, and the second read under the lock stops two threads from each
                // creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any other index throws a NullPointerException.
                throw null;
        }
    }
}
