/*
 * Shows wrapped text near the bottom of the screen, with a one-line panel beneath it. show sets
 * the panel's title and index, wraps the text, adds a command with id 8882, records the owner and
 * makes this the current screen. Drawing, key and update calls go to the panel before the base
 * dialog.
 */
package unnamed;

public final class MenuScreen extends BaseDialog {

	private String[] labels;
	public Panel frame;
	private int margin = 40;

	public MenuScreen()
	{
		super();

        // On screens 176 or less wide the margin drops to 10, so at 176 the panel is at x 20 and
        // 136 wide.
        if(main.GameCanvas.screenWidth <= 176)
            margin = 10;

		this.frame = new Panel();
		this.frame.x = this.margin + 10;
		this.frame.y = main.GameCanvas.screenHeight - Metrics.lineHeight - 43;
        this.frame.width = main.GameCanvas.screenWidth - 2 * (this.margin + 10);
		this.frame.height = Metrics.lineHeight + 2;
		this.frame.visible = true;
		// The base dialog is given the panel's own bounds object.
		super.base = frame.bounds;

	}

	public final void show(String text, ActionHandler target, int index) 
	{
		this.frame.setTitle(StringDecoder.decode(""));
        this.frame.setIndex(index);

        // The wrap width is the screen width less two margins, so a 240-wide screen gives 160.
        this.labels = BitmapFont.normal.wrapText(text, main.GameCanvas.screenWidth - (this.margin << 1));
		super.command = new MenuItem(Texts.commandLabel, main.GameCanvas.instance, 8882, null);
		super.owner = target;

		main.GameCanvas.currentScreen = this;
	}

	public final void draw(Painter g) 
	{
		// The text block is 69 high and ends 8 above the command bar. It is drawn first, so the
		// panel and the base paint over it.
		main.GameCanvas.canvas.draw(g, this.margin, 
			main.GameCanvas.screenHeight - 77 - BaseScreen.commandHeight, 
			main.GameCanvas.screenWidth - (this.margin << 1), 69, this.labels);
		
		this.frame.draw(g);
		super.draw(g);
	}

	public final void setIndex(int index) 
	{
		this.frame.handleKey(index);
        super.setIndex(index);
	}

	public final void update() {
		this.frame.reset();
        super.update();
	}
}
