package unnamed;

/** Stand-in for the Firebase Installations API: the installation's auth token, as a task. */
public interface InstallationsApi {
    PendingTask fetchAuthToken();
}
