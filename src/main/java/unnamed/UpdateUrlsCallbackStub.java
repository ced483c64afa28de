/*
 * Turns a binder into the update-URLs callback interface. A null binder gives null, and a local
 * object implementing the interface is returned directly. Otherwise the binder is wrapped in a
 * proxy tagged with the same descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class UpdateUrlsCallbackStub extends BaseBinderStub implements UpdateUrlsCallback {

	public static UpdateUrlsCallback asInterface(IBinder iBinder) {
		if (iBinder == null) {
			return null;
		}
		IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.query.IUpdateUrlsCallback");
		if (iInterface instanceof UpdateUrlsCallback) {
			return (UpdateUrlsCallback) iInterface;
		}
		return new BinderInterfaceProxy(iBinder, "com.google.android.gms.ads.internal.query.IUpdateUrlsCallback", (byte) 4);
	}

	protected UpdateUrlsCallbackStub() {
		super(null);
	}
}
