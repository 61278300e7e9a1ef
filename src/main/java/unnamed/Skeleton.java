package unnamed;

/**
 * Posed figure built from its data: bones, slots in draw order and the skin in use.
 */
final class Skeleton {
    public SkeletonData  data;
    public Bone[]   bones;
    public SkeletonSlot[] slots;
    public int[]     drawOrder;
    public Skin skin;
    public float     x;
    public float     y;
    public float     scaleX = 1.0f;
    public float     scaleY = 1.0f;

    public Skeleton(SkeletonData data) {
        this.data = data;
        bones = new Bone[data.bones.length];
        for (int i = 0; i < bones.length; i++) {
            BoneData boneData = data.bones[i];
            // The parent's index must be lower than the bone's own, because bones[parent.index]
            // has to be built already. SkeletonReader links only earlier bones.
            bones[i] = new Bone(boneData, boneData.parent == null ? null : bones[boneData.parent.index]);
        }
        slots = new SkeletonSlot[data.slots.length];
        drawOrder = new int[slots.length];
        for (int i = 0; i < slots.length; i++) {
            SlotData slotData = data.slots[i];
            // A slot whose bone index is out of range gets no bone.
            Bone bone = slotData.bone >= 0 && slotData.bone < bones.length ? bones[slotData.bone] : null;
            slots[i] = new SkeletonSlot(this, slotData, bone);
            // Slots start drawn in their data order.
            drawOrder[i] = i;
        }
        updateCache();
    }

    /** Back to the setup pose: bones, slots and draw order. */
    public void reset() {
        // The draw order also returns to data order, undoing any reordering.
        for (int i = 0; i < bones.length; i++) {
            bones[i].reset();
        }
        for (int i = 0; i < slots.length; i++) {
            slots[i].reset();
            drawOrder[i] = i;
        }
    }

    /** The bones are already in update order: a bone's parent stands before it (the constructor links no other). */
    public void updateCache() {
    }

    public void updateWorldTransform() {
        // This runs in array order, so each parent's world transform is updated before any child
        // reads it.
        for (int i = 0; i < bones.length; i++) {
            bones[i].update(this);
        }
    }

    /** The attachment named name for the slot of slotData: the skin in use first, then the data's default skin. */
    public Attachment lookup(SlotData slotData, String name) {
        // A null name, or a name found in neither skin, gives null.
        if (name == null) {
            return null;
        }
        Attachment attachment = null;
        if (skin != null) {
            attachment = skin.getAttachment(slotData.index, name);
        }
        if (attachment == null && data.defaultSkin != null) {
            attachment = data.defaultSkin.getAttachment(slotData.index, name);
        }
        return attachment;
    }

    public static float cos(float degrees) {
        // Takes degrees, not radians: sin(30) is 0.5.
        return (float) Math.cos(degrees * Math.PI / 180.0);
    }

    public static float sin(float degrees) {
        return (float) Math.sin(degrees * Math.PI / 180.0);
    }
}
