/*
 * Holds a type and two ItemHolderInfo records, and reuses instances through a shared pool of up to
 * 20.
 */
package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

public final class PooledHolder {

    public static final Pools.SimplePool POOL = new Pools.SimplePool(20);

    public int type;
    public RecyclerView.ItemAnimator.ItemHolderInfo head;
    public RecyclerView.ItemAnimator.ItemHolderInfo tail;

    public static PooledHolder obtain() {
        // Takes a pooled instance when one is free and allocates otherwise; a reused instance's
        // fields are not reset here.
        PooledHolder retVal = (PooledHolder) POOL.acquire();
        return retVal != null ? retVal : new PooledHolder();
    }
}
