/*
 * Checks where a tag's x position lands for given left and right bounds on a 176-wide screen, and
 * when a profile counts as inactive.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProfileUtilTest {

    private static Bounds bounds(int left, int right) {
        Bounds b = new Bounds();
        b.left = left;
        b.right = right;
        return b;
    }

    @Test
    public void aTagSitsAtTheMiddleOfItsBoundsButStaysInsideTheScreen() {
        main.GameCanvas.width = 176;
        assertEquals(100, ProfileUtil.centerX(bounds(80, 120)));
        assertEquals(15, ProfileUtil.centerX(bounds(0, 59)));
        assertEquals(161, ProfileUtil.centerX(bounds(117, 170)));
        main.GameCanvas.edgeMargin = 20;
        // With a margin of 20 the result is held at 20 on the left and at 176 − 20 = 156 on the
        // right, although the middles of these bounds are 9 and 163.
        assertEquals(20, ProfileUtil.clampedCenterX(bounds(0, 19)));
        assertEquals(156, ProfileUtil.clampedCenterX(bounds(157, 170)));
        // edgeMargin is static, so it is set back to 15 for later tests.
        main.GameCanvas.edgeMargin = 15;
    }

    @Test
    public void aCharacterIsInactiveWhenHiddenNamelessOrInStatusFourteen() {
        Profile p = new Profile();
        p.name = 5L;
        assertFalse(ProfileUtil.isInactive(p));
        // Status 14 alone makes a named profile inactive, and a name of 0 does the same with
        // status 0.
        p.status = 14;
        assertTrue(ProfileUtil.isInactive(p));
        p.status = 0;
        p.name = 0L;
        assertTrue(ProfileUtil.isInactive(p));
    }
}
