/*
 * Builds popup text boxes that sit over the game screen and drives them through frames. The static
 * factories (showMessage, showTitled, showMenu, createMenu, openMenu) wrap a message into lines,
 * size the box, add it to BaseMenu.popups and make it GameState.currentPopup. On each frame,
 * update repositions the box and counts down its timers, paint draws it, and updateInput scrolls
 * it or fires its commands. Commands lead into handleEvent through codes 1000, 1001 and 8000.
 * Static fields hold the shared state: partsPopup, scrollPopup, scroller, one pending message,
 * inputDelay and the countdown clock. Because of this, only one multi-part chain and one queued
 * message are tracked at a time.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Popup text box shown over the game screen, with optional commands,
 * scrollable content, countdown lines and a row of stars.
 */
public final class GameMenu extends BaseMenu implements MenuListener {
    
    // =====================================================================
    // CORE MENU PROPERTIES
    // =====================================================================
    
    /** Menu width */
    public int menuWidth = 100;
    
    /** Remaining lifetime; the popup is removed when it reaches zero */
    public int lifetime;
    
    /** Vertical text offset, counted down while the popup appears */
    public int textY;
    
    /** Wrapped text lines */
    public String[] lines;
    
    /** Menu position X */
    public int menuX;
    
    /** Menu position Y */
    public int menuY;
    
    /** Menu height */
    public int menuHeight;
    
    /** Largest allowed scroll position */
    public int scrollMax;
    
    /** Item that opened this popup */
    public MenuItem currentItem;
    
    /** Time of the last countdown check */
    private static long lastCheck;
    
    /** Time of the last countdown step */
    private static long lastStep;
    
    /** Index of the shown part of a multi-part message */
    private int partIndex;
    
    /** Parts of a multi-part message */
    private String[] parts;
    
    // =====================================================================
    // MENU COMMANDS
    // =====================================================================
    
    /** Center command */
    public MenuCommand centerCommand;
    
    /** Left command */
    public MenuCommand leftCommand;
    
    /** Right command */
    public MenuCommand rightCommand;
    
    /** Popup showing a multi-part message */
    public static GameMenu partsPopup;
    
    /** Popup with scrollable content */
    public static GameMenu scrollPopup;
    
    // =====================================================================
    // PENDING MENU OPERATIONS
    // =====================================================================
    
    /** Message to show once the current multi-part popup closes */
    private static String pendingMessage;
    
    /** Item belonging to the pending message */
    private static MenuItem pendingItem;
    
    // =====================================================================
    // STARS
    // =====================================================================
    
    /** Number of filled stars */
    public byte starsFilled = 0;
    
    /** Total number of stars */
    public byte starsTotal = 0;
    
    /** Scroller of the scrollable popup */
    public static Scroller scroller;
    
    /** Whether the item group is reset when the popup closes */
    private static boolean resetGroupOnClose;
    
    /** Icon drawn at the bottom of the popup, 0 for none */
    private int iconId;
    
    /** Frames during which input is ignored */
    private static int inputDelay;
    
    /** Value of the countdown line */
    private int countdown;
    
    // =====================================================================
    // RENDERING PROPERTIES
    // =====================================================================
    
    /** Filled stars from this position on use the bonus image */
    public static int starLimit = 7;
    
    /** Stars in the bottom row */
    private int bottomRowStars = 0;
    
    /** Stars in the top row */
    private int topRowStars = 0;
    
    /** Filled stars left for the bottom row */
    private int remainingStars = 0;
    
    /** Image used for filled stars */
    private Image starImage;
    
    /** Extra space above the text */
    public int topPadding;
    
    // =====================================================================
    // SCROLL PROPERTIES
    // =====================================================================
    
    /** Whether this menu can scroll */
    public boolean scrollable = false;
    
    /** Current scroll position */
    public static int scrollPosition;
    
    /** Pointer movement since the last drag step */
    private int dragDelta = 0;
    
    /** Pointer Y at the last drag step */
    private int lastPointerY = 0;

    // =====================================================================
    // PUBLIC API
    // =====================================================================
    
    /**
     * Shows a message now, or once the current multi-part popup is closed
     */
    public static void showMessage(String message, MenuItem item) {
        // The message is stored before the null check so that it stays queued while a multi-part
        // popup is open; event 8000 shows it after that popup's last page. Only one message can
        // wait: a second call made while the popup is still open replaces the first.
        pendingMessage = message;
        pendingItem = item;
        if (partsPopup == null) {
            // With no open chain the message is shown at once and the queue is cleared, so
            // handleEvent will not show it a second time.
            showTitled(pendingMessage, 100000, pendingItem);
            pendingMessage = null;
            pendingItem = null;
        }
    }
    
