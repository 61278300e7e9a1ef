/*
 * Animates a ship that either drops a character onto the map or lifts one away, and keeps every
 * live ship in the shared static list. The constructor finds the ground below the drop point and
 * loads the images for its type once. Callers then add the ship with register, and each frame
 * update moves it while paint and drawGround draw it. Types 0 to 2 ease down with a single image,
 * while higher types accelerate, swap between two images, spawn effects and shake the viewport on
 * impact. While descending, the ship pins the player or the character in its slot to itself; it
 * later rises until y reaches -80 and removes itself from list.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The ship that brings a character down onto the map (state 1) or takes it away (state 0): it falls to the ground
 * below, carries the local player (controlled) or another character (slot), and rises off the screen again.
 */
public final class Ship {

    /**
     * Ships are added only through register, and update removes a ship from here once it has risen
     * to y -80 or above.
     */
    public static LoggedVector list = new LoggedVector(StringDecoder.decode(""));
    public int x;
    public int y;
    private int spriteIndex;
    private int state;
    private boolean controlled;
    private int targetY;
    public int slot;
    private int direction;
    private int type;
    /**
     * Shared lazily filled cache: indices 0 to 2 hold one image per light type, while 3 and 4 hold
     * the two frames used by every type above 2.
     */
    private static Image[] images = new Image[5];
    private static Image groundImage;
    private boolean leaving;
    private boolean active;
    private boolean onScreen = false;
    public boolean visible;
    private boolean moving;
    /**
     * Counts frames spent on the ground and is then reset and reused to count frames while
     * leaving; paint also reads it to pick the image for types above 2.
     */
    private int timer;
    /**
     * Grows by one on every even frame for types above 2, so their fall speeds up as 1, 2, 2, 3, 3
     * and so on.
     */
    private int speed = 1;
    private int animFrame;
    private int goneTimer;
    private boolean nearGround;
    private boolean impactShown;

    public Ship(int x,
            int targetY,
            int spriteIndex,
            int direction,
            int state,
            boolean controlled,
            int type) {

        this.x = x;
        // The ship always starts at y 5, whatever is passed; the targetY argument only seeds the
        // ground search below.
        this.y = 5;
        this.targetY = targetY;

        Debug.log(new StringBuffer()
                .append(StringDecoder.decode(""))
                .append(x)
                .append(StringDecoder.decode(""))
                .append(targetY)
                .append(StringDecoder.decode(""))
                .append(state)
                .toString());

        this.spriteIndex = spriteIndex;
        this.state = state;
        this.controlled = controlled;
        this.direction = direction;
        this.type = type;

        timer = 0;

        // step down until a solid tile is found, then snap to the 24px grid
        for (int loop = 0; loop < 100; loop++) {
            // Example with a tile size of 24: a start of 30 probes 42, then 54; if 54 is solid, 54
            // % 24 = 6, so targetY snaps to 48. If no solid tile turns up in 100 steps, targetY
            // ends 1200 below the start without snapping.
            this.targetY += 12;

            if (TileMap.hasFlag(x, this.targetY, 2)) {

                if (this.targetY % TileMap.tileSize != 0) {
                    this.targetY -= this.targetY % TileMap.tileSize;
                }
                break;
            }
        }

        Debug.log(new StringBuffer()
                .append(StringDecoder.decode(""))
                .append(this.targetY)
                .append(StringDecoder.decode(""))
                .toString());

        active = true;
        leaving = false;

        // Types above 2 land 4 px lower and share images 3 and 4 plus groundImage, each loaded
        // only if still null.
        if (type > 2) {
            this.targetY += 4;
            if (images[3] == null) {
                images[3] = Resources.loadImage(StringDecoder.decode(""));
            }
            if (images[4] == null) {
                images[4] = Resources.loadImage(StringDecoder.decode(""));
            }
            if (groundImage == null) {
                groundImage = Resources.loadImage(StringDecoder.decode(""));
            }

        } else if (images[type] == null) {

            // Light types load one image whose name is built around type + 1.
            images[type] = Resources.loadImage(new StringBuffer()
                    .append(StringDecoder.decode(""))
                    .append(type + 1)
                    .append(StringDecoder.decode(""))
                    .toString());
        }

        // onScreen needs x strictly inside the visible width and a ground level below 100; it
        // later gates the sound played while leaving.
        if (x > Viewport.offsetX
                && x < Viewport.offsetX + main.GameCanvas.screenWidth
                && this.targetY > 100) {

            Sound.play();
            Sound.play();

            onScreen = true;

            Sound.play();
        }
    }

