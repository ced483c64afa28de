package unnamed;

public final class PooledHolder {

    public static final ObjectPool POOL = new ObjectPool(20);

    public int type;
    public NodeRecord head;
    public NodeRecord tail;

    public static PooledHolder obtain() {
        PooledHolder retVal = (PooledHolder) POOL.acquire();
        return retVal != null ? retVal : new PooledHolder();
    }
}