    /**
     * Displays a scrollable popup with the given message
     */
    public static void showMenu(String message, int unused, MenuItem item) {
        // The whole message becomes a single part here; wrapping into display lines is done by
        // createMenu.
        String[] lines = new String[]{message};

        // Items of kind 5 leave the active screen visible. For other kinds it is hidden at once,
        // and update keeps hiding it each frame while the scroller exists.
        if (item.kind != 5 && GameScreen.current.active) {
            GameScreen.current.visible = false;
        }

        // Stays true until handleEvent receives 1001 or the final 8000.
        GameState.popupOpen = true;

        scrollPopup = createMenu(lines[0], 100000, item);
        scrollPopup.topPadding = 5;
        // Centers the box horizontally and puts its bottom edge 20 pixels above the screen bottom.
        // Example: screen 240 wide and menuWidth 210 give menuX = 120 - 105 - 1 = 14. update
        // recomputes both values on every frame afterwards.
        scrollPopup.menuX = GameCanvas.screenWidth / 2 - scrollPopup.menuWidth / 2 - 1;
        scrollPopup.menuY = GameCanvas.screenHeight - 20 - scrollPopup.menuHeight;
        scrollPopup.partIndex = 0;
        scrollPopup.parts = lines;
        scroller = new Scroller();
        // The scroller's values come from the box just sized: its line count, menuX, a top 12
        // pixels below menuY minus topPadding, the frame width menuWidth + 2, and menuHeight - 25.
        // Example: menuY 100 and topPadding 5 give 107.
        scroller.setup(scrollPopup.lines.length, 12, scrollPopup.menuX, scrollPopup.menuY - scrollPopup.topPadding + 12,
                       scrollPopup.menuWidth + 2, scrollPopup.menuHeight - 25, true, 1);
        BaseMenu.updateAll();
    }
    
    /**
     * Displays a message split into parts, one popup per part
     */
    public static void showTitled(String message, int unused, MenuItem item) {
        Debug.log(new StringBuffer().append(StringDecoder.decode("")).append(message).toString());
        // Splits the message on a decoded separator; each piece becomes one page, shown by its own
        // popup in turn.
        String[] lines = GameMath.split(message, StringDecoder.decode(""), 0);

        GameState.popupOpen = true;

        // Only the first page is shown now. partIndex and the shared parts array let event 8000
        // build the following pages.
        partsPopup = createMenu(lines[0], 100000, item);
        partsPopup.partIndex = 0;
        partsPopup.parts = lines;

        // A one-page message gets the close label at once; longer chains start with next, and
        // handleEvent switches the label on the final page.
        String label = Texts.next;
        if (lines.length == 1) {
            label = Texts.close;
        }

        // Code 8000 is the one handled in handleEvent to advance pages; this same command object
        // is reused by every later page of the chain.
        partsPopup.centerCommand = new MenuCommand(label, partsPopup, 8000, null);
        // Places the command 35 pixels left of the screen center and 35 pixels above the bottom.
        partsPopup.centerCommand.x = GameCanvas.screenWidth / 2 - 35;
        partsPopup.centerCommand.y = GameCanvas.screenHeight - 35;

        BaseMenu.updateAll();
    }
    
    /**
     * Creates a new popup with the given message
     */
    public static GameMenu createMenu(String message, int lifetime, MenuItem item) {
        Debug.log(StringDecoder.decode(""));
        
        // This branch only picks which log line is written; nothing else depends on the player's
        // target.
        if (Entity.player().target != null) {
            Debug.log(StringDecoder.decode(""));
        } else {
            Debug.log(StringDecoder.decode(""));
        }
        
        // Static and shared by all popups. For the next 10 update calls, event 8000 is ignored and
        // update skips its group reset, so the same press cannot open and advance a page.
        inputDelay = 10;
        GameMenu popup = new GameMenu();
        // The width starts as screen width minus 30 minus the side panel width when the panel is
        // visible. Example: a 360-wide screen with the panel hidden gives 330, capped below to
        // 320.
        popup.menuWidth = GameCanvas.screenWidth - 30 - 
                  (GameCanvas.sidePanel.visible ? GameCanvas.sidePanel.width : 0);
        
        if (popup.menuWidth > 320) {
            popup.menuWidth = 320;
        }
        // Messages under 10 characters get a fixed width of 64. A 128-pixel-wide screen then
        // forces 128, overriding both the cap and this rule.
        if (message.length() < 10) {
            popup.menuWidth = 64;
        }
        if (GameCanvas.screenWidth == 128) {
            popup.menuWidth = 128;
        }
        
        // Wraps at 10 pixels less than the box width, so the text never spans the full box.
        popup.lines = GameFont.yellow.wrapText(message, popup.menuWidth - 10);
        popup.lifetime = lifetime;
        popup.currentItem = item;
        // Replacing currentPopup makes any earlier popup fail the check in update, so it is
        // removed on its next frame.
        GameState.currentPopup = popup;
        // The height is 15 + 12 per line + 10, minus textY, which is 0 on a new popup. Example: 3
        // lines give 61. The cap below keeps it within screenHeight - 80, e.g. 240 on a 320-high
        // screen.
        popup.menuHeight = 15 - popup.textY + popup.lines.length * 12 + 10;
        
        if (popup.menuHeight > GameCanvas.screenHeight - 80) {
            popup.menuHeight = GameCanvas.screenHeight - 80;
        }
        
        BaseMenu.popups.addElement(popup);
        // The flag is static, so each new popup overwrites the value set by the previous one. Only
        // items of kind 5 set it.
        resetGroupOnClose = false;
        
        if (item != null && item.kind == 5) {
            resetGroupOnClose = true;
            Ui.display.show(StringDecoder.decode(""), 1);
        }
        
        // Resetting both clock marks makes a countdown line take its first one-second step from
        // the moment the popup is created.
        lastCheck = lastStep = Clock.now();
        return popup;
    }
    
