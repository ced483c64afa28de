/*
 * Passes a context and a media session token straight to its superclass constructor and adds no
 * behaviour of its own.
 */
package unnamed;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat$Token;

public final class CompatMediaSession extends android.support.v4.media.session.a {
    public CompatMediaSession(Context context, MediaSessionCompat$Token token) {
        super(context, token);
    }
}
