package unnamed;

import android.app.ActivityOptions;

public abstract class ShareIdentityHelper {
    public static void setShareIdentity(ActivityOptions options, boolean shareIdentity) {
        options.setShareIdentityEnabled(shareIdentity);
    }
}
