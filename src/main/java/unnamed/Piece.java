/*
 * Defines a map NPC built from a shared creature template, which the game advances with tick and
 * draws in two passes: process for the body and handle for the name label. tick runs a countdown
 * for type 51 templates and walks a ready NPC back to its start column. It also picks the marker
 * animation shown above the NPC and, on screen 51, turns the NPC toward the player. process draws
 * one of several looks chosen by template type, then plays the marker animation at the height
 * (effectOffset) that its chosen branch set. reset sets state 15, which makes both drawing passes
 * skip the NPC.
 */
package unnamed;

import main.GameCanvas;

public class Piece extends Entity {
  /**
   * Taken by reference from templates, so changes to its name or type reach every Piece built from
   * the same template.
   */
  public Creature template;
  public static Creature [] templates;
  public boolean hidden;
  private int dir;
  /**
   * Set by process and handle to 60 or 65 depending on the branch drawn, then subtracted from the
   * marker animation's y; the key-image branch leaves it as it was.
   */
  private int effectOffset;
  /**
   * Shared by all pieces: while true, a type 50 piece with keys plays its particle sequence in
   * process until frameCount reaches 110.
   */
  public static boolean animating;
  private static int frameCount;
  /**
   * Image ids indexed by dir; used only by the branch for template types 50 and 51.
   */
  public int [] keys;
  private int secondsLeft;
  private long lastTick;
  private long now;
  public int code;

  /**
   * kind picks the template only when uid is not -1; otherwise template stays null, so isValid
   * fails and neither drawing pass shows anything.
   */
  public Piece (int uid, int state, int x, int y, int kind, int code) {
    ready = true;
    objectId = code;

    Debug.log (StringDecoder.decode ("") + objectId);

    this.x = x;
    this.y = y;
    this.startX = x;
    this.startY = y;
    this.state = state;

    if (uid != -1) {
      this.template = Piece.templates[kind];
    }

    // Kinds 23 and 42 stand taller than the default 30, which raises their markers and labels.
    if (kind == 23 || kind == 42) {
      height = 45;
    }

    // Kind 51 stays off the walk-back route, and its state picks which key image is drawn.
    if (kind == 51) {
      ready = false;
      this.dir = state;

      Debug.log (StringDecoder.decode ("") + state);
    }

    // Because the template is shared, the cleaned name is written back for every Piece built from
    // it.
    if (template != null) {
      if (template.name == null) {
        template.name = StringDecoder.decode ("");
      }
      template.name = GameMath.cleanText (template.name);
    }
  }

  /**
   * Restarts the one-second timer from now, so the first decrement comes a full second after this
   * call.
   */
  public final void setDir (byte dir, int seconds) {
    this.dir = dir;
    lastTick = now = System.currentTimeMillis();
    this.secondsLeft = seconds;

    Debug.log (StringDecoder.decode ("") + this.secondsLeft);
  }

  /**
   * Casts every element of Game.npcs to Piece. Setting markerEffect to null makes each piece's
   * next tick pick its marker again.
   */
  public static void clearSprites() {
    for (int i = 0; i < Game.npcs.size(); ++i) {
      Piece sprite = (Piece) Game.npcs.elementAt(i);
      sprite.markerEffect = null;
      sprite.phase = -1;
    }
  }