    /**
     * Creates a new popup with the given message and a bottom icon
     */
    public static GameMenu openMenu(String message, int unused, MenuItem item, int reserved) {
        Debug.log(StringDecoder.decode(""));
        
        if (Entity.player().target != null) {
            Debug.log(StringDecoder.decode(""));
        } else {
            Debug.log(StringDecoder.decode(""));
        }
        
        // The rest matches createMenu, except that the lifetime is fixed at 100000, the bottom
        // icon is set and the box grows afterwards.
        inputDelay = 10;
        GameMenu popup = new GameMenu();
        popup.menuWidth = GameCanvas.screenWidth - 30 - 
                  (GameCanvas.sidePanel.visible ? GameCanvas.sidePanel.width : 0);
        
        if (popup.menuWidth > 320) {
            popup.menuWidth = 320;
        }
        if (message.length() < 10) {
            popup.menuWidth = 64;
        }
        if (GameCanvas.screenWidth == 128) {
            popup.menuWidth = 128;
        }
        
        popup.lines = GameFont.yellow.wrapText(message, popup.menuWidth - 10);
        popup.lifetime = 100000;
        popup.currentItem = item;
        // paint draws this sprite centered near the bottom of the box whenever iconId is nonzero.
        popup.iconId = 5820;
        GameState.currentPopup = popup;
        popup.menuHeight = 15 - popup.textY + popup.lines.length * 12 + 10;
        
        if (popup.menuHeight > GameCanvas.screenHeight - 80) {
            popup.menuHeight = GameCanvas.screenHeight - 80;
        }
        
        BaseMenu.popups.addElement(popup);
        resetGroupOnClose = false;
        
        if (item != null && item.kind == 5) {
            resetGroupOnClose = true;
            Ui.display.show(StringDecoder.decode(""), 1);
        }
        
        // The extra 15 pixels make room for the icon. They are added after the cap, so the box can
        // reach screenHeight - 65.
        popup.menuHeight += 15;
        lastCheck = lastStep = Clock.now();
        return popup;
    }
    
    // =====================================================================
    // MENU LIFECYCLE
    // =====================================================================
    
