/*
 * A monster entity that each tick picks a frame table by its numeric state and moves toward a
 * stored target point, then draws itself with a ground shadow and a two-part health bar. update
 * must run before draw, because draw reads the currentFrame that update chooses and the probeX
 * that update's ground probe sets. knockBack moves it to state 5, where moveStep slides it to
 * targetX and then returns it to state 2. startAttack stores parallel target and damage arrays,
 * and updateAttack deals all of that damage on one fixed frame index.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Monster extends Entity
        implements GameObject
{
    private static Image shadowImage = ImageLoader.loadImage(StringDecoder.decode(""));
    /**
     * Static, so all monsters share one sprite, and each constructor replaces it with a freshly
     * loaded one.
     */
    private static Sprite sprite;
    /**
     * Point the monster eases toward in states 0 to 2, and the end point of a knock-back slide in
     * state 5.
     */
    public int targetX;
    public int targetY;
    /**
     * Position of the downward ground probe; draw places the shadow at probeX.
     */
    private int probeX;
    private int probeY;
    private boolean reached;
    private int stepCount;
    private boolean visible;
    private int frameIndex;
    private int currentFrame;
    /**
     * Parallel to damages: damages[j] is applied to targets[j], so damages must be at least as
     * long as targets.
     */
    private Unit[] targets;
    private int[] damages;
    private byte attackType;
    private int[] walkFrames;
    private int[] pushedFrames;
    private int[] meleeFrames;
    private int[] rangedFrames;

    public void setTargetDirection(short direction)
    {
        super.hasTarget = true;
        super.targetDirection = direction;
    }

    public void clearTarget()
    {
        super.hasTarget = false;
    }

    public Monster(final int type, final short startX, final short startY, final int behavior, final long startTime, final long endTime)
    {
        this.visible = true;
        // Each table index is one tick, so walk frames are held six ticks each and attack frames
        // three ticks each.
        this.walkFrames = new int[] { 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1 };
        this.pushedFrames = new int[] { 0, 0, 0, 2, 2, 2, 3, 3, 3, 4, 4, 4 };
        this.meleeFrames = new int[] { 0, 0, 0, 4, 4, 4, 5, 5, 5, 6, 6, 6 };
        this.rangedFrames = new int[] { 0, 0, 0, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 11, 11 };
        super.kind = type;
        // Stored x is shifted 20 pixels right of the given start column.
        super.x = startX + 20;
        super.y = startY;
        this.targetX = super.x;
        this.targetY = super.y;
        super.endTime = endTime;
        super.startTime = startTime;
        super.typeId = 71;
        super.maxHealth = 100;
        this.initialize();
        sprite = new Sprite();
        final String filename = StringDecoder.decode("") + Painter.assetDir + StringDecoder.decode("") + 108 + StringDecoder.decode("");
        // A load failure is reported with typeId, but construction goes on with the sprite object
        // that was already created.
        try {
            sprite.load(filename);
            sprite.sheet = ImageLoader.loadImage(StringDecoder.decode(""));
        }
        catch (Exception e) {
            ErrorReporter.getInstance().reportLoadError(super.typeId);
        }
        // Full frame width and height are stored as the half sizes; moveTowards and setup double
        // them for overlap tests.
        super.halfWidth = sprite.frameWidth;
        super.halfHeight = sprite.frameHeight;
        super.state = 2;
    }

    /**
     * The index wraps to 0 past the end of whichever table is passed in, so switching to a shorter
     * table cannot overrun it; for example, index 15 from the ranged table passed to the 12-entry
     * walk table becomes 16, which is over 11, so it resets to 0.
     */
    public void advanceFrame(final int[] frames) {
        ++this.frameIndex;
        if (this.frameIndex > frames.length - 1) {
            this.frameIndex = 0;
        }
        this.currentFrame = frames[this.frameIndex];
    }

    public void pause() {
    }

    public void update()
    {
        // State 0 counts as dead, so nothing moves or animates.
        if (!this.isAlive()) {
            return;
        }
        final byte tileSize = TileMap.tileSize;
        this.probeX = super.x;
        this.stepCount = 0;
        // probe downward in 24-pixel steps (at most 10) for the ground below
        scan: {
            // The probe runs only while probeY is positive and the probe is not already on a tile
            // with flag 2.
            if (this.probeY > 0 && !TileMap.hasFlag(this.probeX, this.probeY, 2)) {
                if (TileMap.flagAt(this.probeX / tileSize, this.probeY / tileSize) == 0) {
                    this.reached = true;
                }
                else if (TileMap.flagAt(this.probeX / tileSize, this.probeY / tileSize) != 0 && !TileMap.hasFlag(this.probeX, this.probeY, 2)) {
                    // A nonzero tile flag restarts the probe from the monster's own position and
                    // stops the descent for this tick.
                    this.probeX = super.x;
                    this.probeY = super.y;
                    this.reached = false;
                }
                // Descends one tile per step until a flag-2 tile is hit or ten steps are taken.
                do {
                    if (!this.reached || this.stepCount >= 10) {
                        break scan;
                    }
                    ++this.stepCount;
                    this.probeY += tileSize;
                } while (!TileMap.hasFlag(this.probeX, this.probeY, 2));
                // Snaps probeY down to a tile boundary; with tileSize 24, a probeY of 130 becomes
                // 120.
                if (this.probeY % tileSize != 0) {
                    this.probeY -= this.probeY % tileSize;
                }
            }
        }
        switch (super.state) {
            case 0:
            case 1: {
                this.advanceFrame(this.walkFrames);
                // Every fifth global frame, effect 167 is spawned at a random point within 20
                // pixels of x and 20 to 40 pixels above y.
                if (main.GameCanvas.frameCount % 5 == 0) {
                    Effects.spawn(167, GameMath.randomRange(super.x - 20, super.x + 20), GameMath.randomRange(super.y - 40 + 20, super.y - 40 + 40), 1);
                }
                if (super.x != this.targetX || super.y != this.targetY) {
                    // Closes a quarter of the gap each tick: from 0 toward 100 gives 25, 43, 57.
                    // Once the gap is under 4, integer division gives 0 and the position stops
                    // changing.
                    super.x += (this.targetX - super.x) / 4;
                    super.y += (this.targetY - super.y) / 4;
                    break;
                }
                break;
            }
            case 2: {
                this.advanceFrame(this.walkFrames);
                if (super.x != this.targetX || super.y != this.targetY) {
                    super.x += (this.targetX - super.x) / 4;
                    super.y += (this.targetY - super.y) / 4;
                    break;
                }
                break;
            }
            case 3: {
                this.updateAttack();
                break;
            }
            case 5: {
                super.phase = 0;
                this.moveStep();
                break;
            }
            case 6: {
                super.phase = 0;
                // Gravity adds 1 to speedY per tick; on reaching groundY the monster lands and
                // switches to the state-5 slide toward targetX.
                ++super.speedY;
                super.y += super.speedY;
                if (super.y >= super.groundY) {
                    super.y = super.groundY;
                    super.speedY = 0;
                    super.state = 5;
                    break;
                }
                break;
            }
            case 7: {
                break;
            }
        }
    }

    public void release() {
    }

    /**
     * Faces the target. If both axis distances are under twice the half sizes, the monster snaps
     * beside the target at halfWidth distance and blocked becomes 0; otherwise blocked is 1. With
     * halfWidth 20 and the target 30 pixels to the right, 30 < 40, so x becomes target.x - 20.
     */
    public void moveTowards(final Unit target) {
        super.segment = target;
        super.speedY = 0;
        super.speedX = 0;
        super.state = 3;
        this.frameIndex = 0;
        super.direction = ((target.x > super.x) ? 1 : -1);
        int otherX = target.x;
        int otherY = target.y;
        if (GameMath.abs(otherX - super.x) < super.halfWidth << 1 && GameMath.abs(otherY - super.y) < super.halfHeight << 1) {
            if (super.x < otherX) {
                super.x = otherX - super.halfWidth;
            }
            else {
                super.x = otherX + super.halfWidth;
            }
            super.blocked = 0;
        }
        else {
            super.blocked = 1;
        }
    }

    boolean isSpecial() {
        // The constructor sets typeId to 71, which lies outside these ranges.
        return (super.typeId >= 58 && super.typeId <= 65) || super.typeId == 67 || super.typeId == 68;
    }

    /**
     * frameIndex is not reset here, so the attack animation continues from the current index;
     * moveTowards and setup do reset it.
     */
    public void startAttack(final Unit[] targets, final int[] damages, final byte type) {
        this.targets = targets;
        this.damages = damages;
        this.attackType = type;
        super.state = 3;
    }

    public void updateAttack()
    {
        if (this.attackType == 3) {
            // Returning to state 2 on the last index still lets this tick advance, which wraps the
            // index to 0.
            if (this.frameIndex == this.meleeFrames.length - 1) {
                super.state = 2;
            }
            super.direction = ((super.x < this.targets[0].x) ? 1 : -1);
            this.advanceFrame(this.meleeFrames);
            // The melee lunge closes a quarter of the x and y gap to the first target each tick,
            // and targetX follows so that states 0 to 2 do not pull the monster back afterwards.
            super.x += (this.targets[0].x - super.x) / 4;
            super.y += (this.targets[0].y - super.y) / 4;
            this.targetX = super.x;
            // Damage lands once per pass, on index 8, which shows frame 5 here and frame 8 in the
            // ranged table.
            if (this.frameIndex == 8) {
                for (int j = 0; j < this.targets.length; ++j) {
                    this.targets[j].takeDamage(this.damages[j], 0L, false, false);
                    Effects.spawn(102, this.targets[j].x, this.targets[j].y, 1);
                }
            }
        }
        if (this.attackType == 4) {
            if (this.frameIndex == this.rangedFrames.length - 1) {
                super.state = 2;
            }
            super.direction = ((super.x < this.targets[0].x) ? 1 : -1);
            this.advanceFrame(this.rangedFrames);
            if (this.frameIndex == 8) {
                for (int i = 0; i < this.targets.length; ++i) {
                    this.targets[i].takeDamage(this.damages[i], 0L, false, false);
                    Effects.spawn(102, this.targets[i].x, this.targets[i].y, 1);
                }
            }
        }
    }

    /**
     * Slides 2 pixels per tick and snaps once within 1 pixel: from 100 toward 95 the positions are
     * 98, then 96, then the snap to 95.
     */
    public void moveStep()
    {
        this.advanceFrame(this.pushedFrames);
        super.x += ((super.x < this.targetX) ? 2 : -2);
        super.y = this.targetY;
        super.direction = ((super.x < this.targetX) ? 1 : -1);
        if (GameMath.abs(super.x - this.targetX) <= 1) {
            super.x = this.targetX;
            super.state = 2;
        }
    }

    public boolean isInsideBounds()
    {
        // The view plus 30 pixels of slack below it counts as inside; state 0 never does.
        if (super.x < Screen.viewX) {
            return false;
        }
        if (super.x > Screen.viewX + Screen.viewWidth) {
            return false;
        }
        if (super.y < Screen.viewY) {
            return false;
        }
        if (super.y > Screen.viewY + Screen.viewHeight + 30) {
            return false;
        }
        if (super.state == 0) {
            return false;
        }
        return true;
    }

    public boolean isAlive()
    {
        return super.state != 0;
    }

    public boolean isBusy() {
        return super.acting || super.cooldown > 0;
    }

    public void draw(final Painter g) {
        // The mirrored branch draws at drawX and drawY with no shadow or health bar.
        if (sprite == null || super.hidden) {
            return;
        }
        if (super.mirrored) {
            if (!super.hasTarget) {
                sprite.paint(g, this.currentFrame, super.drawX, super.drawY, (super.direction == 1) ? 0 : 1, 2);
            }
            else {
                ImageCache.drawSprite(g, super.targetDirection, super.drawX, super.drawY, (super.direction == 1) ? 0 : 2, 33);
            }
        }
        else {
            if (this.visible && super.state != 0) {
                g.drawImage(shadowImage, this.probeX, super.groundY, 3);
                // The clip is widened by shakeOffset above and below, so the shaken sprite is not
                // cut off.
                g.setClip(Screen.viewX, Screen.viewY - main.GameCanvas.shakeOffset, Screen.viewWidth, Screen.viewHeight + 2 * main.GameCanvas.shakeOffset);
            }
            // This translate is undone by the opposite translate after the sprite is drawn.
            g.translate(0, main.GameCanvas.shakeOffset);
            if (!super.hasTarget) {
                sprite.paint(g, this.currentFrame, super.x, super.y, (super.direction == 1) ? 0 : 1, 2);
            }
            else {
                ImageCache.drawSprite(g, super.targetDirection, super.x, super.y - 9, (super.direction == 1) ? 0 : 2, 33);
            }
            g.translate(0, -main.GameCanvas.shakeOffset);
            // health bar: two halves, each filled up to its share of the percentage
            final int partWidth = Painter.getWidth(super.healthFillImage);
            final int barHeight = Painter.getHeight(super.healthFillImage);
            int firstFill = partWidth;
            final int barX = super.x - partWidth;
            final int barY = super.y - super.halfHeight - 5;
            final int fillWidth = (partWidth << 1) * super.health / 100;
            int secondFill = 0;
            if (fillWidth <= partWidth) {
                firstFill = fillWidth;
                secondFill = 0;
            }
            else {
                secondFill = fillWidth - partWidth;
                if (secondFill <= 0) {
                    secondFill = 0;
                }
            }
            // Both background halves are drawn before the fill regions, so the fills appear over
            // them.
            g.drawImage(Screen.healthBarImage, barX, barY, 20);
            g.drawImage(Screen.healthBarImage, barX + partWidth, barY, 20);
            g.drawRegion(super.healthFillImage, 0, 0, firstFill, barHeight, 0, barX, barY, 20);
            g.drawRegion(super.healthFillImage, 0, 0, secondFill, barHeight, 0, barX + partWidth, barY, 20);
        }
    }

    public void reset() {
        // Leaves state 1 with an upward speed of 3 and a horizontal speed opposite to the facing
        // direction.
        super.startTime = 0L;
        super.endTime = 0L;
        super.state = 1;
        super.speedY = -3;
        super.speedX = -super.direction;
        super.blocked = 0;
    }

    /**
     * Same snapping as moveTowards, but segment is cleared instead of set to the other entity.
     */
    public void setup(final Entity other) {
        super.segment = null;
        super.speedY = 0;
        super.speedX = 0;
        super.state = 3;
        this.frameIndex = 0;
        super.direction = ((other.x > super.x) ? 1 : -1);
        int otherX = other.x;
        int otherY = other.y;
        if (GameMath.abs(otherX - super.x) < super.halfWidth << 1 && GameMath.abs(otherY - super.y) < super.halfHeight << 1) {
            if (super.x < otherX) {
                super.x = otherX - super.halfWidth;
            }
            else {
                super.x = otherX + super.halfWidth;
            }
            super.blocked = 0;
        }
        else {
            super.blocked = 1;
        }
    }

    public int getX()
    {
        return super.x;
    }

    @Override
    public int getTop()
    {
        // y is treated as the bottom of a 40 by 40 box.
        return super.y - 40;
    }

    @Override
    public int getWidth() {
        return 40;
    }

    @Override
    public int getHeight() {
        return 40;
    }

    @Override
    public void checkState()
    {
        // Ends a knock-back slide at once, returning the monster to state 2 with all motion
        // cleared.
        if (super.state == 5) {
            super.state = 2;
            super.blocked = 0;
            super.speedX = 0;
            super.speedY = 0;
        }
    }

    @Override
    public boolean isIdle() {
        // States 0 and 1 count as idle.
        return super.state == 0 || super.state == 1;
    }

    public void clearFlag() {
        if (super.pending != 0) {
            super.pending = 0;
        }
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    public void knockBack(final short newX) {
        // The slide happens in update's state 5 through moveStep, which also pins y to targetY.
        this.targetX = newX;
        super.state = 5;
    }

    static {
        // Runs once at class initialisation, after the shadowImage initializer above.
        ImageLoader.loadImage(StringDecoder.decode(""));
    }
}
