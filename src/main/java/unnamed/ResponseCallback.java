/*
 * A server call whose run either returns the parsed answer or throws one of the listed network,
 * key, algorithm, JSON or service exceptions for the caller to handle.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

/**
 * A call to the app's player server, run off the main thread; its answer is the parsed result.
 * It is a games server request too, so OnlineClient runs it.
 */
public interface ResponseCallback extends OnlineTask {
    Object run() throws IOException, InvalidKeyException, NoSuchAlgorithmException, JSONException, ServiceException;
}
