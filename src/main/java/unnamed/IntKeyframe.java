package unnamed;

final class IntKeyframe extends Keyframe {
    public int index;
    public float[] times;
    public int[] values;
    public byte[] flags;

    public void apply(Paragraph target, float time) {
        if (index < 0 || index >= target.runs.length || times == null || times.length == 0) {
            return;
        }
        if (time < times[0]) {
            return;
        }
        int i = Animator.findIndex(times, time);
        target.runs[index].start = values[i];
    }
}
