/*
 * Holds an array of SpriteFrame records that callers fill and read directly.
 */
package unnamed;

public final class SpriteTable
{

    public SpriteFrame[] entries;

}
