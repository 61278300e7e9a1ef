package unnamed;

/**
 * An attachment drawn as one rectangular region, placed on its bone by offset, rotation and scale.
 */
final class RegionAttachment extends Attachment {
    public DirectoryEntry region;
    /**
     * Starts at -1, all bits set; scales start at 1, leaving size unchanged.
     */
    public int   color = -1;
    public float x;
    public float y;
    public float rotation;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float width;
    public float height;

    public RegionAttachment(String name) {
        super(name);
    }
}