  public void tick() {
    // countdown goes down once per second
    if (template.type == 51) {
      now = System.currentTimeMillis();
      // Only one second is taken per tick, and lastTick moves to the tick time: ticks at 0 and
      // 1500 ms give one decrement, and the next needs 2500 ms or later.
      if (now - lastTick >= 1000) {
        --secondsLeft;
        lastTick = now;
        if (secondsLeft < 0) {
          secondsLeft = 0;
        }
      }
    }
    if (ready) {
      checkRoute();
    }

    if (markerEffect == null) {
      // Indexed by the player's zone id: zones 1 to 6 match template types 9, 9, 10, 10, 11, 11,
      // so in zone 3 an NPC of type 10 gets a marker.
      byte [] zoneNpcTypes = new byte [] {
          -1,
          9,
          9,
          10,
          10,
          11,
          11
      };
      if (Entity.player().level >= 9 &&
          Entity.player().level <= 10 &&
          Entity.player().zone.id > 0 &&
          zoneNpcTypes [Entity.player().zone.id] == template.type) {
        if (Entity.player().target == null) {
          markerEffect = Game.effects [57];
          phase = 0;
        }
        else if (Entity.player().target != null &&
            Entity.player().target.index + 1 ==
            Entity.player().target.cells.length) {
          markerEffect = Game.effects [62];
          phase = 0;
        }
      }
      else {
        GameScreen.getInstance();
        byte next = Game.nextStep();
        if (Entity.player().target == null && next == template.type) {
          phase = 0;
        }
        else if (Entity.player().target != null && next == template.type) {
          markerEffect = Game.effects [98];
          phase = 0;
        }
      }
    }
    super.tick();
    if (Session.screen == 51) {
      if (x > Entity.player().x) {
        facing = -1;
      }
      else {
        facing = 1;
      }
      // On screen 51, even template types flip toggle between 0 and 1 each tick, which swaps the
      // body-part offsets that process uses.
      if (template.type % 2 == 0) {
        if (toggle == 1) {
          toggle = 0;
          return;
        }
        toggle = 1;
      }
    }
  }