    /**
     * Updates the menu each frame
     */
    public final void update() {
        // While a scroller exists the game screen is hidden on every frame. Once handleEvent
        // clears the scroller, the screen is made visible again.
        if (scroller != null) {
            GameScreen.current.visible = false;
            scroller.update();
        } else {
            GameScreen.current.visible = true;
        }
        
        // The position is recomputed on every frame. With the side panel shown, the bottom edge
        // sits at the panel's bottomY; otherwise it sits 5 pixels above the screen bottom, or 20
        // pixels above it with topPadding 5 when any of the listed commands exists.
        if (GameCanvas.sidePanel.visible) {
            topPadding = 0;
            menuX = GameCanvas.screenWidth / 2 - menuWidth / 2 - 1;
            menuY = GameCanvas.sidePanel.bottomY - menuHeight;
        } else {
            topPadding = 0;
            if (GameScreen.getInstance().leftCommand == null && 
                GameScreen.getInstance().rightCommand == null && 
                GameScreen.getInstance().centerCommand == null && 
                centerCommand == null && 
                leftCommand == null) {
                
                menuX = GameCanvas.screenWidth / 2 - menuWidth / 2 - 1;
                menuY = GameCanvas.screenHeight - 5 - menuHeight;
            } else {
                topPadding = 5;
                menuX = GameCanvas.screenWidth / 2 - menuWidth / 2 - 1;
                menuY = GameCanvas.screenHeight - 20 - menuHeight;
            }
        }
        
        // The lifetime drops by one per update call, so 100000 lasts 100000 frames unless the
        // popup is replaced first.
        if (lifetime > 0) {
            lifetime--;
        }
        
        if (inputDelay > 0) {
            inputDelay--;
        } else {
            // Once the delay is over, every frame zeroes the group counter and puts each member
            // that is not in state 70 back to state 10, so the group is held there while the popup
            // stays current.
            GameScreen.current.group.counter = 0;
            
            for (int idx = 0; idx < GameScreen.current.group.members.size(); idx++) {
                if (((GroupMember) GameScreen.current.group.members.elementAt(idx)).state != 70) {
                    ((GroupMember) GameScreen.current.group.members.elementAt(idx)).state = 10;
                }
            }
        }
        
        // textY counts down by one per frame and stops at 1. Any larger value slides the text
        // toward its resting place one pixel at a time.
        if (textY > 1) {
            textY--;
        }
        
        // The condition reduces to "this is not the current popup, or its lifetime is used up".
        // Setting currentPopup to another popup or to null therefore removes this one on its next
        // update.
        if (GameState.currentPopup != null && GameState.currentPopup != this
                || GameState.currentPopup == null || lifetime <= 0) {
            BaseMenu.menus.removeElement(this);
            BaseMenu.popups.removeElement(this);
        }
    }

