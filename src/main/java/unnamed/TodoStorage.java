package unnamed;

public final class TodoStorage {
}
