package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

/** A call to the app's player server, run off the main thread; its answer is the parsed result. */
public interface ResponseCallback {
    Object run() throws IOException, InvalidKeyException, NoSuchAlgorithmException, JSONException, ServiceException;
}