    /**
     * Renders the menu
     */
    public final void paint(Painter g) {
        // Skipped only when the screen's menu is both open and locked.
        if (!GameScreen.getInstance().menuOpen || !GameScreen.getInstance().menuLocked) {
            GameCanvas.resetTranslate(g);
            int x = menuX;
            int y = menuY;
            int w = menuWidth + 2;
            int h = menuHeight;
            
            // The box is drawn only when both coordinates are positive, or whenever the overlay is
            // visible. Its frame is menuWidth + 2 wide.
            if (x > 0 && y > 0 || GameCanvas.overlay.visible) {
                FramePainter.paintPopup(g, x, y, w, h, 16777215, false);
                
                if (currentItem != null) {
                    int offset;
                    // The offset is 1 when frameCount % 10 is 0 to 2, so the avatar bobs down one
                    // pixel for 3 of every 10 frames.
                    if (GameCanvas.frameCount % 10 > 2) {
                        offset = 0;
                    } else {
                        offset = 1;
                    }
                    
                    ImageCache.drawSprite(g, currentItem.avatarId, menuX + 14, menuY + offset, 0,
                                         Anchors.itemIcon);
                }
                
                if (iconId != 0) {
                    int offset;
                    if (GameCanvas.frameCount % 10 > 2) {
                        offset = 0;
                    } else {
                        offset = 1;
                    }
                    
                    // Same bob rhythm as the avatar; the icon is centered horizontally, 15 pixels
                    // above the box bottom.
                    ImageCache.drawSprite(g, iconId, menuX + w / 2, 
                                         menuY + menuHeight - 15 + offset, 0, Anchors.footerIcon);
                }
                
                // Clips the text to the box minus a 16-pixel bottom strip and shifts it up by the
                // scroller's offset; the reset after the stars undoes this.
                if (scroller != null) {
                    g.setClip(x, y, w, h - 16);
                    g.translate(0, -scroller.offsetY);
                }
                
                int translateX = 0;
                int translateY = 0;
                
                // The current translation is saved so it can be restored after the lines. The clip
                // starts 1 pixel below the top, and the text shifts by the static scrollPosition
                // shared by all popups.
                if (scrollable) {
                    translateX = g.getTranslateX();
                    translateY = g.getTranslateY();
                    g.setClip(x, y + 1, w, h - 17);
                    g.translate(0, -scrollPosition);
                }
                
                // color code of the last tagged line, used by following untagged lines
                int color = -1;
                
                // Each line sits 12 pixels below the one before it. Lines starting with the first
                // decoded marker draw a 1-pixel black rule instead of text.
                for (int idx = 0; idx < lines.length; idx++) {
                    if (lines[idx].startsWith(StringDecoder.decode(""))) {
                        g.setColor(0);
                        g.fillRect(x + 10, menuY + textY + idx * 12 + 6, w - 20, 1);
                    } else {
                        BitmapFont font = GameFont.white;
                        
                        // Anchor 2 draws at the box center and anchor 1 draws 5 pixels from the
                        // right edge. A parsed anchor with any other value draws no text for that
                        // line.
                        int anchor = 2;
                        String label = lines[idx];
                        
                        int colorValue;
                        // A tagged line is split on a decoded separator. With 3 pieces the text is
                        // piece 2; with 4 pieces the anchor is piece 3's predecessor and the text
                        // is piece 3. Piece 1 is always parsed as the color and is remembered in
                        // color, so untagged lines that follow keep it.
                        if (lines[idx].startsWith(StringDecoder.decode(""))) {
                            String[] parts;
                            if ((parts = GameMath.split(lines[idx], StringDecoder.decode(""), 0)).length == 3) {
                                label = parts[2];
                            }
                            
                            if (parts.length == 4) {
                                label = parts[3];
                                anchor = Integer.parseInt(parts[2]);
                            }
                            
                            color = colorValue = Integer.parseInt(parts[1]);
                        } else {
                            colorValue = color;
                        }
                        
                        // Codes -1 to 5, 7, 8 and 9 pick fonts, with 8 and 9 both picking gray.
                        // Code 6 and any other value leave the white font.
                        switch (colorValue) {
                            case -1:
                                font = GameFont.white;
                                break;
                            case 0:
                                font = GameFont.red;
                                break;
                            case 1:
                                font = GameFont.green;
                                break;
                            case 2:
                                font = GameFont.blue;
                                break;
                            case 3:
                                font = GameFont.yellow;
                                break;
                            case 4:
                                font = GameFont.cyan;
                                break;
                            case 5:
                                font = GameFont.magenta;
                                break;
                            case 7:
                                font = GameFont.black;
                                break;
                            case 8:
                                font = GameFont.gray;
                                break;
                            case 9:
                                font = GameFont.gray;
                                break;
                            default:
                                break;
                        }
                        
                        // For a countdown line, the second piece of the first split is split
                        // again. Its element 1 gives the starting number and its element 2 the
                        // text after the number.
                        if (lines[idx].startsWith(StringDecoder.decode(""))) {
                            String[] parts = GameMath.split(GameMath.split(lines[idx], StringDecoder.decode(""), 0)[1],
                                                         StringDecoder.decode(""), 1);
                            
                            // A countdown of 0 means not started, so the start value is loaded.
                            // After that it drops by one whenever at least 1000 ms have passed
                            // since lastStep. The clock marks are static, so all popups share
                            // them, and reaching 0 reloads the start value on the next paint.
                            if (countdown == 0) {
                                countdown = Integer.parseInt(parts[1]);
                            } else if ((lastCheck = Clock.now()) - lastStep >= 1000L) {
                                lastStep = lastCheck;
                                countdown--;
                            }
                            
                            // Draws the current number, a decoded separator and the text at the
                            // box center. Example: menuY 100, textY 0, topPadding 5 and idx 2 give
                            // y = 100 + 24 - 5 + 12 = 131.
                            font.drawString(g, new StringBuffer().append(countdown)
                                              .append(StringDecoder.decode("")).append(parts[2]).toString(),
                                          menuX + menuWidth / 2,
                                          menuY + textY + idx * 12 - topPadding + 12, anchor);
                        } else {
                            if (anchor == 2) {
                                font.drawString(g, label, menuX + menuWidth / 2, 
                                              menuY + textY + idx * 12 - topPadding + 12, 
                                              anchor);
                            }
                            
                            if (anchor == 1) {
                                font.drawString(g, label, menuX + menuWidth - 5, 
                                              menuY + textY + idx * 12 - topPadding + 12, 
                                              anchor);
                            }
                        }
                    }
                }
                
                // Restores the translation saved before the lines, so the stars are drawn
                // unscrolled.
                if (scrollable) {
                    GameCanvas.resetTranslate(g);
                    g.translate(translateX, translateY);
                }
                
                // More than 4 stars are split into two rows, with the top row taking the larger
                // half; e.g. 7 gives 4 on top and 3 below. Stars are 20 pixels apart, centered on
                // the box, then shifted right by one image width.
                if (starsTotal > 4) {
                    topRowStars = (starsTotal + 1) / 2;
                    bottomRowStars = starsTotal - topRowStars;
                    
                    for (int i = 0; i < topRowStars; i++) {
                        g.drawImage(Images.starEmpty, x + w / 2 - 
                                   topRowStars * 20 / 2 + i * 20 + 
                                   ImageUtil.imageWidth(Images.starEmpty), y + h - 17, 3);
                    }
                    
                    for (int i = 0; i < bottomRowStars; i++) {
                        g.drawImage(Images.starEmpty, x + w / 2 - 
                                   bottomRowStars * 20 / 2 + i * 20 + 
                                   ImageUtil.imageWidth(Images.starEmpty), y + h - 8, 3);
                    }
                    
                    // Filled stars are drawn over the empty ones. starImage is reset to the full
                    // image on every paint, because a bonus image set during the previous frame
                    // would otherwise carry over.
                    if (starsFilled > 0) {
                        starImage = Images.starFull;
                        if (starsFilled >= topRowStars) {
                            // Whatever does not fit in the top row goes to the bottom row.
                            // Example: 10 total and 9 filled give a full top row of 5 and 4 on the
                            // bottom.
                            remainingStars = starsFilled - topRowStars;
                            
                            for (int i = 0; i < topRowStars; i++) {
                                g.drawImage(starImage, x + w / 2 - 
                                           topRowStars * 20 / 2 + i * 20 + 
                                           ImageUtil.imageWidth(starImage), 
                                           y + h - 17, 3);
                            }
                            
                            for (int i = 0; i < remainingStars; i++) {
                                // Stars at overall position starLimit or later use the bonus
                                // image, and every star after the first such one keeps it. With
                                // the 10/9 example and starLimit 7, bottom stars 0 and 1 are full
                                // and 2 and 3 are bonus.
                                if (i + topRowStars >= starLimit) {
                                    starImage = Images.starBonus;
                                }
                                
                                g.drawImage(starImage, x + w / 2 - 
                                           bottomRowStars * 20 / 2 + i * 20 + 
                                           ImageUtil.imageWidth(starImage), 
                                           y + h - 8, 3);
                            }
                        } else {
                            // Fewer filled stars than the top row holds, so only part of the top
                            // row is filled and the bottom row stays empty.
                            for (int i = 0; i < starsFilled; i++) {
                                g.drawImage(starImage, x + w / 2 - 
                                           topRowStars * 20 / 2 + i * 20 + 
                                           ImageUtil.imageWidth(starImage), 
                                           y + h - 17, 3);
                            }
                        }
                    }
                } else {
                    // Four or fewer stars form a single row 13 pixels above the box bottom; this
                    // layout never uses the bonus image.
                    for (int i = 0; i < starsTotal; i++) {
                        g.drawImage(Images.starEmpty, x + w / 2 - 
                                   starsTotal * 20 / 2 + i * 20 + 
                                   ImageUtil.imageWidth(Images.starEmpty), y + h - 13, 3);
                    }
                    
                    if (starsFilled > 0) {
                        for (int i = 0; i < starsFilled; i++) {
                            g.drawImage(Images.starFull, x + w / 2 - 
                                       starsTotal * 20 / 2 + i * 20 + 
                                       ImageUtil.imageWidth(Images.starFull), 
                                       y + h - 13, 3);
                        }
                    }
                }
                
                // Returns the translation to the origin and the clip to the full screen, so the
                // commands are drawn in screen coordinates.
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                
                // The center command is painted on its own. The right command is painted only in
                // the call made with the left one.
                if (centerCommand != null) {
                    CommandPainter.paint(g, null, centerCommand, null);
                }
                
                if (leftCommand != null) {
                    CommandPainter.paint(g, leftCommand, null, rightCommand);
                }
            }
        }
    }
    
