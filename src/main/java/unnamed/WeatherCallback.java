package unnamed;

/** What the weather page asks of the screen that shows it. */
public interface WeatherCallback {

    /** The place the weather is for is to be set (the page has no weather yet). */
    void onSetLocation();

    /** The weather is to be fetched again. */
    void onRefresh();
}
