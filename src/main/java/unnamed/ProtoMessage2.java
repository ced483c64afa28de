/*
 * Protocol message class whose dynamicMethod answers numbered requests with a constant, a message
 * info object, a new instance, a builder or the shared default instance. The static block creates
 * DEFAULT_INSTANCE and registers it with ProtoBase when the class loads.
 */
package unnamed;

public final class ProtoMessage2 extends ProtoBase
    {
        private int bitField0;
        private int valueCase = 0;
        private Object value;
        private String name = "";
        private String description = "";
        
        @Override
		public final Object dynamicMethod(final int method) {
            switch (method - 1) {
                case 0: {
                    return (byte)1;
                }
                case 2: {
                    return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", "" });
                }
                case 3: {
                    return new ProtoMessage2();
                }
                case 4: {
                    return new ProtoMessage2Builder(DEFAULT_INSTANCE);
                }
                case 5: {
                    return DEFAULT_INSTANCE;
                }
                default: {
                    // Request 2 and any number outside 1 and 3 to 6 end here; throw null raises
                    // NullPointerException.
                    throw null;
                }
            }
        }
        
        private static final ProtoMessage2 DEFAULT_INSTANCE;
        
        static {
            ProtoBase.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE = new ProtoMessage2());
        }
    }
