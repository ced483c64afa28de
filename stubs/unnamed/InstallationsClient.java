package unnamed;

import java.io.IOException;

/** Stand-in for FirebaseInstallations: there is no Firebase project, so no token is ever issued. */
public final class InstallationsClient implements InstallationsApi {
    @Override
    public final PendingTask fetchAuthToken() {
        return TaskUtil.failed(new IOException("Firebase Installations Service is unavailable."));
    }
}
