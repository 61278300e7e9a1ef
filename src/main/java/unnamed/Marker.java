package unnamed;

/**
 * Empty type used only as a constructor parameter to reach the private task constructors.
 */
class Marker {
}
