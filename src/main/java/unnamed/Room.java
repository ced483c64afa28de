/*
 * An immutable named pair of coordinates. Nothing checks that the latitude and longitude fall
 * within their valid ranges.
 */
package unnamed;

/** A saved place: its name and coordinates in degrees (north and east positive). */
public final class Room {
    public final String name;
    public final double latitude;
    public final double longitude;

    public Room(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
