package unnamed;

abstract class Keyframe {
    public float time;

    public abstract void apply(Paragraph target, float time);
}
