/*
 * Empty final class without fields or methods, so its instances carry no state.
 */
package unnamed;

public final class Sentinel {
}
