/*
 * Holds one tappable menu entry, drawn either as an icon or as a text bar, with its position,
 * hover state and what to do when it is chosen. Callers poll action() each frame. updateHover()
 * reads the shared pointer state in main.GameCanvas, and a tap inside the item's bounds calls
 * activate(). activate() dispatches by id, opens a child SubMenu and notifies a ClickListener.
 * paint() switches to the selected images and font while the item is hovered.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class MenuItem
{

	/**
	 * Width and height stay zero here unless assigned later, which gives updateHover() an empty
	 * hit area.
	 */
	public MenuItem(String text, ClickListener listener)
	{
		highlighted = false;
		visible = true;
		x = 0;
		y = 0;
		this.text = text;
		this.listener = listener;
	}

	public MenuItem(String text, ActionHandler action, int id, Object data)
	{
		highlighted = false;
		visible = true;
		x = 0;
		y = 0;
		width = BaseScreen.commandWidth;
		height = BaseScreen.commandHeight;
		hovered = false;
		tooltip = StringDecoder.decode("");
		this.text = text;
		this.id = id;
		this.action = action;
		this.data = data;
	}

	public MenuItem(String text, SubMenu child)
	{
		highlighted = false;
		visible = true;
		x = 0;
		y = 0;
		this.text = text;
		this.child = child;
	}

	public MenuItem(String text, ActionHandler action, int id, Object data, int x, int y)
	{
		highlighted = false;
		visible = true;
		this.x = 0;
		this.y = 0;
		width = BaseScreen.commandWidth;
		height = BaseScreen.commandHeight;
		hovered = false;
		tooltip = StringDecoder.decode("");
		this.text = text;
		this.id = id;
		this.action = action;
		this.data = data;
		this.x = x;
		this.y = y;
	}

	public MenuItem(String text, int id)
	{
		highlighted = false;
		visible = true;
		x = 0;
		y = 0;
		width = BaseScreen.commandWidth;
		height = BaseScreen.commandHeight;
		hovered = false;
		tooltip = StringDecoder.decode("");
		this.text = text;
		this.id = id;
	}

	public MenuItem(String text, int id, Object data)
	{
		highlighted = false;
		visible = true;
		x = 0;
		y = 0;
		width = BaseScreen.commandWidth;
		height = BaseScreen.commandHeight;
		hovered = false;
		tooltip = StringDecoder.decode("");
		this.text = text;
		this.id = id;
		this.data = data;
	}

	public MenuItem(String text, int id, int x, int y)
	{
		highlighted = false;
		visible = true;
		this.x = 0;
		this.y = 0;
		width = BaseScreen.commandWidth;
		height = BaseScreen.commandHeight;
		hovered = false;
		tooltip = StringDecoder.decode("");
		this.text = text;
		this.id = id;
		this.x = x;
		this.y = y;
	}

	public final void activate()
	{
		main.GameCanvas.clearPointerState();
		// The sound plays only for a visible item that has an icon, or has non-null text that is
		// neither the decoded value nor Texts.placeholder.
		if(visible && (text != null && !text.equals(StringDecoder.decode("")) && !text.equals(Texts.placeholder) || icon != null))
			Sound.play();
		// An id above zero goes to the item's own handler and then returns, so child and listener
		// are skipped. With no handler it goes to the canvas and still falls through to child and
		// listener.
		if(id > 0)
		{
			if(action != null)
			{
				action.handleAction(id, data);
				return;
			}
			main.GameCanvas.instance.handleAction(id, data);
		}
		if(child != null)
			child.show();
		if(listener != null)
			listener.onClick();
	}

	/**
	 * Switches to the wide layout: a 160-wide bar with text anchored at 80, its midpoint.
	 */
	public final void setDefaults()
	{
		layout = 1;
		width = 160;
		textOffset = 80;
	}

	public final void paint(Painter g)
	{
		if(icon != null)
		{
			g.drawImage(icon, x, y, 0);
			if(hovered)
			{
				if(iconSelected == null)
				{
					// With no selected icon, the shared hover frame is drawn instead, shifted 10
					// left when the icon is main.GameCanvas.offsetIcon.
					if(alignRight)
						g.drawImage(HoverFrame.image, x + 8, y + 8, 3);
					else
						g.drawImage(HoverFrame.image, (x - (icon.equals(main.GameCanvas.offsetIcon) ? 10 : 0)), y, 0);
				} else
				{
					g.drawImage(iconSelected, x, y, 0);
				}
			}
			if(text != StringDecoder.decode("") && text != null)
			{
				if(!hovered)
					BitmapFont.normal.drawString(g, text, x + ImageUtil.imageWidth(icon) / 2, (y + ImageUtil.imageHeight(icon) / 2) - 5, 2);
				else
					BitmapFont.selected.drawString(g, text, x + ImageUtil.imageWidth(icon) / 2, (y + ImageUtil.imageHeight(icon) / 2) - 5, 2);
			}
		} else
		{
			if(text != StringDecoder.decode(""))
			{
				// Layout 1 draws a 160-wide bar; any other layout, including the default 0, draws
				// a 76-wide one.
				if(layout == 1)
					if(!hovered)
						paintBar(leftBg, midBg, rightBg, x, y, 160, g);
					else
						paintBar(leftBgSelected, midBgSelected, rightBgSelected, x, y, 160, g);
				else
				if(!hovered)
					paintBar(leftBg, midBg, rightBg, x, y, 76, g);
				else
					paintBar(leftBgSelected, midBgSelected, rightBgSelected, x, y, 76, g);
			}
			int textX;
			// Text x is the bar's middle: textOffset in layout 1, otherwise 38, half of 76.
			if(layout == 1)
				textX = x + textOffset;
			else
				textX = x + 38;
			if(!hovered)
				BitmapFont.normal.drawString(g, text, textX, y + 7, 2);
			else
				BitmapFont.selected.drawString(g, text, textX, y + 7, 2);
		}
	}

	// Tiles the middle image across the width, clips the last partial tile, then draws both end caps.
	private static void paintBar(Image left, Image mid, Image right, int x, int y, int w, Painter g)
	{
		// For w=76, tiles go at x+10 to x+50 (i stops at 56), covering up to x+60. For w=160, they
		// run to x+140 and cover up to x+150, where the right cap starts.
		for(int i = 10; i <= w - 20; i += 10)
			g.drawImage(mid, x + i, y, 0);

		int fillW;
		// For w=76, fillW=6, so a 6-wide slice fills x+60 to x+66, where the right cap at x+w-10
		// begins; widths divisible by 10 need no slice.
		if((fillW = w % 10) > 0)
			g.drawRegion(mid, 0, 0, fillW, 24, 0, x + w - 10 - fillW, y, 0);
		// Caps are drawn last so they sit over any tile overlap at the ends.
		g.drawImage(left, x, y, 0);
		g.drawImage(right, x + w - 10, y, 0);
	}

	// Updates the hover state and returns true when the item was tapped.
	public final boolean updateHover()
	{
		// Reset on every call, so hover lasts only while the pointer is held down inside the
		// bounds.
		hovered = false;
		if(main.GameCanvas.isPointerIn(x, y, width, height))
		{
			if(main.GameCanvas.pointerDown)
				hovered = true;
			// A tap counts only when release and click both hold inside the bounds; pressing alone
			// just sets hovered.
			if(main.GameCanvas.pointerReleased && main.GameCanvas.pointerClicked)
				return true;
		}
		return false;
	}

	public boolean highlighted;
	public String text;
	public String lines[];
	public ActionHandler action;
	public SubMenu child;
	public int id;
	public boolean visible;
	public Image icon;
	public Image iconSelected;
	public int x;
	public int y;
	public int width;
	public int height;
	private int textOffset;
	public boolean hovered;
	public Object data;
	private int layout;
	public String tooltip;
	/**
	 * These six images are static, loaded once when the class is first used and shared by every
	 * item.
	 */
	private static Image leftBg = Resources.loadImage(StringDecoder.decode(""));
	private static Image midBg = Resources.loadImage(StringDecoder.decode(""));
	private static Image rightBg = Resources.loadImage(StringDecoder.decode(""));
	private static Image leftBgSelected = Resources.loadImage(StringDecoder.decode(""));
	private static Image midBgSelected = Resources.loadImage(StringDecoder.decode(""));
	private static Image rightBgSelected = Resources.loadImage(StringDecoder.decode(""));
	public boolean alignRight;
	public ClickListener listener;
	// a popup opened for this item: its kind (5 holds its group until the popup closes) and the avatar drawn on it
	public int kind;
	public int avatarId;

	public boolean isVisible()
	{
		return visible;
	}

	/** Runs the command when it was tapped. */
	public final void action()
	{
		// Must run each frame for hover to track the pointer.
		if(updateHover())
			activate();
	}
}
