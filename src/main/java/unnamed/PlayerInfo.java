package unnamed;

/**
 * The overlay of another player's info (NetworkLoader): his id, name, head icon, body, level and VIP rank, where it
 * stands (x, y), his attribute and the tick it last changed, and the last part ids it was told (update).
 */
public final class PlayerInfo {
    public byte type;
    public short pid;
    public String name;
    public String headIcon;
    public int body;
    public short level;
    public byte vip;
    public int x;
    public int y;
    public short attribute;
    public int lastUpdate;
    public int partA;
    public int partB;

    /**
     * The position, VIP rank and attribute are not set here and start at 0.
     */
    public PlayerInfo(byte type, short pid, String name, String headIcon, int body, short level) {
        this.type = type;
        this.pid = pid;
        this.name = name;
        this.headIcon = headIcon;
        this.body = body;
        this.level = level;
    }

    public void update(byte type, int partA, int partB) {
        this.type = type;
        this.partA = partA;
        this.partB = partB;
        // Stamped with the game tick, so lastUpdate shows how old the part ids are.
        lastUpdate = main.GameCanvas.gameTick;
    }

    /** A box at (x, y): the name, then the level and the attribute. */
    public void paint(Painter g) {
        // Two small-font lines plus 6 pixels of padding; for example, a font height of 10 gives
        // 26.
        int h = 2 * BitmapFont.small.getHeight() + 6;
        g.setColor(0x101828);
        g.fillRect(x, y, 80, h);
        // Gold border for any VIP rank above 0, white otherwise.
        g.setColor(vip > 0 ? 0xFFD040 : 0xFFFFFF);
        // drawRect covers width + 1 by height + 1 pixels, so 79 and h - 1 keep the outline on the
        // 80-wide fill.
        g.drawRect(x, y, 79, h - 1);
        BitmapFont.small.drawString(g, name, x + 4, y + 2, 0);
        BitmapFont.small.drawString(g, String.valueOf(level) + StringDecoder.decode("") + attribute, x + 4,
                y + 4 + BitmapFont.small.getHeight(), 0);
    }
}
