/*
 * Exercises the keyframe animator on a one-slot skeleton whose default skin holds two attachments.
 * It covers playing a named track, applying it at a time to set the slot's attachment and start
 * value, restoring the setup pose with reset, the clamped key search, linear and stepped
 * interpolation, and the clock for looping and non-looping play.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnimatorTest {

    /**
     * Builds skeleton data with one slot named hand showing open, both attachments in the default
     * skin, and the given track filed under wave.
     */
    private static SkeletonData figure(Track track) {
        SkeletonData data = new SkeletonData();
        SlotData slot = new SlotData();
        slot.name = "hand";
        slot.attachmentName = "open";
        data.slots = new SlotData[] {slot};
        data.defaultSkin = new Skin("default");
        data.defaultSkin.putAttachment(0, "open", new Attachment("open"));
        data.defaultSkin.putAttachment(0, "fist", new Attachment("fist"));
        data.tracks.put("wave", track);
        return data;
    }

    @Test
    public void trackAppliedAtATimeGivesTheKeyframeValue() {
        Track track = new Track("Wave");
        track.duration = 2.0f;
        AttachmentTimeline attachments = new AttachmentTimeline();
        attachments.times = new float[] {0.0f, 1.0f};
        attachments.values = new String[] {"open", "fist"};
        IntTimeline start = new IntTimeline();
        start.times = new float[] {0.0f, 0.5f, 1.5f};
        start.values = new int[] {3, 4, 5};
        track.timelines = new Timeline[] {attachments, start};
        SkeletonData data = figure(track);
        Skeleton figure = new Skeleton(data);

        Animator animator = new Animator();
        // Neither the key wave nor the track name Wave matches WAVE exactly, so the lookup is
        // expected to ignore case. At 1.2 the attachment keys 0 and 1 pick fist, and the int keys
        // 0, 0.5 and 1.5 pick 4, the value of the key at 0.5.
        assertTrue(animator.play(data, "WAVE", true));
        animator.render(figure, 1.2f);
        assertEquals("fist", figure.slots[0].attachmentName);
        assertSame(data.defaultSkin.getAttachment(0, "fist"), figure.slots[0].attachment);
        assertEquals(4, figure.slots[0].start);

        // reset puts the slot back to its setup data: attachment open and start -1.
        figure.reset();
        assertEquals("open", figure.slots[0].attachmentName);
        assertEquals(-1, figure.slots[0].start);
        assertFalse(animator.play(data, "run", true));
    }

    @Test
    public void keySearchIsBoundedByTheFirstAndLastKey() {
        float[] keys = {0.0f, 1.0f, 2.0f, 3.0f};
        // findIndex answers the last key not after the time, clamped to the ends: 2.9 lands on key
        // 2, 9 on key 3 and -5 on key 0.
        assertEquals(0, Animator.findIndex(keys, -5.0f));
        assertEquals(3, Animator.findIndex(keys, 9.0f));
        assertEquals(1, Animator.findIndex(keys, 1.0f));
        assertEquals(2, Animator.findIndex(keys, 2.9f));
    }

    @Test
    public void interpolationStopsAtStepKeysAndTheLastKey() {
        float[] keys = {0.0f, 2.0f, 4.0f};
        // From the key at 0 to the key at 2, time 0.5 is a quarter of the way. A step flag of 1 on
        // key 0 holds the value at 0, while key 1 with flag 0 at time 3, between 2 and 4, gives
        // 0.5. The last key has no next key, so it gives 0. angleDelta takes the short way round:
        // from 350 to 10 is 20.
        assertEquals(0.25f, Animator.interpolate(keys, null, 0, 0.5f), 1e-6f);
        assertEquals(0.0f, Animator.interpolate(keys, new byte[] {1, 0}, 0, 0.5f), 1e-6f);
        assertEquals(0.5f, Animator.interpolate(keys, new byte[] {1, 0}, 1, 3.0f), 1e-6f);
        assertEquals(0.0f, Animator.interpolate(keys, null, 2, 5.0f), 1e-6f);
        assertEquals(20.0f, Animator.angleDelta(350.0f, 10.0f), 1e-4f);
    }

    @Test
    public void keysBeforeTheFirstTimeLeaveTheSlotAlone() {
        Track track = new Track("wave");
        AttachmentTimeline attachments = new AttachmentTimeline();
        attachments.times = new float[] {1.0f};
        attachments.values = new String[] {"fist"};
        track.timelines = new Timeline[] {attachments};
        SkeletonData data = figure(track);
        Skeleton figure = new Skeleton(data);
        Animator animator = new Animator();
        animator.play(data, "wave", false);
        // The only key is at 1.0, so at 0.5 no key applies yet and the slot keeps its setup
        // attachment.
        animator.render(figure, 0.5f);
        assertEquals("open", figure.slots[0].attachmentName);
    }

    @Test
    public void clockLoopsOrStopsAtTheEnd() {
        Track track = new Track("still");
        SkeletonData data = figure(track);
        data.tracks.put("still", track);
        Animator animator = new Animator();
        animator.play(data, "still", false);
        // With nothing to play through, non-looping play counts as finished at once, while looping
        // play does not.
        assertEquals(0.0f, animator.getTime(), 0.0f);
        assertTrue(animator.isFinished());
        animator.play(data, "still", true);
        assertEquals(0.0f, animator.getTime(), 0.0f);
        assertFalse(animator.isFinished());
    }
}
