/*
 * Builds one shared MultiRoleAdapter when the class is first loaded, after registering an encoder
 * singleton for each of seven record types, the holder class among them, in a map keyed by class.
 * The result is kept in the static field apiClient for all callers to share.
 */
package unnamed;

import java.util.HashMap;

public abstract class ApiClientHolder {
  public static final MultiRoleAdapter apiClient;

  static {
    HashMap encoders = new HashMap<>();
    HashMap otherEncoders = new HashMap<>();
    // Registering a type in the first map drops it from the second.
    encoders.put(ApiClientHolder.class, ApiClientHolderEncoder.INSTANCE);
    otherEncoders.remove(ApiClientHolder.class);
    encoders.put(RequestRecord.class, RequestRecordEncoder.INSTANCE);
    otherEncoders.remove(RequestRecord.class);
    encoders.put(ClientRecord.class, ClientRecordEncoder.INSTANCE);
    otherEncoders.remove(ClientRecord.class);
    encoders.put(PlatformRecord.class, PlatformRecordEncoder.INSTANCE);
    otherEncoders.remove(PlatformRecord.class);
    encoders.put(EventRecord.class, EventRecordEncoder.INSTANCE);
    otherEncoders.remove(EventRecord.class);
    encoders.put(NetworkRecord.class, NetworkRecordEncoder.INSTANCE);
    otherEncoders.remove(NetworkRecord.class);
    encoders.put(ContextRecord.class, ContextRecordEncoder.INSTANCE);
    otherEncoders.remove(ContextRecord.class);
    // Both maps are copied into fresh HashMap instances, so the adapter does not share the local
    // maps built above.
    apiClient = new MultiRoleAdapter(new HashMap(encoders), new HashMap(otherEncoders), (byte) 9);
  }
}
