package unnamed;

/**
 * An object in one of the layered lists (SpriteList): updated and drawn every tick until it is removed.
 */
public interface GameObject {

    void update();

    void draw(Painter g);

    /**
     * Once this is true, the object is no longer updated or drawn.
     */
    boolean isRemoved();

    void remove();
}