    /**
     * The constructor does not add the ship itself, so a ship is in list only after this call.
     */
    public static void register(Ship ship) {
        list.addElement(ship);
    }

    public final void drawGround(Painter g) {

        // Drawn only for types above 2, and only after update has set nearGround, 20 px below the
        // landing level.
        if (type > 2 && nearGround) {

            g.drawImage(groundImage,
                    x,
                    targetY + 20,
                    Constants.ANCHOR_BOTTOM_CENTER);
        }
    }

    public final void paint(Painter g) {
        // Nothing is drawn while paused or when x lies outside the visible horizontal range.
        if (!main.GameCanvas.paused
                && x >= Viewport.offsetX
                && x <= Viewport.offsetX + main.GameCanvas.screenWidth) {
            SpriteSet sprite = SpriteSet.get(spriteIndex);

            int offsetX = 0;
            int offsetY = 0;

            // These offsets place the carried character relative to the ship for each light type;
            // direction 1 puts it on the positive x side, any other direction on the negative
            // side.
            if (type == 0) {
                offsetX = 15;
                offsetY = 40;
            }
            if (type == 1) {
                offsetX = 7;
                offsetY = 55;
            }
            if (type == 2) {
                offsetX = 18;
                offsetY = 52;
            }

            // A single fixed frame of the character's sprite set is drawn while the ship is
            // carrying someone.
            if (moving && type < 3) {
                SpriteSet.drawFrame(g,
                        sprite.frames[Entity.animations[0][0][0]].image,
                        x + (direction == 1 ? offsetX : -offsetX),
                        y - offsetY,
                        direction == 1 ? 0 : 2,
                        javax.microedition.lcdui.Graphics.TOP | javax.microedition.lcdui.Graphics.LEFT);
            }

            if (type < 3) {
                g.drawRegion(images[type],
                        0,
                        0,
                        Painter.getWidth(images[type]),
                        Painter.getHeight(images[type]),
                        direction == 1 ? 2 : 0,
                        x,
                        y,
                        Constants.ANCHOR_BOTTOM_CENTER);
            } else if (active) {
                // While active on the ground, a heavy ship shows image 3 for the first 10 counted
                // frames, then image 4, shifted 11 px against the facing and 2 px lower.
                if (timer > 10) {
                    g.drawRegion(images[4],
                            0,
                            0,
                            Painter.getWidth(images[4]),
                            Painter.getHeight(images[4]),
                            direction == 1 ? 2 : 0,
                            direction == 1 ? x - 11 : x + 11,
                            y + 2,
                            Constants.ANCHOR_BOTTOM_CENTER);
                } else {
                    g.drawRegion(images[3],
                            0,
                            0,
                            Painter.getWidth(images[3]),
                            Painter.getHeight(images[3]),
                            direction == 1 ? 2 : 0,
                            x,
                            y,
                            Constants.ANCHOR_BOTTOM_CENTER);
                }
            } else {
                // While leaving, the order reverses: image 4 for the first 20 frames, then image
                // 3.
                if (timer < 20) {
                    g.drawRegion(images[4],
                            0,
                            0,
                            Painter.getWidth(images[4]),
                            Painter.getHeight(images[4]),
                            direction == 1 ? 2 : 0,
                            direction == 1 ? x - 11 : x + 11,
                            y + 2,
                            Constants.ANCHOR_BOTTOM_CENTER);
                } else {
                    g.drawRegion(images[3],
                            0,
                            0,
                            Painter.getWidth(images[3]),
                            Painter.getHeight(images[3]),
                            direction == 1 ? 2 : 0,
                            x,
                            y,
                            Constants.ANCHOR_BOTTOM_CENTER);
                }
            }
        }
    }

