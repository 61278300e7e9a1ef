package unnamed;

/**
 * Setup pose of one bone of a figure: its parent and its local transform (degrees, scale).
 */
final class BoneData {
    public String name;
    public int    index;
    public BoneData   parent;
    public float  length;
    public float  x;
    public float  y;
    public float  rotation;
    /**
     * Defaults of 1 leave a bone its size when no scale is given.
     */
    public float  scaleX = 1.0f;
    public float  scaleY = 1.0f;
}
