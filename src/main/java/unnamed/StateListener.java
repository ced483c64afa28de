/*
 * Callback contract reporting a boolean toggle state and an integer progress value.
 */
package unnamed;

public interface StateListener {
	void onToggled(boolean enabled);
	void onProgress(int value);
}
