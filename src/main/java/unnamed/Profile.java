package unnamed;

import java.util.Vector;

/**
 * A character as the record data describes it: its class, label, power, position and size, and the markers and
 * slots it holds. getCurrent() is the one being read.
 */
public final class Profile {
    // as the lists see a player: his name id and full name (a clan tag may lead it), status, type, and flags
    public boolean hidden;
    public boolean busy;
    public boolean locked;
    public long name;
    public int status;
    public int id;
    public int type;
    public String fullName = StringDecoder.decode("");
    /**
     * Made at load and never replaced in this class, so getCurrent() always returns the same
     * object.
     */
    private static Profile current = new Profile();
    public Element lastMarker;
    /**
     * Each profile gets its own lists.
     */
    public Vector records = new LoggedVector();
    public Vector pending = new LoggedVector();
    public Vector slots = new LoggedVector();
    public int activeIndex;
    public byte version;
    public boolean enabled;
    public byte level;
    public String suffix = StringDecoder.decode("");
    public Group slot;
    public byte mode;
    public short timeout;
    public String label;
    public long stamp;
    public long copy;
    public long limit;
    public int fallback;
    public short originX;
    public short originY;
    public int extra;
    public short minWidth;
    public short maxWidth;
    public short minHeight;
    public short maxHeight;
    public short anchorX;
    public short anchorY;
    public boolean flagged;
    public boolean ready;
    /**
     * -1 until resetPrimary() sets it.
     */
    public int primary = -1;

    public static Profile getCurrent() {
        return current;
    }

    /** The account's profile and its partner's, under the names the profile message and the hooks use (DataLoader). */
    public static AccountProfile current() {
        return AccountProfile.current;
    }

    public static AccountProfile partner() {
        return AccountProfile.partner;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The values sent as -1 take the class's first part. */
    public void resetPrimary() {
        // With no slot, or a slot with no parts, it becomes 0; otherwise it takes the first part's
        // rate.
        primary = slot == null || slot.parts.length == 0 ? 0 : slot.parts[0].rate;
    }

    public void resetSecondary() {
        // Only originX is reset; originY has its own call.
        originX = 0;
    }

    public void resetTertiary() {
        originY = 0;
    }
}