  public void process(Painter g) {
    // A non-zero frames count hands drawing to the superclass; otherwise the template type picks
    // the look.
    if (!Sprite.dead && !hidden && isValid() && state != 15) {
      if (this.frames != 0) {
        super.process(g);
      }
      else if (template != null) {
        // Types 4, 50 and 51 are drawn without a shadow.
        if (template.type != 4 && template.type != 51 && template.type != 50) {
          g.drawImage(Session.shadow, x, y, 3);
        }
        if (template.type == 3) {
          ImageCache.drawSprite(g, 265, this.x, this.y, 0, 33);
          if (Entity.player().selected != null &&
              Entity.player().selected.equals(this) &&
              Overlay.shown == null) {
            g.drawRegion(Assets.marker, 0, 0, 9, 6, 0, x,
                        y - height + 4, 33);
          }
          effectOffset = 60;
        }
        else if (template.type != 4) {
          // When showSpeech draws a dialog, it replaces the body, and the selection marker is
          // drawn unless the screen is 51.
          if (showSpeech(g)) {
            if (Session.screen != 51 &&
                Entity.player().selected != null &&
                Entity.player().selected.equals(this) &&
                Overlay.shown == null) {
              g.drawRegion(Assets.marker, 0, 0, 9, 6, 0, this.x,
                          this.y - height - 7, 33);
            }
            effectOffset = 65;
          }
          else if (template.type != 50 && template.type != 51) {
            if (template.type == 6) {
              ImageCache.drawSprite(g, 545, this.x, this.y + 5, 0, 33);
              if (Entity.player().selected != null &&
                  Entity.player().selected.equals(this) &&
                  Overlay.shown == null) {
                g.drawRegion(Assets.marker, 0, 0, 9, 6, 0, x,
                            y - height - 9, 33);
              }
              BitmapFont.small.drawString(g,
                                      String.valueOf(Session.value), x,
                                      y - height + 19 -
                                      BitmapFont.normal.getHeight(), 2);
            }
            else {
              // The body is drawn in three layers. For each part, partOffsets[toggle][part] holds
              // the image index, an x offset and a y offset, added to that image's own dx and dy.
              Cell upperCell = Game.parts [template.upperPart];
              Cell middleCell = Game.parts [template.middlePart];
              Cell bottomCell = Game.parts [template.lowerPart];
              if (facing == 1) {
                ImageCache.drawSprite (g,
                             upperCell.image [Sprite.partOffsets [toggle] [0] [0]].spriteId,
                             this.x + Sprite.partOffsets [toggle] [0] [1] +
                             upperCell.image [Sprite.partOffsets [toggle] [0] [0]].dx,
                             this.y - Sprite.partOffsets [toggle] [0] [2] +
                             upperCell.image [Sprite.partOffsets [toggle] [0] [0]].dy,
                             0, 0);
                ImageCache.drawSprite (g,
                             middleCell.image [Sprite.partOffsets [toggle] [1] [0]].spriteId,
                             this.x + Sprite.partOffsets [toggle] [1] [1] +
                             middleCell.image [Sprite.partOffsets [toggle] [1] [0]].dx,
                             this.y - Sprite.partOffsets [toggle] [1] [2] +
                             middleCell.image [Sprite.partOffsets [toggle] [1] [0]].dy,
                             0, 0);
                ImageCache.drawSprite (g,
                             bottomCell.image [Sprite.partOffsets [toggle] [2] [0]].spriteId,
                             this.x + Sprite.partOffsets [toggle] [2] [1] +
                             bottomCell.image [Sprite.partOffsets [toggle] [2] [0]].dx,
                             this.y - Sprite.partOffsets [toggle] [2] [2] +
                             bottomCell.image [Sprite.partOffsets [toggle] [2] [0]].dy,
                             0, 0);
              }
              else {
                ImageCache.drawSprite (g,
                             upperCell.image [Sprite.partOffsets [toggle] [0] [0]].spriteId,
                             this.x - Sprite.partOffsets [toggle] [0] [1] -
                             upperCell.image [Sprite.partOffsets [toggle] [0] [0]].dx,
                             this.y - Sprite.partOffsets [toggle] [0] [2] +
                             upperCell.image [Sprite.partOffsets [toggle] [0] [0]].dy,
                             2, 24);
                ImageCache.drawSprite (g,
                             middleCell.image [Sprite.partOffsets [toggle] [1] [0]].spriteId,
                             this.x - Sprite.partOffsets [toggle] [1] [1] -
                             middleCell.image [Sprite.partOffsets [toggle] [1] [0]].dx,
                             this.y - Sprite.partOffsets [toggle] [1] [2] +
                             middleCell.image [Sprite.partOffsets [toggle] [1] [0]].dy,
                             2, 24);
                ImageCache.drawSprite (g,
                             bottomCell.image [Sprite.partOffsets [toggle] [2] [0]].spriteId,
                             this.x - Sprite.partOffsets [toggle] [2] [1] -
                             bottomCell.image [Sprite.partOffsets [toggle] [2] [0]].dx,
                             this.y - Sprite.partOffsets [toggle] [2] [2] +
                             bottomCell.image [Sprite.partOffsets [toggle] [2] [0]].dy,
                             2, 24);
              }

              if (Session.screen != 51) {
                int offsetY = 15;
                if (template.type == 47) {
                  offsetY = 47;
                }
                if (Entity.player().selected != null &&
                    Entity.player().selected.equals(this) &&
                    Overlay.shown == null) {
                  int marginX = 0;
                  int marginY = 0;
                  // Types 28 and 41 move the marker 3 px right and 12 px higher.
                  if (Entity.player().selected.template.type == 28 ||
                      Entity.player().selected.template.type == 41) {
                    marginX = 3;
                    marginY = -12;
                  }
                  g.drawRegion(Assets.marker, 0, 0, 9, 6, 0,
                              this.x + marginX,
                              this.y - height - (offsetY - 8) + marginY, 33);
                }
              }
              effectOffset = 65;
            }
          }
          else if (keys != null) {
            // frameCount goes up once per draw. The camera moves at 100, and at 110 the static
            // state resets and the shared template turns into type 4, which ends this branch for
            // every piece using that template.
            if (template.type == 50 && animating) {
              ++frameCount;
              if (GameCanvas.frameCount % 3 == 0) {
                Effects.add(new Particle(19,
                                         this.x + GameMath.randomRange(-50, 50),
                                         this.y, 2, 1, -1));
              }
              if (GameCanvas.frameCount % 15 == 0) {
                Effects.add(new Particle(18,
                                         this.x + GameMath.randomRange(-5, 5),
                                         this.y + GameMath.randomRange(-90, 0),
                                         2, 1, -1));
              }
              if (frameCount == 100) {
                GameScreen.initCamera(x, y);
              }
              if (frameCount == 110) {
                animating = false;
                frameCount = 0;
                template.type = 4;
              }
            }
            // Stays 0 while the image is not loaded, so the marker and countdown are then not
            // raised by the image's width.
            int imageWidth = 0;
            if (Images.list [keys [dir]] != null && Images.list [keys [dir]].image != null) {
              imageWidth = Painter.getWidth (Images.list [keys [dir]].image);
            }
            // A random x shift of -1 to 1 on each draw shakes the image.
            ImageCache.drawSprite(g, keys [dir], this.x + GameMath.randomRange(-1, 1), this.y, 0, 33);
            if (Entity.player().selected != null &&
                Entity.player().selected.equals(this)) {
              if (Overlay.shown == null) {
                g.drawRegion(Assets.marker, 0, 0, 9, 6, 0, x,
                            y - height - 9 + 16 - imageWidth, 33);
              }
              // The terms add up to y - height - fontHeight - 20 - imageWidth when selected.
              // Unselected, the text sits 8 px lower, at y - height - fontHeight - 12 -
              // imageWidth.
              BitmapFont.small.drawString(g,
                                      Clock.format (secondsLeft),
                                      x,
                                      y - height - 16 -
                                      BitmapFont.normal.getHeight() -
                                      20 - imageWidth + 16, 2, BitmapFont.borderFont);
            }
            else {
              BitmapFont.small.drawString(g,
                                      Clock.format (secondsLeft),
                                      x,
                                      y - height - 8 -
                                      BitmapFont.normal.getHeight() -
                                      20 - imageWidth + 16, 2, BitmapFont.borderFont);
            }
          }
        }
        // The marker advances one step every second canvas frame and wraps, so each step of a
        // 4-step effect shows for two frames.
        if (phase >= 0 && markerEffect != null && this.frames == 0) {
          ImageCache.drawSprite(g,
                      markerEffect.steps [phase].image,
                      x + markerEffect.steps [phase].dx,
                      y + markerEffect.steps [phase].dy - effectOffset,
                      0, 3);
          if (GameCanvas.frameCount % 2 == 0) {
            ++phase;
            if (phase >= markerEffect.steps.length) {
              phase = 0;
            }
          }
        }
      }
    }
  }

