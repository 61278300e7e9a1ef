/*
 * Holds a time, and leaves to each subclass how it applies to a Skeleton.
 */
package unnamed;

abstract class Timeline {
    public float time;

    public abstract void apply(Skeleton target, float time);
}
