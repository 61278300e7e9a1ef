/*
 * Slot description where start, end and color default to -1.
 */
package unnamed;

final class SlotData {
    public String name;
    public int    index;
    public String attachmentName;
    public int    start  = -1;
    public int    end    = -1;
    public int    length;
    public int    bone;
    public int    color = -1;
}
