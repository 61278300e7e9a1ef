package unnamed;

/**
 * The parts of one creature frame (head, body or tail poses): each an image id with its offset.
 */
public final class FrameSet {
    /**
     * This is never null: it is an empty array until the parts are set.
     */
    public SpriteFrame[] parts = new SpriteFrame[0];
}
