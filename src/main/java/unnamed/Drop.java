/*
 * Models a collectible drop on the map that hops out of a spawn point, settles at its target and
 * later flies to a new target when collected. The first constructor starts it in the hop phase
 * (state 0 and below), the second places it at rest (state 1), and moveTo switches it to state 2.
 * Once a drop in state 2 arrives, update takes it out of SpriteList.drops. Entries whose info
 * group is 22 also cycle an orbiting point over a precomputed circle, which paint draws.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Drop implements GameObject {
	public int x;

	public int y;

	public int targetX;

	public int targetY;

	private int dx;

	private int dy;

	public int index;

	public int typeId;

	public MonsterInfo info;

	private byte state;

	private int radius;

	private int centerX;

	private int centerY;

	private int angle;

	private int angleStep;

	private int pointCount;

	private int[] cosTable;

	private int[] sinTable;

	private int[] xTable;

	private int[] yTable;

	private int pointIndex;

	private int frame;

	public static Image blinkImage = ImageLoader.load(StringDecoder.decode(""));

	private static Image specialFrame1 = ImageLoader.load(StringDecoder.decode(""));

	private static Image specialFrame2 = ImageLoader.load(StringDecoder.decode(""));

	private static Image orbitImage = ImageLoader.load(StringDecoder.decode(""));

	public int value;

	/**
	 * dx covers a quarter of the horizontal gap per step while dy falls a fixed 5 pixels; state
	 * stays 0, so update runs the hop first.
	 */
	public Drop(short typeId, short infoId, int fromX, int fromY, int targetX, int targetY) {
		this.typeId = typeId;
		this.info = MonsterInfoTable.find(infoId);
		this.x = fromX;
		this.y = fromY;
		this.targetX = targetX;
		this.targetY = targetY;
		this.dx = (targetX - fromX) >> 2;
		this.dy = 5;
	}

	/**
	 * At 120 points the step is 3 degrees; the tables stay null under reduced effects, and paint
	 * skips them under the same flag.
	 */
	public Drop(int index, short typeId, short infoId, int x, int y, short radius) {
		this.typeId = typeId;
		this.info = MonsterInfoTable.find(infoId);
		this.targetX = x;
		this.x = x;
		this.targetY = y;
		this.y = y;
		this.state = 1;
		this.index = index;
		if (isSpecialType()) {
			this.radius = radius;
			this.centerX = this.x;
			this.centerY = this.y;
			this.pointCount = 120;
			this.angle = 0;
			if (!main.GameCanvas.reducedEffects) {
				this.angleStep = 360 / this.pointCount;
				this.cosTable = new int[this.pointCount];
				this.sinTable = new int[this.pointCount];
				this.xTable = new int[this.pointCount];
				this.yTable = new int[this.pointCount];
				initTables();
			}
		}
	}

	public final void moveTo(int x, int y) {
		this.targetX = x;
		this.targetY = y;
		// Each step covers a quarter of the starting distance and is clamped at the target: 100 to
		// 130 gives dx 7 and reaches 130 on the fifth update. A gap under 4 gives 0, and update
		// then snaps to the target.
		this.dx = (x - this.x) >> 2;
		this.dy = (y - this.y) >> 2;
		this.state = 2;
		// A target 10 pixels above the player releases Pickup.busy while any pickup mode is on.
		if (this.targetX == Entity.player().x && this.targetY == Entity.player().y - 10) {
			if (Pickup.coinMode || Pickup.itemMode || Pickup.rewardMode) {
				Pickup.busy = false;
			}
		}
	}

	public final void update() {
		// Arrival in state 2 ends the drop, and the player's target is cleared so it no longer
		// refers to a removed drop.
		if (this.state == 2 && this.x == this.targetX && this.y == this.targetY) {
			SpriteList.drops.removeElement(this);
			if (Entity.player().target != null && Entity.player().target.equals(this)) {
				Entity.player().target = null;
			}
		} else {
			if (this.state > 0) {
				// A zero step would never close the gap, so that axis jumps straight to its
				// target.
				if (this.dx == 0) {
					this.x = this.targetX;
				}
				if (this.dy == 0) {
					this.y = this.targetY;
				}
				if (this.x != this.targetX) {
					this.x += this.dx;
					if (this.dx > 0 && this.x > this.targetX || this.dx < 0 && this.x < this.targetX) {
						this.x = this.targetX;
					}
				}
				if (this.y != this.targetY) {
					this.y += this.dy;
					if (this.dy > 0 && this.y > this.targetY || this.dy < 0 && this.y < this.targetY) {
						this.y = this.targetY;
					}
				}
			} else {
				// In the hop, state goes 0, -4, -8, -12, -16 over four updates and doubles as
				// paint's vertical offset; past -12 the drop shifts 12 up and starts moving.
				this.state = (byte) (this.state - 4);
				if (this.state < -12) {
					this.y -= 12;
					this.state = 1;
				}
			}
			if (isSpecialType()) {
				// pointIndex cycles 0 to 119 and frame 0 to 39; every tenth point spawns effect
				// 114 above the drop.
				this.pointIndex++;
				this.frame++;
				if (this.frame >= 40) {
					this.frame = 0;
				}
				if (this.pointIndex >= this.pointCount) {
					this.pointIndex = 0;
				}
				if (this.pointIndex % 10 == 0 && !main.GameCanvas.reducedEffects) {
					Effects.spawn(114, this.x - 5, this.y - 30, 1);
				}
			}
		}
	}

	public final void paint(Painter g) {
		if (isSpecialType()) {
			g.drawImage(Assets.shadow, this.x + 3, this.y, 3);
			if (this.state <= 0) {
				// Frames 0 to 9 show the first image and 10 to 39 show the second.
				if (this.frame < 10) {
					g.drawImage(specialFrame1, this.x, this.y + this.state + 3, 33);
				} else {
					g.drawImage(specialFrame2, this.x, this.y + this.state + 3, 33);
				}
			} else if (this.frame < 10) {
				g.drawImage(specialFrame1, this.x, this.y + 3, 33);
			} else {
				g.drawImage(specialFrame2, this.x, this.y + 3, 33);
			}
			if (!main.GameCanvas.reducedEffects) {
				// Only the point at pointIndex is drawn: as the orbit image for frames up to 20
				// and as the item sprite after that.
				for (int i = 0; i < this.sinTable.length; i++) {
					if (this.pointIndex == i) {
						if (this.frame <= 20) {
							g.drawImage(orbitImage, this.xTable[i], this.yTable[i] + 3, 33);
						} else {
							ImageCache.drawSprite(g, this.info.width, this.xTable[i], this.yTable[i] + 3, 0, 33);
						}
					}
				}
			}
		} else if (!isSpecialType()) {
			// The blink image appears on every fourth canvas frame.
			if (main.GameCanvas.frameCount % 4 == 0) {
				g.drawImage(blinkImage, this.x, this.y + this.state + 13, 33);
			}
			if (this.state <= 0) {
				ImageCache.drawSprite(g, this.info.width, this.x, this.y + this.state + 3, 0, 33);
			} else {
				ImageCache.drawSprite(g, this.info.width, this.x, this.y + 3, 0, 33);
			}
			// The marker is hidden once the drop is flying away in state 2.
			if (Entity.player().target != null && Entity.player().target.equals(this) && this.state != 2) {
				g.drawRegion(Assets.marker, 0, 24, 9, 6, 0, this.x, this.y - 17, 3);
			}
		}
	}

	private boolean isSpecialType() {
		return this.info.group == 22;
	}

	// Precomputes the points of a circle around the center, one per angle step.
	private void initTables() {
		if (!main.GameCanvas.reducedEffects) {
			for (int i = 0; i < this.sinTable.length; i++) {
				// Magnitudes are made absolute and the quadrant branches supply the signs; points
				// at angles under 180 lie above the center because screen y grows downward.
				this.sinTable[i] = GameMath.abs(this.radius * Util.sin(this.angle) / 1024);
				this.cosTable[i] = GameMath.abs(this.radius * Util.cos(this.angle) / 1024);
				if (this.angle < 90) {
					this.xTable[i] = this.centerX + this.cosTable[i];
					this.yTable[i] = this.centerY - this.sinTable[i];
				} else if (this.angle >= 90 && this.angle < 180) {
					this.xTable[i] = this.centerX - this.cosTable[i];
					this.yTable[i] = this.centerY - this.sinTable[i];
				} else if (this.angle >= 180 && this.angle < 270) {
					this.xTable[i] = this.centerX - this.cosTable[i];
					this.yTable[i] = this.centerY + this.sinTable[i];
				} else {
					this.xTable[i] = this.centerX + this.cosTable[i];
					this.yTable[i] = this.centerY + this.sinTable[i];
				}
				this.angle += this.angleStep;
			}
		}
	}

	public final int getX() {
		return this.x;
	}

	public final int getY() {
		return this.y;
	}

	/**
	 * A fixed 20 by 20 box, independent of the item sprite size.
	 */
	public final int getWidth() {
		return 20;
	}

	public final int getHeight() {
		return 20;
	}

	public final void release() {
	}

	public final boolean isHidden() {
		return false;
	}

	// taken from its list (SpriteList.clearAll)
	private boolean removed;

	public final void draw(Painter g) {
		paint(g);
	}

	public final boolean isRemoved() {
		return removed;
	}

	public final void remove() {
		removed = true;
	}
}
