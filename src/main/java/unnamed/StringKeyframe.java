package unnamed;

final class StringKeyframe extends Keyframe {
    public int index;
    public float[] times;
    public String[] values;

    public void apply(Paragraph target, float time) {
        if (index < 0 || index >= target.runs.length || times == null || times.length == 0) {
            return;
        }
        if (time < times[0]) {
            return;
        }
        int i = Animator.findIndex(times, time);
        target.runs[index].setText(values[i]);
    }
}
