/*
 * Holds an enabled flag and four float edges of a rectangle.
 */
package unnamed;

final class Box {
	
	public boolean enabled;

	public float left;
	public float top;
	public float right;
	public float bottom;
}