  /**
   * Returns true only when a dialog was drawn. Off-screen NPCs are skipped, using a margin of 180
   * px sideways and 220 px vertically around the viewport.
   */
  private boolean showSpeech(Painter g) {
    if (template != null && template.speaker != null && template.speaker.length() != 0 &&
        state != 15) {
      if (x >= Viewport.offsetX - 180 && x <= Viewport.offsetX + Game.width + 180 &&
          y >= Viewport.offsetY - 220 && y <= Viewport.offsetY + Game.height + 220) {
        // The dialog key combines type and position, so two NPCs of the same type at the same spot
        // share a dialog.
        Dialog dialog = Dialogs.get (StringDecoder.decode ("") + template.type + StringDecoder.decode ("") + x + StringDecoder.decode ("") + y);
        dialog.setTitle (template.speaker);
        // The title is set before the readiness check, so it is in place once the dialog becomes
        // ready.
        if (!dialog.isReady()) {
          return false;
        }
        dialog.setOptions(true, new String [] {
                    StringDecoder.decode (""), StringDecoder.decode ("")
        });
        return dialog.show (g,
                            this.x,
                            this.y,
                            this.facing == 1 ? 1 : -1,
                            Portraits.find (template.speaker));
      }
    }
    return false;
  }

  /**
   * Draws the name labels after process. The types and selection offsets mirror those in process,
   * so each label sits above its marker.
   */
  public final void handle(Painter g) {
    if (!Sprite.dead && !hidden && isValid() && state != 15 && template != null) {
      if (template.type == 3) {
        if (Entity.player().selected != null && Entity.player().selected.equals(this)) {
          // The label sits 2 px higher when this NPC is selected.
          BitmapFont.small.drawString(g, template.name, x, y - height - BitmapFont.normal.getHeight() - 5, 2, BitmapFont.borderFont);
        }
        else {
          BitmapFont.small.drawString(g, template.name, x, y - height - 3 - BitmapFont.normal.getHeight(), 2, BitmapFont.borderFont);
        }
        effectOffset = 60;
      }
      else if (template.type != 4) {
        if (template.type != 50 && template.type != 51) {
          if (template.type == 6) {
            if (Entity.player().selected != null && Entity.player().selected.equals(this)) {
              BitmapFont.small.drawString (g,
                                      template.name,
                                      x,
                                      y - height - BitmapFont.normal.getHeight() - 16, 2, BitmapFont.borderFont);
            }
            else {
              BitmapFont.small.drawString (g,
                                      template.name,
                                      x,
                                      y - height - 8 -
                                      BitmapFont.normal.getHeight(), 2, BitmapFont.borderFont);
            }
          }
          else {
            if (Session.screen != 51) {
              int offsetY = 15;
              if (template.type == 47) {
                offsetY = 47;
              }
              if (Entity.player().selected != null && Entity.player().selected.equals(this)) {
                // Screen 113 hides these names, and so does screen 51 above it.
                if (Session.screen != 113) {
                  int marginX = 0;
                  int marginY = 0;
                  if (Entity.player().selected.template.type == 28 ||
                      Entity.player().selected.template.type == 41) {
                    marginX = 3;
                    marginY = -12;
                  }
                  BitmapFont.small.drawString(g, template.name,
                                         x + marginX,
                                         y - height -
                                         BitmapFont.normal.getHeight() - offsetY +
                                         marginY, 2, BitmapFont.borderFont);
                }
              }
              else {
                int unselectedOffsetY = 8;
                if (template.type == 47) {
                  unselectedOffsetY = 40;
                }
                if (Session.screen != 113) {
                  int marginX = 0;
                  int marginY = 0;
                  // Unlike the selected case, the margin here comes from this NPC's own template
                  // type.
                  if (template.type == 28 ||
                      template.type == 41) {
                    marginX = 3;
                    marginY = -12;
                  }
                  BitmapFont.small.drawString(g, template.name,
                                         x + marginX,
                                         y - height - unselectedOffsetY -
                                         BitmapFont.normal.getHeight() + marginY, 2, BitmapFont.borderFont);
                }
              }
            }
            effectOffset = 65;
          }
        }
        else if (keys != null) {
          int imageWidth = 0;
          if (Images.list [keys [dir]] != null && Images.list [keys [dir]].image != null) {
            imageWidth = Painter.getWidth (Images.list [keys [dir]].image);
          }
          if (Entity.player().selected != null && Entity.player().selected.equals(this)) {
            // The name is raised by imageWidth. Unselected, it sits 8 px higher than the base: y -
            // height - fontHeight - imageWidth + 8.
            BitmapFont.small.drawString (g,
                                    template.name,
                                    x,
                                    y - height - BitmapFont.normal.getHeight() -
                                    imageWidth, 2, BitmapFont.borderFont);
          }
          else {
            BitmapFont.small.drawString (g,
                                    template.name,
                                    x,
                                    y - height - 8 -
                                    BitmapFont.normal.getHeight() -
                                    imageWidth + 16, 2, BitmapFont.borderFont);
          }
        }
      }
    }
  }

  public final void reset() {
    // State 15 makes process, handle and showSpeech skip this NPC.
    state = 15;
    Sprite.current = null;
  }

  // the NPC stands on the map (a countdown NPC waits for its time first), its id on the server, where it was
  // placed, how tall it is, the marker animation over it and its step, its facing, which body-part step it
  // shows, and the frames of a sheet of its own (0: drawn from its template)
  public boolean ready;
  public int objectId;
  public int startX;
  public int startY;
  public int height = 30;
  public EffectSteps markerEffect;
  public int facing = 1;
  public int toggle;
  public int frames;

  /** The NPC has a template and is on the map. */
  public boolean isValid() {
    return template != null && x >= 0 && y >= 0;
  }

  /** A ready NPC walks back to where it was placed, a step each tick; its body parts step while it walks. */
  public void checkRoute() {
    if (x != startX) {
      facing = startX > x ? 1 : -1;
      // Moves one pixel toward startX per call and flips toggle, alternating the body-part
      // offsets. The y coordinate is pinned to startY.
      x += facing;
      toggle = 1 - toggle;
    }
    y = startY;
  }
}
