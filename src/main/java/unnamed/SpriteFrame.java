/*
 * Holds an image index with signed byte drawing offsets.
 */
package unnamed;

public final class SpriteFrame
{
    public short image;
    public byte offsetX, offsetY;
}
