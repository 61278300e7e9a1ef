/*
 * Builds a bone's world transform from its local pose: reset copies the setup pose from its data,
 * and update must run on a parent before its children, because a child reads the parent's matrix
 * and origin.
 */
package unnamed;

/**
 * Posed bone of a figure: the local transform and the world matrix (a b / c d) with its origin.
 */
final class Bone {
    public BoneData  data;
    public Bone parent;
    public float x;
    public float y;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public float a;
    public float b;
    public float c;
    public float d;
    public float worldX;
    public float worldY;

    public Bone(BoneData data, Bone parent) {
        this.data = data;
        this.parent = parent;
        reset();
    }

    public void reset() {
        x = data.x;
        y = data.y;
        rotation = data.rotation;
        scaleX = data.scaleX;
        scaleY = data.scaleY;
    }

    public void update(Skeleton skeleton) {
        float cos = Skeleton.cos(rotation);
        float sin = Skeleton.sin(rotation);
        float la = cos * scaleX;
        float lb = -sin * scaleY;
        float lc = sin * scaleX;
        float ld = cos * scaleY;
        // A root bone's matrix is scaled by the skeleton's scale, and its origin is scaled and
        // then moved by the skeleton's position.
        if (parent == null) {
            a = la * skeleton.scaleX;
            b = lb * skeleton.scaleX;
            c = lc * skeleton.scaleY;
            d = ld * skeleton.scaleY;
            worldX = x * skeleton.scaleX + skeleton.x;
            worldY = y * skeleton.scaleY + skeleton.y;
            return;
        }
        float pa = parent.a;
        float pb = parent.b;
        float pc = parent.c;
        float pd = parent.d;
        // The child's origin is its local position carried through the parent's matrix; for
        // example, a parent with a=d=1 and b=c=0 at (10,5), with x=2 and y=3, gives (12,8).
        worldX = pa * x + pb * y + parent.worldX;
        worldY = pc * x + pd * y + parent.worldY;
        a = pa * la + pb * lc;
        b = pa * lb + pb * ld;
        c = pc * la + pd * lc;
        d = pc * lb + pd * ld;
    }
}
