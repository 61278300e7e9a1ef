package unnamed;

/**
 * An attachment drawn as textured triangles. Without bones the vertices are x,y pairs on the slot's bone; with
 * bones, each vertex lists its count of bones and for each a bone index (in bones) and x, y, weight (in vertices).
 */
final class MeshAttachment extends Attachment {
    public DirectoryEntry region;
    /**
     * -1 sets every bit (0xFFFFFFFF).
     */
    public int     color = -1;
    public int[]   bones;
    public float[] vertices;
    public float[] regionUVs;
    /**
     * Indices into the vertex list, three per triangle.
     */
    public int[]   triangles;
    public int     worldVerticesLength;

    public MeshAttachment(String name) {
        super(name);
    }
}
