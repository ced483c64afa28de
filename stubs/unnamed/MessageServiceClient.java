/*
 * Every failure yields 500 here; the library's service starter returns distinct codes for a
 * missing service, a security refusal and a refused background start.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Stand-in for Firebase's broadcast processor (kind 1): a received message's intent handed on to
 * the app's own messaging service (the one declared for com.google.firebase.MESSAGING_EVENT), as
 * the library starts it. The task answers the broadcast's result code: OK once the service was
 * started, 500 when there is none or it could not start.
 */
public final class MessageServiceClient {
    public final Context context;
    public final byte kind;

    public MessageServiceClient(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    public final PendingTask send(Intent intent) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT");
        event.setPackage(this.context.getPackageName());
        List<ResolveInfo> services = this.context.getPackageManager().queryIntentServices(event, 0);
        if (services == null || services.isEmpty()) {
            return TaskUtil.completed(500);
        }
        Intent delivered = new Intent(intent);
        delivered.setComponent(new ComponentName(this.context.getPackageName(), services.get(0).serviceInfo.name));
        try {
            return TaskUtil.completed(this.context.startService(delivered) != null ? Activity.RESULT_OK : 500);
        } catch (RuntimeException e) {
            return TaskUtil.completed(500);
        }
    }
}
