/*
 * Plain record holding an effect type's id and display label.
 */
package unnamed;

public final class EffectType {
	public int id;

	public String label;
}
