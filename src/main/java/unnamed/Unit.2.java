package unnamed;

public final class Unit {

	/**
	 * Unique identifier
	 */
	public int id;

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
}
