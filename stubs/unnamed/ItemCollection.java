package unnamed;

/** Stand-in for Play Billing's receiver of a request's items. */
public interface ItemCollection {
    void onResult(int responseCode, Object items);
}
