/*
 * Pairs a value with an effect type taken by index from the game screen, and renders the type's
 * label with that value put in.
 */
package unnamed;

public final class Effect {
	public int value;

	public byte kind;

	public EffectType type;

	public Effect() {
	}

	public Effect(int index, int value) {
		// Indices 22 and 23 share the types 6 and 7 with values scaled by 1000.
		if (index == 22) {
			index = 6;
			// For example, index 22 with value 5 gives type 6 and value 5000.
			value *= 1000;
		}
		if (index == 23) {
			index = 7;
			value = value * 1000;
		}
		this.value = value;
		this.type = GameScreen.getInstance().effectTypes[index];
	}

	public String format() {
		return GameMath.replace(this.type.label, StringDecoder.decode(""), String.valueOf(this.value));
	}
}
