package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnimatorTest {

    private static FontInfo figure(Track track) {
        FontInfo data = new FontInfo();
        Word word = new Word();
        word.name = "hand";
        word.text = "open";
        data.words = new Word[] {word};
        data.style = new FontStyle("default");
        data.style.putGlyph(0, "open", new Glyph("open"));
        data.style.putGlyph(0, "fist", new Glyph("fist"));
        data.tracks.put("wave", track);
        return data;
    }

    @Test
    public void trackAppliedAtATimeGivesTheKeyframeValue() {
        Track track = new Track("Wave");
        track.duration = 2.0f;
        StringKeyframe text = new StringKeyframe();
        text.times = new float[] {0.0f, 1.0f};
        text.values = new String[] {"open", "fist"};
        IntKeyframe start = new IntKeyframe();
        start.times = new float[] {0.0f, 0.5f, 1.5f};
        start.values = new int[] {3, 4, 5};
        track.nodes = new Keyframe[] {text, start};
        FontInfo data = figure(track);
        Paragraph figure = new Paragraph(data);

        Animator animator = new Animator();
        assertTrue(animator.play(data, "WAVE", true));
        animator.render(figure, 1.2f);
        assertEquals("fist", figure.runs[0].text);
        assertSame(data.style.getGlyph(0, "fist"), figure.runs[0].glyph);
        assertEquals(4, figure.runs[0].start);

        figure.reset();
        assertEquals("open", figure.runs[0].text);
        assertEquals(-1, figure.runs[0].start);
        assertFalse(animator.play(data, "run", true));
    }

    @Test
    public void keySearchIsBoundedByTheFirstAndLastKey() {
        float[] keys = {0.0f, 1.0f, 2.0f, 3.0f};
        assertEquals(0, Animator.findIndex(keys, -5.0f));
        assertEquals(3, Animator.findIndex(keys, 9.0f));
        assertEquals(1, Animator.findIndex(keys, 1.0f));
        assertEquals(2, Animator.findIndex(keys, 2.9f));
    }

    @Test
    public void interpolationStopsAtStepKeysAndTheLastKey() {
        float[] keys = {0.0f, 2.0f, 4.0f};
        assertEquals(0.25f, Animator.interpolate(keys, null, 0, 0.5f), 1e-6f);
        assertEquals(0.0f, Animator.interpolate(keys, new byte[] {1, 0}, 0, 0.5f), 1e-6f);
        assertEquals(0.5f, Animator.interpolate(keys, new byte[] {1, 0}, 1, 3.0f), 1e-6f);
        assertEquals(0.0f, Animator.interpolate(keys, null, 2, 5.0f), 1e-6f);
        assertEquals(20.0f, Animator.angleDelta(350.0f, 10.0f), 1e-4f);
    }

    @Test
    public void keysBeforeTheFirstTimeLeaveTheRunAlone() {
        Track track = new Track("wave");
        StringKeyframe text = new StringKeyframe();
        text.times = new float[] {1.0f};
        text.values = new String[] {"fist"};
        track.nodes = new Keyframe[] {text};
        FontInfo data = figure(track);
        Paragraph figure = new Paragraph(data);
        Animator animator = new Animator();
        animator.play(data, "wave", false);
        animator.render(figure, 0.5f);
        assertEquals("open", figure.runs[0].text);
    }
}
