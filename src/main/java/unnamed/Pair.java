/*
 * Mutable holder of two ints, first and second, without behavior.
 */
package unnamed;

public final class Pair {
    public int first;
    public int second;
}
