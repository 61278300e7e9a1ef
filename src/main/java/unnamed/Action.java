/*
 * Base type for actions: each subclass supplies a per-tick update and a draw onto a Painter. The
 * class also holds six static SpriteLists that all actions share, created once when the class
 * loads.
 */
package unnamed;

public abstract class Action
{

    public static SpriteList list1 = new SpriteList(StringDecoder.decode(""));
    public static SpriteList list2 = new SpriteList(StringDecoder.decode(""));
    public static SpriteList list3 = new SpriteList(StringDecoder.decode(""));
    public static SpriteList list4 = new SpriteList(StringDecoder.decode(""));
    public static SpriteList list5 = new SpriteList(StringDecoder.decode(""));
    public static SpriteList list6 = new SpriteList(StringDecoder.decode(""));

    public abstract void update();

    public abstract void draw(Painter painter);

}
