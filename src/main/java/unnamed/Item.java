package unnamed;

public final class Item implements ActionHandler {

    public int id;
    public int mode;

    public String label;
    public long startTime;
    private int elapsed;

    public int x;
    public int y;
    public int index;

    public byte lineStyle;
    public byte fontStyle;
    public String[] lines;
    public String[] details;

    // danh sách các mục gần đây, tối đa 20 mục
    public static LoggedVector recent = new LoggedVector(StringDecoder.decode(""));

    public Item() {
    }

    public final void handleAction(int event, Object obj) {
    }

    // số giây đã trôi qua kể từ startTime
    public final void tick() {
        if (this.startTime != 0L) {
            this.elapsed = (int)(System.currentTimeMillis() / 1000L - this.startTime);
        }
    }

    public final void draw(Painter g, int x, int y) {
        // fontStyle chọn font cho dòng đầu
        BitmapFont font = BitmapFont.normal;
        if (this.fontStyle == 0) {
            font = BitmapFont.primaryFont;
        } else if (this.fontStyle == 1) {
            font = BitmapFont.secondaryFont;
        } else if (this.fontStyle == 2) {
            font = BitmapFont.normal;
        }

        if (this.mode == 0) {
            font.drawString(g, this.label, x + 3, y + 1, 0);

            if (this.lineStyle == 0) {
                BitmapFont.small.drawString(g, new StringBuffer().append(this.lines[0]).append(this.lines.length > 1 ? StringDecoder.decode("") : StringDecoder.decode("")).toString(), x + 3, y + 11, 0);
            } else {
                BitmapFont.borderFont.drawString(g, new StringBuffer().append(this.lines[0]).append(this.lines.length > 1 ? StringDecoder.decode("") : StringDecoder.decode("")).toString(), x + 3, y + 11, 0);
            }

            BitmapFont.small.drawString(g, new StringBuffer().append(Entry.formatDuration(this.elapsed)).append(StringDecoder.decode("")).append(Texts.durationSuffix).toString(), x + main.GameCanvas.menu.width - 3, y + 1, 1);
        }

        if (this.mode == 1) {
            font.drawString(g, new StringBuffer().append(this.label).append(StringDecoder.decode("")).append(this.x).append(StringDecoder.decode("")).append(this.y).append(StringDecoder.decode("")).toString(), x + 3, y + 1, 0);
            BitmapFont.small.drawString(g, new StringBuffer().append(Texts.durationPrefix).append(StringDecoder.decode("")).append(Entry.formatDuration(this.elapsed)).append(StringDecoder.decode("")).append(Texts.durationSuffix).toString(), x + 3, y + 11, 0);
        }

        if (this.mode == 2) {
            font.drawString(g, this.label, x + 3, y + 1, 0);
            BitmapFont.small.drawString(g, Texts.statusCaption, x + 3, y + 11, 0);
        }

    }

    // đưa mục vào danh sách gần đây; mục cùng id được thay tại chỗ hoặc đưa lên đầu
    public static void addRecent(Item item, int position, boolean inChat) {
        for(int i = 0; i < recent.size(); ++i) {
            Item entry = (Item)recent.elementAt(i);
            if (entry.id == item.id) {
                recent.removeElement(entry);
                if (!inChat) {
                    recent.insertElementAt(item, i);
                } else {
                    recent.insertElementAt(item, 0);
                }

                return;
            }

            if (entry.y != 0 && entry.x == entry.y) {
                recent.removeElement(entry);
                --i;
            }
        }

        if (position == -1) {
            recent.addElement(item);
        } else {
            recent.insertElementAt(item, 0);
        }

        if (recent.size() > 20) {
            recent.removeElementAt(recent.size() - 1);
        }

    }

    // an item of the paged collection (SelectScreen): its kind (1: the player has it), level, grade (its slot
    // frame and number image), name, info line and description, the progress bar, and its preview: a model
    // sprite (renderType 0, asked for again every 1.5 s while missing) or an animation, played through frames
    public int kind;
    public int level;
    public int grade;
    public String name = StringDecoder.decode("");
    public String info = StringDecoder.decode("");
    public Description description;
    public int progress;
    public int maxProgress = 1;
    public int renderType;
    public Model model;
    public long nextLoadTime;
    public ImageSprite animation;
    public int[] frames = {0};
    public int frameIndex;

    /** The item of the list with this id, or null. */
    public static Item find(java.util.Vector list, int id) {
        for (int i = 0; list != null && i < list.size(); ++i) {
            Item item = (Item) list.elementAt(i);
            if (item != null && item.id == id) {
                return item;
            }
        }
        return null;
    }
}