    public final void update() {

        // Heavy ships spawn an effect every third frame while falling (active, timer still 0) and
        // while leaving, but not once parked at y -80.
        if (type > 2 && visible && y != -80) {

            if (active && timer == 0) {

                if (main.GameCanvas.frameCount % 3 == 0) {

                    Effects.spawn(1,
                            x,
                            y,
                            1,
                            0);
                }

            } else {
                if (leaving && main.GameCanvas.frameCount % 3 == 0) {
                    Effects.spawn(1,
                            x,
                            y + 16,
                            1,
                            1);
                }
            }
        }

        animFrame++;
        if (animFrame > 3) {
            animFrame = 0;
        }

        if (active) {
            visible = true;
            // Only a delivery (state 1) draws the passenger in paint; a pickup starts empty.
            moving = state != 0;
            if (type < 3) {

                int step;

                // The shift binds after the subtraction, so the step is an eighth of the remaining
                // distance: from y 5 to 245 it is 30. Under 8 px away the step is forced to 1 and
                // the ship counts as not visible.
                if ((step = targetY - y >> 3) <= 0) {
                    step = 1;
                    visible = false;
                }

                y += step;
            } else {

                speed = main.GameCanvas.frameCount % 2 == 0 ? ++speed : speed;

                // When the remaining distance is less than speed, the ship lands exactly on
                // targetY instead of overshooting.
                if (targetY - y < speed) {
                    y = targetY;

                    visible = false;
                } else {
                    y += speed;
                }
            }

            // During a delivery the passenger rides 30 px above the ship's base in state 4, and
            // the camera target follows the ship with following turned off.
            if (controlled && state == 1 && Entity.player().visible) {

                Entity.player().x = x;
                Entity.player().y = y - 30;
                Entity.player().state = 4;
                Viewport.targetX = x - Viewport.marginX;
                Viewport.targetY = y - Viewport.marginY - 1;
                Viewport.following = false;
            }

            if (TileMap.getCharacter(slot) != null) {
                if (!controlled && state == 1 && TileMap.getCharacter(slot).visible) {
                    TileMap.getCharacter(slot).x = x;
                    TileMap.getCharacter(slot).y = y - 30;
                    TileMap.getCharacter(slot).state = 4;
                }
            }

            // Landing uses the same tile flag 2 that the constructor searched for, checked at the
            // ship's current position within 50 px of targetY.
            if (GameMath.abs(y - targetY) < 50 && TileMap.hasFlag(x, y, 2)) {

                nearGround = true;

                if (type < 3) {

                    Sound.play();

                    if (y % TileMap.tileSize != 0) {
                        y -= y % TileMap.tileSize;
                    }

                    // After more than 10 grounded frames, a light ship switches to leaving;
                    // resetting timer makes the leaving count start from zero.
                    timer++;

                    if (timer > 10) {
                        timer = 0;
                        active = false;
                        leaving = true;
                        visible = false;
                    }

                    // While grounded, a delivering ship hides its passenger and stops drawing it.
                    if (state == 1) {
                        if (controlled) {

                            Entity.player().visible = false;
                        } else if (TileMap.getCharacter(slot) != null) {

                            TileMap.getCharacter(slot).visible = false;
                        }

                        moving = false;
                    }

                } else {
                    y = targetY;

                    // impactShown limits the impact effect and the 10-frame viewport shake to the
                    // first grounded frame; heavy ships then wait more than 30 frames.
                    if (!impactShown) {

                        Effects.spawn(92,
                                x + 4,
                                y + 14,
                                1,
                                0);
                        Viewport.shakeTimer = 10;

                        impactShown = true;
                    }

                    timer++;

                    if (timer > 30) {
                        timer = 0;
                        active = false;
                        leaving = true;
                        visible = false;
                    }

                    if (state == 1) {
                        if (controlled) {

                            Entity.player().visible = false;
                        } else if (TileMap.getCharacter(slot) != null) {

                            TileMap.getCharacter(slot).visible = false;
                        }

                        moving = false;
                    }
                }
            }
        } else {
            if (leaving) {
                timer++;

                // After more than 30 leaving frames, the ship rises by (targetY + 24 - y) >> 3,
                // capped at 30. At y = targetY that is 3, and 100 px higher it is 15, so the climb
                // speeds up.
                if (timer > 30) {

                    int step;

                    if ((step = targetY + 24 - y >> 3) > 30) {
                        step = 30;
                    }

                    y -= step;

                    visible = true;
                } else {

                    if (timer == 14 && onScreen) {
                        Sound.play();
                    }

                    // For a pickup (state 0), frames 1 to 12 hide the passenger, put it in state 3
                    // unless it is in state 14, and give it an upward velocity of -3.
                    if (timer > 0 && state == 0) {
                        if (controlled) {

                            Entity.player().visible = false;

                            if (Entity.player().state != 14) {
                                Entity.player().state = 3;
                            }

                            Entity.player().velocityY = -3;
                        } else if (TileMap.getCharacter(slot) != null) {
                            TileMap.getCharacter(slot).visible = false;

                            if (TileMap.getCharacter(slot).state != 14) {
                                TileMap.getCharacter(slot).state = 3;
                            }

                            TileMap.getCharacter(slot).velocityY = -3;
                        }

                        moving = false;
                    }

                    // From frame 13 on, this runs after the hiding block in the same frame, so the
                    // passenger ends up visible and drawn, and a non-player character is moved
                    // onto the ship.
                    if (timer > 12 && state == 0) {
                        if (controlled) {
                            Entity.player().visible = true;

                        } else if (TileMap.getCharacter(slot) != null) {

                            TileMap.getCharacter(slot).x = x;
                            TileMap.getCharacter(slot).y = y;
                            TileMap.getCharacter(slot).visible = true;
                        }

                        moving = true;
                    }
                }

                // The camera tracks a controlled pickup while it leaves; a controlled delivery
                // hands control back by setting following again.
                if (controlled) {
                    if (state == 0) {
                        Viewport.targetX = x - Viewport.marginX;
                        Viewport.targetY = y - Viewport.marginY - 1;
                    }
                    if (state == 1) {
                        Viewport.following = true;
                    }
                }

                // Once the ship is off the top, a controlled pickup disables controls and marks
                // the player as exited, while another character is removed from TileMap.entities.
                if (y <= -80) {
                    if (controlled && state == 0) {
                        main.GameCanvas.controlsEnabled = false;
                        Entity.exited = true;
                    }

                    if (!controlled && TileMap.getCharacter(slot) != null && state == 0) {
                        TileMap.entities.removeElement(TileMap.getCharacter(slot));
                    }

                    // Light ships leave list at once; heavy ones stay parked at -80 until
                    // goneTimer exceeds 80, i.e. 81 more frames.
                    if (type < 3) {
                        list.removeElement(this);
                    } else {

                        y = -80;

                        goneTimer++;

                        if (goneTimer > 80) {

                            goneTimer = 0;
                            list.removeElement(this);
                        }
                    }
                }
            }
        }

        if (visible) {

            // While visible, a light ship within 50 px of the ground adds a particle at ground
            // level every fifth frame.
            if (type < 3 && GameMath.abs(y - targetY) <= 50 && main.GameCanvas.frameCount % 5 == 0) {
                Effects.add(new Particle(19,
                        x,
                        targetY + 20,
                        2,
                        1,
                        -1)
                );
            }
        }
    }
}
