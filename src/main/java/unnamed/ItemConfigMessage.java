/*
 * Message type with a type, a layout mode, a repeated list of byte blobs and a payload blob. The
 * setters record in bitField0 which singular fields were set. addItem swaps an immutable list for
 * a growable copy before adding. dispatch answers generic requests by index, returning a flag,
 * field description, new instance, builder, the shared default or a parser created lazily.
 */
package unnamed;

public final class ItemConfigMessage extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final ItemConfigMessage DEFAULT_INSTANCE = new ItemConfigMessage();
    static {
        GeneratedMessageBase.registerDefault(ItemConfigMessage.class, DEFAULT_INSTANCE);
    }
    private int bitField0;
    private int type;
    private MessageList items;
    private int layoutMode;
    private ByteBlob payload;

    /**
     * New messages start with empty items and payload, and with type and layoutMode both at 1.
     */
    public ItemConfigMessage() {
        this.items = ArrayMessageList.EMPTY;
        this.payload = ByteBlob.EMPTY;
        this.type = 1;
        this.layoutMode = 1;
    }

    public static ItemConfigBuilder newBuilder() {
        return (ItemConfigBuilder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    /**
     * getClass rejects null before any state changes; bit 1 marks the payload as set.
     */
    public final void setPayload(ByteBlob byteBlob) {
        byteBlob.getClass();
        this.bitField0 |= 1;
        this.payload = byteBlob;
    }

    /**
     * Stores one less than the given number, so setType(3) stores 2; bit 2 marks it as set.
     */
    public final void setType(int number) {
        this.type = number - 1;
        this.bitField0 |= 2;
    }

    /**
     * Uses the same offset as setType: setLayoutMode(1) stores 0, and bit 4 marks it as set.
     */
    public final void setLayoutMode(int number) {
        this.layoutMode = number - 1;
        this.bitField0 |= 4;
    }

    @Override
    public final Object dispatch(int methodToInvoke, GeneratedMessageBase arg) {
        int i = EffectType.indexOf(methodToInvoke);
        switch (i) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // The field description pairs the type and layout mode with their verifiers.
                Object[] objects = {"", "", "", "", FieldVerifiers.typeVerifier, "", FieldVerifiers.layoutModeVerifier};
                ItemConfigMessage defaultInstance = DEFAULT_INSTANCE;
                return new ky8(defaultInstance,
                        "",
                        objects);
            case 3:
                return new ItemConfigMessage();
            case 4:
                return new ItemConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER, so concurrent callers create one
                // LazyParser and share it.
                MessageParser parser = PARSER;
                if (parser == null) {
                    MessageParser created;
                    synchronized (ItemConfigMessage.class) {
                        created = PARSER;
                        if (created == null) {
                            created = new LazyParser(DEFAULT_INSTANCE);
                            PARSER = created;
                        }
                    }
                    return created;
                }
                return parser;
        }
    }

    public final void addItem(ByteBlob byteBlob) {
        byteBlob.getClass();
        MessageList items = this.items;
        // An immutable list is replaced by a copy asked for twice its size before adding; size 3
        // asks for 6, and size 0 asks for 0.
        if (!((BaseMessageList) items).mutable) {
            int size = items.size();
            MessageList grown = items.withCapacity(size + size);
            this.items = grown;
            items = grown;
        }
        items.add(byteBlob);
    }
}
