/*
 * Queues short messages and shows the head one on screen, either as a white box with a pointer
 * sprite or, when the message has an icon, as a framed notice with a shrinking bar. add builds a
 * Toast whose display delay depends on kind, queues it, and lays out the box when it is the only
 * entry. update counts ticks once the head's remaining count is zero, then drops it and lays out
 * the next. paint reads the cached lines and box bounds, so layout must run whenever current
 * changes.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MessageBox
implements ActionHandler {

    /**
     * Before appending, add drops the oldest entry when more than ten are held, so add alone never
     * grows the queue past eleven.
     */
    public LoggedVector messages =
        new LoggedVector(StringDecoder.decode(""));

    /**
     * Head of messages, set by add and update and read by paint and layout.
     */
    public Toast current;
    public int width;
    private int topMargin;
    public String[] lines;
    private int centerX;
    private int baseY;
    private boolean visible;
    private static Image sprites;
    public int elapsed;
    public int extra;
    /**
     * Kind of the most recent add call; paint draws no box while it is 1.
     */
    private int kind;
    public int boxX;
    public int boxY;
    public int boxWidth;
    public int boxHeight;

    public MessageBox() {
	width = 100;
	visible = false;
    }

    public void clear() {
		lines = null;
		messages.removeAllElements();
    }

	static { sprites = Resources.loadImage(StringDecoder.decode("")); }

    /**
     * The translate by x and y is undone at the end. side 1 draws the pointer unmirrored and 15
     * pixels left of centre, and any other side draws it mirrored and 20 pixels right.
     */
    public void paint(Painter g, int x, int y, int side) {

	if(messages.size() == 0) return;

	g.translate(x, y);
	
	if(lines != null && lines.length != 0 && kind != 1) {

	int framePad = 0;


	// Half of framePad raises the icon frame and the bar; mode 1 uses no padding.
	if(Painter.mode == 1) {
			framePad = 0;

	} else {
		framePad = 10;
	}

	if(current.icon == null) {
			BoxPainter.draw(g, boxX, boxY, boxWidth, boxHeight, 0xffffff, false);

	} else {
		Frame.draw(g, boxX-23, boxY-(framePad/2), boxWidth+15);
	}

	if(current.icon == null)
 	g.drawRegion(sprites, 0, 0, 9, 8,side == 1? 0:2, 
	  
	  centerX-3+ (side == 1? -15:(20)), baseY-20+topMargin+2,17);

	int lastStyle = -1;
	int style = -1;

	// A prefixed line sets the style from its second field, and later plain lines reuse it. A line
	// that splits into three fields with 2 in the second field draws its third field in
	// Fonts.LARGE.
	for(int i=0;i<lines.length;++i) { 
		BitmapFont font = BitmapFont.normal;
		String text = lines[i];
		
		// a prefixed line carries its style and text in separate fields
		if(lines[i].startsWith(StringDecoder.decode(""))) {
			String[] meta = GameMath.split(lines[i], StringDecoder.decode(""), 0);

			if(meta.length == 3) text = meta[2];
			if(meta.length == 4) {
				text = meta[3];
				Integer.parseInt(meta[2]);
			}
			style = lastStyle = meta.length > 1 ? Integer.parseInt(meta[1]) : lastStyle;
		} else style = lastStyle;

		// Styles with no case, such as 6, keep the normal font set at the top of the loop.
		switch(style) {
			case -1: font = BitmapFont.normal; break;
			case 0: font = BitmapFont.small; break;
			case 1: font = BitmapFont.normal; break;
			case 2: font = Fonts.LARGE; break;
			case 3: font = Fonts.XLARGE; break;
			case 4: font = Fonts.XXLARGE; break;
			case 5: font = Fonts.HUGE; break;
			case 7: font = BitmapFont.small; break;
		}

		if(current.icon == null) font.drawString(g, text, centerX, baseY-15+topMargin+(i*12)-lines.length*12-9, 2);
		else {
			int bx = boxX - 23;
			int by = boxY - (framePad/2);
			int bw = (Layout.variant == 1? boxWidth+(28) : boxWidth+(25));
			int barOffset = boxHeight +((main.GameCanvas.fancy)? (0):(14))+framePad;
			g.setColor(0x442211);
			g.fillRect(bx, by+barOffset, bw, 2);
			// The bar scales with remaining over total: 50 of 100 across a 132 pixel frame gives
			// 66 pixels.
			int w = ( (current.remaining) * bw ) / current.total;
			if(w < 0) w = 0;
			g.setColor(0xAAEE);
			g.fillRect(bx, by+barOffset, w, 2);

			// When the countdown is done, the loop ends after the bar, and the icon and text are
			// not drawn.
			if(current.remaining == 0) break;

			if(!Badges.drawBadge(g, current.icon, boxX-17, boxY+boxHeight/2-12, 24, 24, 1.0f)) {
				current.icon.draw(g, boxX+5, boxY+boxHeight/2, 0);
			}
				
			if(Painter.mode == 1) {
				((current.highlighted)? BitmapFont.TITLE : BitmapFont.normal).drawString(g, current.icon.name, boxX+12, boxY+3, 0);
			} else {
				((current.highlighted)? BitmapFont.TITLE : BitmapFont.normal).drawString(g, current.icon.name, boxX+12, boxY-3, 0);
			}

			if(!main.GameCanvas.fancy) {
			if(!Settings.compact)BitmapFont.small.drawString(g, StringDecoder.decode(""), boxX+boxWidth/2+10, boxY+boxHeight, 2);
			else BitmapFont.small.drawString(g, StringDecoder.decode(""), boxX+boxWidth/2+10, boxY+boxHeight, 2);
			}

				if(Painter.mode == 1) {
					TextLayout.draw(g, text, boxX+14, boxY+(boxHeight/2)+2 , boxWidth-16, boxHeight, BitmapFont.normal);
				} else {
					String[] wrapped = BitmapFont.normal.wrapText(text, 120);
					for(int j=0; j < wrapped.length; ++j) 
						BitmapFont.normal.drawString(g, wrapped[j], boxX+12, boxY+12+(j*12)-3, 0);
					main.GameCanvas.drawOverlay(g);
				}
		}
	}
	}
	
	g.translate(-x, -y);
    }

    public void update() {

	if(messages.size() == 0) return;

	if(current.remaining == 0) {
		elapsed++;
		if(elapsed >= current.delay) {
			elapsed = 0;
			messages.removeElementAt(0);
			if(messages.size() == 0) return;

			current = (Toast)messages.firstElement();
			layout();
		}
	}
    }

    /**
     * Example: no icon, 100 width, wrapping at 90 into 3 lines gives boxWidth 102, boxHeight 49
     * and boxY baseY-59.
     */
    public void layout() {

	width = 100;
	if(main.GameCanvas.screenWidth == 128) width = 128;

	String[] wrapped = null;
	int lineCount = 0;

    if(current.icon == null) {
		wrapped = BitmapFont.normal.wrapText(current.text, width-10);
		lineCount = wrapped.length;
    } else {
		wrapped = new String[] { current.text };
		if(Painter.mode == 1) lineCount = wrapped.length;
		else
		lineCount = BitmapFont.normal.wrapText(current.text, 120).length;
    }

    lines = wrapped;

    topMargin = 7;

    boxX = centerX-width/2-1;
    boxY = baseY-15+topMargin-lineCount*12-15;
    boxWidth = width+2+((current.icon != null)?(30):(0));
    boxHeight = (lineCount+1)*12+1+((current.icon != null)?(5):(0));
    }

    public void add(String message, int kind, Icon icon, boolean onServer) {

	this.kind = kind;

	if(messages.size() > 10) messages.removeElementAt(0);

	if(messages.size() > 0)
		if(message.equals(((Toast)messages.lastElement()).text));

	Toast msg = new Toast(message);

	// The 70-tick floor applies to every kind before kinds 1 and 3 override it, so a 40-character
	// kind 0 message stays 70 ticks.
	if(this.kind == 0) msg.delay = message.length();
	if(msg.delay < 70) msg.delay = 70;

	if(this.kind == 1) msg.delay = 10000000;

	// remaining is clamped to 15..100, and total keeps that start value for the bar ratio.
	if(this.kind == 3) {
		msg.delay = 300; 
		msg.startTick = Clock.now();
		msg.remaining = message.length();
		if(msg.remaining < 15) msg.remaining = 15;
		if(msg.remaining > 100) msg.remaining = 100;
		msg.total = msg.remaining;
	}
	if(icon != null) {

		msg.icon = icon;
		msg.highlighted = onServer;
		
		main.GameCanvas.notifier.push(msg);

		if(main.GameCanvas.fancy && main.GameCanvas.notifier.enabled) 
			Screen.overlay.callback = new MenuItem(Timers.TICK, this, 1000, msg);
	}

	// An icon message is queued only when the notifier is enabled; otherwise it only goes to the
	// notifier.
	if(((icon != null && main.GameCanvas.notifier.enabled) || icon == null))
		messages.addElement(msg);

	// Later entries wait until update promotes them.
	if(messages.size() == 1) {
		current = (Toast)messages.firstElement();
		layout();
	}

	if(main.GameCanvas.fancy && icon != null && main.GameCanvas.notifier.enabled) {
		// Moves the overlay callback to the right edge only when the screen leaves room beside the
		// box.
		if(main.GameCanvas.screenWidth-50 > 155+boxWidth) {
			Screen.overlay.callback.x = main.GameCanvas.screenWidth-boxWidth-50;
			Screen.overlay.callback.y = 35;
		}
	}
    }

    public void handle(int id, Object data) {

		// 1000 is the id given to the MenuItem built in add.
		if(id == 1000) {
			Engine e = Engine.getInstance();
			Screen.close();
			e.show(Screens.RESULT);
	}
    }


    public void handleAction(int id, Object data) {
		handle(id, data);
    }
}