    /**
     * Renders only the text lines, shifted up by the given offset
     */
    public final void paintText(Painter g, int offset) {
        // Draws only the text lines with the same tag and countdown rules as paint, using overlay
        // fonts and a caller-given upward offset. It draws no frame, icons, stars or commands.
        int x = menuX;
        int y = menuY;
        int w = menuWidth;
        int translateX = g.getTranslateX();
        int translateY = g.getTranslateY();
        
        if (x > 0 && y > 0 || GameCanvas.overlay.visible) {
            g.translate(0, -offset);
            int color = -1;
            
            for (int idx = 0; idx < lines.length; idx++) {
                // Here the rule is white and sits 6 pixels above the line's y. Text y also lacks
                // paint's extra 12.
                if (lines[idx].startsWith(StringDecoder.decode(""))) {
                    g.setColor(16777215);
                    g.fillRect(x + 10, menuY + textY + idx * 12 - 6, w - 20, 1);
                } else {
                    BitmapFont font = GameFont.overlayDefault;
                    
                    int anchor = 2;
                    String label = lines[idx];
                    
                    int colorValue;
                    if (lines[idx].startsWith(StringDecoder.decode(""))) {
                        String[] parts;
                        if ((parts = GameMath.split(lines[idx], StringDecoder.decode(""), 0)).length == 3) {
                            label = parts[2];
                        }
                        
                        if (parts.length == 4) {
                            label = parts[3];
                            anchor = Integer.parseInt(parts[2]);
                        }
                        
                        color = colorValue = Integer.parseInt(parts[1]);
                    } else {
                        colorValue = color;
                    }
                    
                    // This map is smaller: -1 is default, 0 is accent, 1 is green and 2 is black.
                    // Any other code keeps overlayDefault.
                    switch (colorValue) {
                        case -1:
                            font = GameFont.overlayDefault;
                            break;
                        case 0:
                            font = GameFont.overlayAccent;
                            break;
                        case 1:
                            font = GameFont.green;
                            break;
                        case 2:
                            font = GameFont.black;
                            break;
                        default:
                            break;
                    }
                    
                    // Shares the countdown field and static clock with paint, so a popup drawn by
                    // both methods steps its count on whichever call comes first after each
                    // second.
                    if (lines[idx].startsWith(StringDecoder.decode(""))) {
                        String[] parts = GameMath.split(GameMath.split(lines[idx], StringDecoder.decode(""), 0)[1],
                                                     StringDecoder.decode(""), 1);
                        
                        if (countdown == 0) {
                            countdown = Integer.parseInt(parts[1]);
                        } else if ((lastCheck = Clock.now()) - lastStep >= 1000L) {
                            lastStep = lastCheck;
                            countdown--;
                        }
                        
                        font.drawString(g, new StringBuffer().append(countdown)
                                          .append(StringDecoder.decode("")).append(parts[2]).toString(),
                                      menuX + menuWidth / 2, menuY + textY + idx * 12 - topPadding, anchor);
                    } else {
                        if (anchor == 2) {
                            font.drawString(g, label, menuX + menuWidth / 2,
                                          menuY + textY + idx * 12 - topPadding, anchor);
                        }
                        
                        if (anchor == 1) {
                            font.drawString(g, label, menuX + menuWidth - 5,
                                          menuY + textY + idx * 12 - topPadding, anchor);
                        }
                    }
                }
            }
            
            // Restores the translation the caller had on entry; when the box is skipped, the
            // translation is never changed.
            GameCanvas.resetTranslate(g);
            g.translate(translateX, translateY);
        }
    }
    
