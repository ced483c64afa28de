/*
 * A Runnable that passes its stored Location to its stored consumer when run. Both branches of the
 * type switch make the same call, so type does not change what happens.
 */
package unnamed;

import android.location.Location;

@SuppressWarnings("all")
public final class LocationCallbackTask implements Runnable
{
    public final byte type;
    
    public final androidx.core.util.Consumer consumer;
    
    public final Location location;
    
    public LocationCallbackTask(final androidx.core.util.Consumer consumer, final Location location, final byte type) {
        super();
        this.type = type;
        this.consumer = consumer;
        this.location = location;
    }
    
    @Override
    public final void run() {
        switch (this.type) {
            default: {
                this.consumer.accept(this.location);
                return;
            }
            case 0: {
                this.consumer.accept(this.location);
                return;
            }
        }
    }
}
