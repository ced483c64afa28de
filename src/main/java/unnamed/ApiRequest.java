/*
 * A Volley string request tagged with a kind byte, whose address is rewritten by
 * StoreServer.resolve before the base request receives it.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * A plain request whose body comes back as text, by kind: 4 the store's categories, 5 a page of the
 * wallpaper gallery, 6 the gallery's categories, 7 the stickers, 8 a market tab's items. The
 * address is taken through StoreServer.resolve, so a configured store server answers in place of
 * the catalogue host.
 */
public final class ApiRequest extends StringRequest {
    public final byte kind;

    public ApiRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, byte kind) {
        // The address is resolved inline because a constructor's super call has to come first;
        // kind is stored afterwards and is not read in this class.
        super(method, StoreServer.resolve(url), listener, errorListener);
        this.kind = kind;
    }
}
