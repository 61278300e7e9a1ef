/*
 * Static helpers over profiles, prompts, bounds and effects: predicates for inactive, eligible or
 * in-range entries, a prompt reset, a name prefix, and horizontal anchors kept near the display's
 * edges.
 */
package unnamed;

public class ProfileUtil {

    public static boolean isInactive(final Profile profile) {
        // A profile is inactive if it is hidden, its name value is zero or negative, or its status
        // is 14.
        return profile.hidden || profile.name <= 0L || profile.status == 14;
    }

    public static void initPrompt(final Prompt prompt) {
        prompt.title = StringDecoder.decode("");
        prompt.input.setText(StringDecoder.decode(""));
        prompt.hint = StringDecoder.decode("");
        // Also resets the cursor index to 0, closes the prompt and binds it to the current Screen.
        prompt.input.setIndex(0);
        prompt.open = false;
        prompt.screen = Screen.getInstance();
    }

    // Midpoint of the bounds, pinned 15 px inside the display when the bounds sit near an edge
    public static int centerX(final Bounds bounds) {
        // With width 240: right 50 gives 15; left 200 (past 180) gives 225; left 10 and right 110
        // give 60, rounded down by integer division.
        if (bounds.right < 60) {
            return 15;
        }
        if (bounds.left > main.GameCanvas.width - 60) {
            return main.GameCanvas.width - 15;
        }
        return bounds.left + (bounds.right - bounds.left) / 2;
    }

    // Midpoint of the bounds, pinned to the display's edge margin when the bounds sit near an edge
    public static int clampedCenterX(final Bounds bounds) {
        // The same as centerX, with edgeMargin in place of both the 60 threshold and the 15 inset.
        if (bounds.right < main.GameCanvas.edgeMargin) {
            return main.GameCanvas.edgeMargin;
        }
        if (bounds.left > main.GameCanvas.width - main.GameCanvas.edgeMargin) {
            return main.GameCanvas.width - main.GameCanvas.edgeMargin;
        }
        return bounds.left + (bounds.right - bounds.left) / 2;
    }

    public static int yOf(final Bounds bounds) {
        return bounds.y;
    }

    public static boolean isEligible(final Profile profile) {
        // Requires a non-null, not busy, not locked profile with a negative id and type 5, and a
        // fullName that does not contain the decoded marker.
        if (profile != null && !profile.busy && !profile.locked && profile.id < 0 && profile.type == 5) {
            return profile.fullName.indexOf(StringDecoder.decode("")) < 0;
        }
        return false;
    }

    public static boolean isInIdRange(final Effect effect) {
        // Inclusive range, so ids 372 to 378 (seven ids) match.
        return effect.type.id >= 372 && effect.type.id <= 378;
    }

    public static String prefixOf(final Profile profile) {
        if (!profile.fullName.startsWith(StringDecoder.decode(""))) {
            return StringDecoder.decode("");
        }
        // indexOf returns -1 when the marker is missing, so i is 0 and the check below falls
        // through; found at index 3, i is 4 and the prefix keeps the marker.
        final int i = profile.fullName.indexOf(StringDecoder.decode("")) + 1;
        if (i > 0) {
            return profile.fullName.substring(0, i);
        }
        return StringDecoder.decode("");
    }
}