    // =====================================================================
    // HELPER METHODS
    // =====================================================================
    
    /**
     * Scrolls the menu by the specified number of lines
     */
    private void scroll(int direction) {
        // Each step moves 12 pixels, clamped to the range 0 to scrollMax. Example: position 20 and
        // scrollMax 30 give 32 after scroll(1), which is then clamped to 30.
        if ((scrollPosition += direction * 12) < 0) {
            scrollPosition = 0;
        }
        if (scrollPosition > scrollMax) {
            scrollPosition = scrollMax;
        }
    }
    
    /**
     * Handles keys and pointer input
     */
    public final void updateInput() {
        if (scrollable) {
            // Clearing the pressed flags makes one key press scroll exactly one step.
            if (GameCanvas.keyPressed[8]) {
                GameCanvas.keyPressed[8] = false;
                scroll(1);
            }
            
            if (GameCanvas.keyPressed[2]) {
                GameCanvas.keyPressed[2] = false;
                scroll(-1);
            }
            
            if (GameCanvas.isPointerIn(menuX, 0, menuWidth + 2, menuHeight)) {
                if (GameCanvas.pointerDown) {
                    // The first frame of a press only records the pointer y. lastPointerY is reset
                    // to 0 on release, so a new drag does not jump.
                    if (lastPointerY == 0) {
                        lastPointerY = GameCanvas.pointerY;
                    }
                    
                    // Moving the pointer up increases the scroll position. Example: last 150 and
                    // now 140 give a delta of 10, so the position rises by 10, then it is clamped
                    // to 0 to scrollMax.
                    dragDelta = lastPointerY - GameCanvas.pointerY;
                    if (dragDelta != 0) {
                        scrollPosition += dragDelta;
                        lastPointerY = GameCanvas.pointerY;
                    }
                    
                    if (scrollPosition < 0) {
                        scrollPosition = 0;
                    }
                    
                    if (scrollPosition > scrollMax) {
                        scrollPosition = scrollMax;
                    }
                } else {
                    lastPointerY = 0;
                }
            }
        }
        
        if (scroller != null) {
            if (GameCanvas.mouseMoved) {
                scroller.handlePointer();
            }

            // Held keys move the scroller's target by 12 pixels per frame, clamped between 0 and
            // maxScroll.
            if (GameCanvas.keyHold[2]) {
                scroller.targetY -= 12;
                if (scroller.targetY < 0) {
                    scroller.targetY = 0;
                }
            }

            if (GameCanvas.keyHold[8]) {
                GameCanvas.keyPressed[8] = false;
                scroller.targetY += 12;
                if (scroller.targetY > scroller.maxScroll) {
                    scroller.targetY = scroller.maxScroll;
                }
            }
        }
        
        // Fires the first command present among center, left and right. Clearing key 5 here keeps
        // the left-command check below from firing a second time on the same press.
        if (GameCanvas.keyPressed[5] || Input.isPressed(GameCanvas.currentScreen.centerCommand)) {
            GameCanvas.keyPressed[5] = false;
            Input.focusedIndex = -1;
            
            if (centerCommand != null) {
                centerCommand.activate();
            } else if (leftCommand != null) {
                leftCommand.activate();
            } else if (rightCommand != null) {
                rightCommand.activate();
            }
        }
        
        // While the scroller holds the pointer, the left and right commands ignore input, so a
        // drag cannot trigger them.
        if (scroller == null || !scroller.pointerHeld) {
            if (leftCommand != null && (GameCanvas.keyPressed[12] || GameCanvas.keyPressed[5]
                    || Input.isPressed(leftCommand))) {
                // Clearing the pointer release and click flags stops the same tap from reaching
                // other handlers in this frame.
                GameCanvas.keyPressed[12] = false;
                GameCanvas.keyPressed[5] = false;
                GameCanvas.pointerReleased = false;
                GameCanvas.pointerClicked = false;
                
                leftCommand.activate();
                Input.focusedIndex = -1;
            }
            
            if (rightCommand != null && (GameCanvas.keyPressed[13] || Input.isPressed(rightCommand))) {
                GameCanvas.keyPressed[13] = false;
                GameCanvas.pointerReleased = false;
                GameCanvas.pointerClicked = false;
                
                rightCommand.activate();
                Input.focusedIndex = -1;
            }
        }
    }
    
