package unnamed;

/**
 * One message of a MessageBox (a chat bubble or a toast): its text and icon, how many ticks it stays (delay),
 * when it came, the part of its progress left (remaining of total) and whether it is highlighted.
 */
public final class Toast {
    public String text;
    public Icon icon;
    public int delay;
    public long startTick;
    public int remaining;
    public int total;
    public boolean highlighted;

    /**
     * Only the text is set. Icon is null and the timing and progress fields are zero until
     * assigned.
     */
    public Toast(String text) {
        this.text = text;
    }
}
