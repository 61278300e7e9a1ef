/*
 * Holds the runtime state of one Skeleton slot: its bone, current attachment, color and deform
 * values, which reset() restores from its SlotData. The attachment is resolved through
 * Skeleton.lookup, so the skeleton's skin must be set before a name change takes effect.
 */
package unnamed;

final class SkeletonSlot {
    public Skeleton skeleton;
    public SlotData      data;
    public Bone     bone;
    public String    attachmentName;
    public Attachment     attachment;
    public float[]   deform;
    public int       start;
    public int       color;

    public SkeletonSlot(Skeleton skeleton,
                   SlotData data,
                   Bone bone) {
        this.skeleton = skeleton;
        this.data      = data;
        this.bone     = bone;
        reset();
    }

    public void reset() {
        start  = data.start;
        color  = data.color;
        deform = null;
        setAttachmentName(data.attachmentName);
    }

    public void setAttachmentName(String attachmentName) {
        // Deform values are cleared only when the name actually changes, so setting the same name
        // keeps them.
        if ((attachmentName == null) ? (this.attachmentName != null) : !attachmentName.equals(this.attachmentName)) {
            deform = null;
        }
        this.attachmentName = attachmentName;
        attachment     = skeleton.lookup(data, attachmentName);
    }
}
