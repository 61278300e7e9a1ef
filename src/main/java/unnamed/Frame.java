/*
 * Holds a frame's entries, template, layout id and draw bounds, and paints the toast box. The draw
 * bounds start at -1 and change only by direct writes or through setDrawBounds. reset asks the
 * shared layout to build this frame and keeps the id it returns. hasShortcut searches the entries,
 * and isNavigable tests the template's type.
 */
package unnamed;

public final class Frame {

    public Entry[] entries;
    public Template template;
	public LoggedVector items;
	public int width;
    public int height;
    public boolean visible;
    public int x;
    public int y;
	public int depth;
	public long time;
	public boolean active;
    
	public int top;
	public int left;
    public int right;
    public int bottom;
    public int index;
    public int cursor;
    public int selected;
	public int hovered;
    public int focused;
	public short shortcut;
    public byte mode;
    public int flags;
	public boolean dirty;
	public boolean hidden;
    public String title;
    public int layoutId;
    public byte state;
    public boolean enabled;
	public int drawX;
	public int drawY;
	public int drawWidth;
	public int drawHeight;
	public String note;

	public Frame()
	{
		// The shortcut and the mode both start at -1 rather than the default 0.
		this.shortcut = -1;
        this.mode = -1;
        this.hidden = false;
        this.title = StringDecoder.decode("");
		// All four draw bounds stay -1 until setDrawBounds or another writer assigns them.
		this.drawX = -1;
        this.drawY = -1;
        this.drawWidth = -1;
        this.drawHeight = -1;
        this.note = StringDecoder.decode("");
	}
	
	public final void reset()
	{
		// Each call replaces layoutId with the value that the shared layout's build returns for
		// this frame.
		this.layoutId = main.GameCanvas.layout.build(this);
	}
	
	public final boolean hasShortcut(int id)
	{
		// Null slots are skipped, but the entries array itself and each non-null entry's item must
		// be non-null. The scan returns true at the first match.
		for(int i = 0; i < this.entries.length; i++)
        {
			Entry entry;
            if((entry = this.entries[i]) != null && entry.item.id == id)
                return true;
        }
        return false;
	}

    public final boolean isNavigable() 
    {
        // The template must be set. The test is true for types 0 to 5 and for 11, 23, 32 and 35,
        // so type 6 gives false and type 23 gives true.
        return (this.template.type >= 0 && this.template.type < 6)
			|| this.template.type == 32
			|| this.template.type == 35
			|| this.template.type == 11
			|| this.template.type == 23;
    }

    public final void setDrawBounds(int x, int y, int w, int h)
    {
        this.drawX = x;
        this.drawY = y;
        this.drawWidth = w;
        this.drawHeight = h;
    }


	/** The frame of a toast: a dark box w wide and 40 high. */
	public static void draw(Painter g, int x, int y, int w) {
		BoxPainter.draw(g, x, y, w, 40, 0x303030, true);
	}
}
