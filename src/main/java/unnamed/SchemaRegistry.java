/*
 * Keeps one MessageCodec per protobuf message class in a shared singleton, built on first request
 * and cached in a ConcurrentHashMap. On a miss, schemaFor checks that the class is a lite or full
 * generated message and gets its layout from the factory in schemaFactory. If layout flag bit 2 is
 * set it builds an extension-only codec; otherwise it builds a schema through
 * MessageSchemas.create with the lite or full helpers. Two threads missing at once may each build
 * a codec, but putIfAbsent makes every caller receive the first one stored.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentHashMap schemaCache;
    public final ActionHolder schemaFactory;

    public SchemaRegistry() {
        this.schemaCache = new ConcurrentHashMap();
        this.schemaFactory = new ActionHolder((byte)1);
    }

    public final MessageCodec schemaFor(Class clazz) {
        NullChecks.checkNotNull(clazz, "messageType");
        ConcurrentHashMap schemaCache = this.schemaCache;
        MessageCodec cachedSchema = (MessageCodec)schemaCache.get(clazz);
        if (cachedSchema == null) {
            MessageCodec schema;
            Class fullClass = RuntimeClasses.fullMessageClass;
            // A class reaches failArgument only when it is not lite and the full message class is
            // loaded but is not its supertype. When fullMessageClass is null, no class is rejected
            // here.
            if (!LiteMessageBase.class.isAssignableFrom(clazz) && (fullClass = RuntimeClasses.fullMessageClass) != null && !fullClass.isAssignableFrom(clazz)) {
                Failures.failArgument("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                return null;
            }
            MessageLayout messageInfo = ((MessageLayoutSource)this.schemaFactory.factory).layoutFor(clazz);
            // Bit 2 of the layout flags selects the extension-only codec, which is built from the
            // field infos alone.
            boolean flagged = (messageInfo.flags & 2) == 2;
            if (flagged) {
                if (LiteMessageBase.class.isAssignableFrom(clazz)) {
                    ProtoWire protoWire = RuntimeClasses.liteWire;
                    ExtensionSupport extensionSupport = ExtensionRegistries.lite;
                    FieldInfos fieldInfos = messageInfo.fieldInfos;
                    schema = new ExtensionMessageCodec(protoWire, extensionSupport, fieldInfos);
                } else {
                    ProtoWire protoWire = RuntimeClasses.fullWire;
                    ExtensionSupport extensionSupport = ExtensionRegistries.full;
                    // The full path needs the full extension registry and reaches failState when
                    // it is null; the lite path has no such check.
                    if (extensionSupport == null) {
                        Failures.failState("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                    FieldInfos fieldInfos = messageInfo.fieldInfos;
                    schema = new ExtensionMessageCodec(protoWire, extensionSupport, fieldInfos);
                }
            } else if (LiteMessageBase.class.isAssignableFrom(clazz)) {
                int syntaxOrdinal = AnimationUtils2.ordinalOf(messageInfo.syntax());
                ExtensionSupport extensionSupport = null;
                // A syntax ordinal of 1 builds the schema without extension support; any other
                // ordinal passes this runtime's registry.
                if (syntaxOrdinal != 1) {
                    extensionSupport = ExtensionRegistries.lite;
                }
                schema = MessageSchemas.create(messageInfo, FieldFactories.lite, ValueOps.lite, RuntimeClasses.liteWire, extensionSupport, SchemaTags.lite);
            } else {
                FieldFactory fieldFactory = FieldFactories.full;
                ValueOp valueOp = ValueOps.full;
                ProtoWire protoWire = RuntimeClasses.fullWire;
                int syntaxOrdinal = AnimationUtils2.ordinalOf(messageInfo.syntax());
                ExtensionSupport extensionSupport = null;
                if (syntaxOrdinal != 1) {
                    extensionSupport = ExtensionRegistries.full;
                    if (extensionSupport == null) {
                        Failures.failState("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                }
                schema = MessageSchemas.create(messageInfo, fieldFactory, valueOp, protoWire, extensionSupport, SchemaTags.full);
            }
            // If another thread stored a codec first, putIfAbsent returns that codec and it is
            // returned instead, so the one just built is dropped.
            cachedSchema = (MessageCodec)schemaCache.putIfAbsent(clazz, schema);
            if (cachedSchema != null) return cachedSchema;
            return schema;
        }
        return cachedSchema;
    }
}