    /**
     * Handles menu events
     */
    public final void handleEvent(int eventType, Object eventData) {
        // The event data is passed as a String to platformRequest. A failure is only printed, and
        // the app ends either way.
        if (eventType == 1000) {
            try {
                GameMidlet.instance.platformRequest((String) eventData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            GameMidlet.instance.notifyDestroyed();
            GameCanvas.exit();
        }

        // Clears the scroll popup's state. Setting currentPopup to null makes update remove the
        // popup on its next frame.
        if (eventType == 1001) {
            scroller = null;
            GameState.currentPopup = null;
            scrollPopup = null;
            GameScreen.current.visible = true;
            GameState.popupOpen = false;
            
            // Uses the static flag left by the most recently created popup: the group counter is
            // zeroed and only the group's first member goes to state 10.
            if (resetGroupOnClose) {
                GameScreen.current.group.counter = 0;
                GameScreen.current.group.first.state = 10;
            }
        }

        // Ignored during the input delay, which createMenu resets, so rapid presses cannot skip
        // pages.
        if (eventType == 8000) {
            if (inputDelay > 0) {
                return;
            }

            // Reads the static partsPopup rather than this, so it works whichever instance
            // receives the event even though the shared command was built with the first page.
            int newIndex = partsPopup.partIndex;
            newIndex++;

            if (newIndex >= partsPopup.parts.length) {
                GameState.currentPopup = null;
                partsPopup = null;
                GameScreen.current.visible = true;
                GameState.popupOpen = false;
                
                // A queued message starts a new chain and returns before the group reset.
                // showTitled runs createMenu, which has already overwritten resetGroupOnClose.
                if (pendingMessage != null) {
                    showTitled(pendingMessage, 100000, pendingItem);
                    pendingMessage = null;
                    pendingItem = null;
                    return;
                }
                
                if (resetGroupOnClose) {
                    GameScreen.current.group.counter = 0;

                    // Only members in state 10000000 go back to state 10; other states are left
                    // alone.
                    for (int idx = 0; idx < GameScreen.current.group.members.size(); idx++) {
                        if (((GroupMember) GameScreen.current.group.members.elementAt(idx)).state == 10000000) {
                            ((GroupMember) GameScreen.current.group.members.elementAt(idx)).state = 10;
                        }
                    }
                }

                return;
            }

            // createMenu makes the new page current, so the old page is removed on its next
            // update. The lifetime carried over has already counted down by the frames the old
            // page was shown.
            GameMenu newMenu = createMenu(partsPopup.parts[newIndex], partsPopup.lifetime, partsPopup.currentItem);
            newMenu.partIndex = newIndex;
            newMenu.parts = partsPopup.parts;
            newMenu.centerCommand = partsPopup.centerCommand;
            // Example: with 3 parts, page index 1 keeps next and index 2 switches to close. Since
            // the command object is shared, the label change shows on the page that owns it.
            if (newIndex == partsPopup.parts.length - 1) {
                newMenu.centerCommand.text = Texts.close;
            }
            partsPopup = newMenu;
        }
    }
}
