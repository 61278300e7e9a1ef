/*
 * Holds parallel arrays of int indices and float values, without behavior.
 */
package unnamed;

final class Curve {
    public int[] indices;
    public float[] values;
}
