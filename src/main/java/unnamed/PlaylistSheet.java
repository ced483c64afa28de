/*
 * A plain holder that the playlist button fills; the list and adapter are stored untyped as
 * Object.
 */
package unnamed;

import android.app.Dialog;

/** An open playlist of a music widget: its dialog, list and adapter (the playing row follows the song). */
public final class PlaylistSheet {
    public Dialog dialog;
    public Object recyclerView;
    public Object adapter;
}
