package unnamed;

public final class MenuScreen extends BaseDialog {

	private String[] labels;
	public Panel frame;
	private int margin = 40;

	public MenuScreen()
	{
		super();

        if(main.Game.screenWidth <= 176)
            margin = 10;

		this.frame = new Panel();
		this.frame.x = this.margin + 10;
		this.frame.y = main.Game.screenHeight - Metrics.lineHeight - 43;
        this.frame.width = main.Game.screenWidth - 2 * (this.margin + 10);
		this.frame.height = Metrics.lineHeight + 2;
		this.frame.visible = true;
		super.base = frame.bounds;

	}

	public final void show(String text, ActionHandler target, int index) 
	{
		this.frame.setTitle(StringDecoder.decode(""));
        this.frame.setIndex(index);

        this.labels = BitmapFont.normal.wrapText(text, main.Game.screenWidth - (this.margin << 1));
		super.command = new MenuItem(Texts.commandLabel, main.Game.instance(), 8882, null);
		super.owner = target;

		main.Game.currentScreen = this;
	}

	public final void draw(Painter g) 
	{
		main.Game.canvas.draw(g, this.margin, 
			main.Game.screenHeight - 77 - BaseScreen.commandHeight, 
			main.Game.screenWidth - (this.margin << 1), 69, this.labels);
		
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
