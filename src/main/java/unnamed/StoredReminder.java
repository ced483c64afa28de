package unnamed;

/**
 * A reminder kept in a tool's saved list (JsonListStore.items). Its alarm is scheduled under the key
 * "rem:" + id, which removing the entry cancels.
 */
public final class StoredReminder {
    public long id;
}
