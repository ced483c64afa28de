package unnamed;

/** The player as the games server knows them: id, shown name, built-in avatar and best scores count. */
public final class PlayerInfo {
    public String id;
    public String name;
    public String avatarId;
    public boolean named;
}
