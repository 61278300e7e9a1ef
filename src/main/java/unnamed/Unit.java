/*
 * Keeps a unit's grid position, hover and press levels, components, health and target. update
 * turns the components into wrapped text grouped by level, stored in a new TextPanel placed at the
 * Hud's position. drawSparkles creates a batch of cells when x equals y and the list is empty.
 * Each call then advances every cell and draws a frame from Hud.frame, dropping a cell when the
 * picked frame is out of range. takeDamage lowers hp and marks the unit dead at zero.
 */
package unnamed;

public final class Unit {

	public byte level;
	public byte x;
	public byte y;
	public byte kind;
	
	public int id;
	public int timer;
	public int size;
	public String label;
	public String suffix;

	public byte hover;
	public byte pressed;

	public Stats stats;
	public Layout layout;
	public Entry[] components;
	
	
	
	public final void setPosition(byte x, byte y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * The text depends on hover, so it is rebuilt at once; setPressed does the same.
	 */
	public final void setHover(byte value) {
		this.hover = value;
		update();
	}
	
	public final void setPressed(byte value) {
		this.pressed = value;
		update();
	}
	
	/**
	 * A null list gives null, and null elements are skipped. Every element must be a Unit or the
	 * cast fails, and the first match wins.
	 */
	public static Unit findById(LoggedVector list, int id) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Unit item;
				if ((item = (Unit)list.elementAt(i)) != null && item.id == id) {
					return item;
				}
			}
		}
		return null;
	}

	// Builds the text of the components, grouped by their level, into a new text panel.
	public final void update() {
		// Each call replaces the panel with a new one rather than updating it.
		this.textPanel = new TextPanel();
		
		String text = StringDecoder.decode("");
		
		text += StringDecoder.decode("") + this.suffix + StringDecoder.decode("");
		
		if(this.components != null)
		{
			int level = 0;
			// Levels are visited from 0 upward and the loop stops at the first level that has no
			// matching component. If components sit at levels 0 and 2 only, level 2 is never
			// listed.
			while(true)
			{
			
				// Because of the break this is only ever 0 or 1, so it marks whether the level
				// exists.
				int visibleCount = 0;
				for (int i = 0; i < this.components.length; i++)
				{
					if(components[i].getLabel().equals(StringDecoder.decode("")) == false)
					{
						if (level == this.components[i].level)
				        {
							visibleCount++;
							break;
				        }
					}
				}
				
		        if(visibleCount == 0)
		        	break;
	
		        // Level 0 gets the Texts.levelBase heading, and any other level gets
		        // Texts.levelPrefix followed by its number.
		        text += level == 0 ? (StringDecoder.decode("") + Texts.levelBase + StringDecoder.decode("")) : (StringDecoder.decode("") + Texts.levelPrefix + StringDecoder.decode("") + level + StringDecoder.decode(""));
				
		        String componentLabel;
				for (int i = 0; i < this.components.length; i++)
				{
					String state;
					
					if((componentLabel = this.components[i].getLabel()).equals(StringDecoder.decode("")) == false)
					{
						if (level == this.components[i].level)
						{
							state = StringDecoder.decode("");
	
		                    // Hover 0 picks one marker. Otherwise, for a component above level 0,
		                    // pressed 0 picks a second, and a hover below the component's level
		                    // picks a third. For example, hover 2, pressed 1 and level 3 gives the
		                    // third, while a level 0 component keeps the default.
		                    if(this.hover == 0)
		                        state = StringDecoder.decode("");
		                    else if(this.components[i].level != 0)
		                    {
		                        if(this.pressed == 0)
		                            state = StringDecoder.decode("");
		                        else if(this.hover < this.components[i].level)
		                            state = StringDecoder.decode("");
		                    }
	
							text += (StringDecoder.decode("") + state + StringDecoder.decode("") + componentLabel);
						}						
					}
				}

		        if(visibleCount != 0)
		            level++;
			}
		}
		

        TextPanel textPanel = this.textPanel;
        textPanel.x = Hud.x;
        textPanel.y = Hud.y;
        textPanel.text = BitmapFont.normal.wrapText(text, textPanel.x - 8);

		textPanel.width = 10000000;
        textPanel.group = null;
        // Each line counts 12 and the gap is the overflow beyond Hud.height, kept at 0 or more.
        // Ten lines give a size of 120, and with Hud.height 80 the gap is 40.
        textPanel.size = textPanel.text.length * 12;
        textPanel.scroll = Hud.scroll;

        textPanel.height = 10;
        textPanel.gap = textPanel.size - (Hud.height);
		if(textPanel.gap < 0)
			textPanel.gap = 0;
    }
	
	public TextPanel textPanel;
	private LoggedVector sparkles = new LoggedVector(StringDecoder.decode(""));

	// Spawns the sparkle cells once and then advances and draws them.
	public final void drawSparkles(Painter g, int relX, int relY) {
		// A new batch spawns only when x equals y and every earlier cell is gone.
		if(this.x == this.y && sparkles.size() == 0)
        {
            int n = GameMath.randomRange(1, 5);
            for (int i = 0; i < n; i++)
            {
                Cell cell = new Cell();
                cell.left = GameMath.randomRange(5, 25);
                cell.top = GameMath.randomRange(5, 25);
                // The first cell's delay is always 0, so it fires on the first call, while later
                // cells wait up to i times the random value.
                cell.max = i * GameMath.randomRange(0, 8);
                cell.cur = 0;
                cell.target = -1;
                sparkles.addElement(cell);
            }
        }
		
		for(int i = 0; i < sparkles.size(); i++)
        {
			Cell sparkle;
            if((sparkle = (Cell)sparkles.elementAt(i)) != null)
            {
                // cur climbs to max and then holds, so from then on a frame is picked on each
                // call.
                if(sparkle.cur < sparkle.max)
                    sparkle.cur++;
                if(sparkle.cur >= sparkle.max)
                {
                    // A nonnegative seed gives 0 to depth, and only depth itself removes the cell.
                    // With depth 4, seed 30 draws frame 0, and seed 12 gives 4, which removes the
                    // cell.
                    sparkle.target = (main.GameCanvas.seed / 3) % (Hud.frame.depth + 1);
                    if(sparkle.target >= Hud.frame.depth)
                    {
                        sparkles.removeElementAt(i);
                        // Stepping back keeps the element that shifted into this slot from being
                        // skipped.
                        i--;
                        continue;
                    }
                    Hud.frame.drawFrame(sparkle.target, relX + sparkle.left, relY + sparkle.top, 0, 3, g);
                }
            }
        }
	}



	public int type;
	
	/**
	 * Last known position, -999 while unset
	 */
	public int lastX = -999;
	public int lastY = -999;

	/**
	 * The current health points
	 */
	public int hp;

	/**
	 * The max health points
	 */
	public int maxHp;

	public int speed;
	
	/**
	 * Frame to show
	 */
	public int frame;
	
	/**
	 * The current activity
	 */
	public int state;

	/**
	 * indicates if this unit should be drawn
	 */
	public boolean visible = true;
	
	/**
	 * indicates if this unit is dead 
	 */
	public boolean dead = false;

	/**
	 * indicates if this unit image is flipped horizontally 
	 */
	public boolean flipped = false;
	
	/**
	 * the unit's current target
	 */
	public Target target;

	/** A hit: the health goes down by the damage (a miss does nothing), and at none left the unit is dead. */
	public final void takeDamage(int damage, long time, boolean critical, boolean miss) {
		if (miss || dead) {
			return;
		}
		hp -= damage;
		// With hp 10 and damage 15, hp becomes 0 rather than -5.
		if (hp <= 0) {
			hp = 0;
			dead = true;
		}
	}
}
