package unnamed;

/**
 * A looping marker animation over an NPC (the quest marker, Game.effects): its steps, each a sprite and an offset.
 */
public final class EffectSteps {
    /**
     * Starts as an empty array rather than null, so a loop over steps needs no null check.
     */
    public Step[] steps = new Step[0];

    public static final class Step {
        public int image;
        public int dx;
        public int dy;

        public Step(int image, int dx, int dy) {
            this.image = image;
            this.dx = dx;
            this.dy = dy;
        }
    }
}
