/*
 * Names one slot's attachment from the key Animator.findIndex picks; a bad slot index, no keys, or
 * a time before the first key change nothing.
 */
package unnamed;

final class AttachmentTimeline extends Timeline {
    public int index;
    public float[] times;
    public String[] values;

    public void apply(Skeleton target, float time) {
        if (index < 0 || index >= target.slots.length || times == null || times.length == 0) {
            return;
        }
        if (time < times[0]) {
            return;
        }
        int i = Animator.findIndex(times, time);
        target.slots[index].setAttachmentName(values[i]);
    }
}
