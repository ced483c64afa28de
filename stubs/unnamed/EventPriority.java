package unnamed;

/** Stand-in for the Firebase data transport Priority of a stored event. */
public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
