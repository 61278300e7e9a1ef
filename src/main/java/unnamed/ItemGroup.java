/*
 * Plain holder pairing a GroupItem array with an int count.
 */
package unnamed;

public final class ItemGroup {

	public GroupItem[] items;
	public int count;
}
