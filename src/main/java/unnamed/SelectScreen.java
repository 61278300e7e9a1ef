/*
 * Runs an item-picking screen: a fixed panel with a row of five slots that pages through a list of
 * items, a preview and gauge for the focused item, a growing description box and three buttons.
 * init stores the list, builds the kind-1 subset with filterItems and fills pageItemIds for page
 * 1; showingAll decides which of the two lists drives paging and lookups. Each frame update
 * resolves the focused item from pageItemIds and derives gauge and title-bar fill sizes, updateKey
 * runs handleInput to turn taps and keys into focus moves, page turns, scrolling and commands, and
 * paint draws the result. Most state is static and shared through the singleton, so the
 * constructor must run before filterItems or setCategory, since it creates the lists and the
 * layout.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * Singleton screen whose layout is computed once in the constructor from a fixed 200x219 panel
 * centred on the screen size at that moment.
 */
public final class SelectScreen extends BaseScreen {

    /**
     * Created lazily by getInstance; the public constructor also overwrites the static images,
     * layout and lists each time it runs.
     */
    private static SelectScreen instance;

    /**
     * True while allItems drives paging and lookups, false while visibleItems (kind 1 only) does;
     * the constructor and init set it true and command 0 flips it.
     */
    private static boolean showingAll;

    /**
     * Frames are picked by item grade, with frame 7 as the focus overlay and frame 8 as the kind-1
     * overlay; emptySlotSprite uses frame 0 normally and frame 1 when focused.
     */
    private static ImageSprite slotSprite;
    private static ImageSprite emptySlotSprite;
    public static ImageSprite closeButton;

    private static Image imgPanel;
    private static Image imgDescriptionBox;
    private static Image imgPrevArrow;
    private static Image imgNextArrow;
    private static Image imgFocusMarker;
    private static Image imgUnleveled;
    private static Image imgMiddleButton;
    private static Image imgFilterIcon;
    private static Image imgRightButton;
    private static Image imgLeftButton;
    private static Image imgGauge;
    private static Image imgGaugeFill;
    private static Image imgTitleBar;
    private static Image imgTitleFill;

    /**
     * Indexed by currentItem.grade in paint, so grades must be 0 to 6; any other value throws and
     * is swallowed by paint's catch.
     */
    private static Image[] numberImages;

    /**
     * panelX centres a width of panelWidth + 40, so the panel sits 20 px left of centre: on a
     * 320-wide screen 160 - 120 = 40, and the panel spans 40 to 240.
     */
    private static int panelX, panelY;
    private static int panelWidth, panelHeight;

    // Position of the item preview inside the panel.
    private static int itemPreviewX;
    private static int itemPreviewY;

    /**
     * With descriptionX = panelX + 119 and a width of 120, the box ends at panelX + 239, inside
     * the extra 40 px reserved to the right of the panel.
     */
    public static int descriptionX;
    public static int descriptionY;
    public static int descriptionWidth;

    // Scroll position of the item description text.
    private static int scrollOffset;

    // Height of the description box; grows back to 80 after each change.
    public static int descriptionHeight;

    /**
     * Shared y of all three buttons, 22 px above the panel's bottom edge.
     */
    private static int buttonY;

    /**
     * Index i is also the command number passed to handleCommand: 0 toggles the filter, 1 selects
     * the item, 2 closes; buttonPress[i] is 1 while pressed and shifts that button down by 1 px
     * when drawn.
     */
    private static int[] buttonX = new int[0];
    private static int[] buttonPress = new int[0];

    /**
     * Entry 0 is the previous-page arrow and entry 2 the next-page arrow; entry 1 is null and
     * never read.
     */
    private static int[][] arrowPositions;
    /**
     * Slot i sits at x = panelX + 17 + 34i, so slot 4 is at panelX + 153, all 62 px above the
     * panel bottom.
     */
    private static int[][] slotPositions;

    // Ids of the items shown on the current page, -1 for an empty slot.
    private static int[] pageItemIds = {-2, -1, 0, 1, 2};

    /**
     * update lowers this by 1 on even frames while frameCount % 10 < 6 (frames 0, 2 and 4 bring it
     * to -3) and resets it to 0 for frames 6 to 9, bobbing the focused slot.
     */
    private int bobOffset;

    /**
     * Pressed offsets for the arrows: index 0 for previous, index 1 for next (drawn at
     * arrowPositions[2]).
     */
    private int[] arrowPress;

    /**
     * One-based page number; pageCount is ceil(size / 5) of the active list and is recomputed by
     * init, handleCommand and turnPage.
     */
    private int currentPage;
    private int pageCount;
    /**
     * Column 0 to 4 into pageItemIds of the focused slot.
     */
    private int focusIndex = 0;

    /**
     * allItems is the list given to init; visibleItems is its kind-1 subset, rebuilt by
     * filterItems.
     */
    public static LoggedVector allItems;
    public static LoggedVector visibleItems;

    /**
     * Read by update as a share of allItems.size() to size the title-bar fill.
     */
    private static int selectedCategory;

    /**
     * Re-resolved on every update; when null, update returns early and paint skips the preview,
     * gauge and description.
     */
    private Item currentItem;

    /**
     * lastPointerX of 0 means no drag anchor, so the next pointer move starts a new drag.
     */
    private int dragDelta = 0;
    private int lastPointerX = 0;

    /**
     * progressWidth clips the title fill; gaugeBottom is the fixed lower edge of the gauge fill
     * and gaugeHeight its visible height in pixels.
     */
    private int progressWidth;
    private int gaugeBottom;
    private int gaugeHeight;

    public static SelectScreen getInstance() {
        if (instance == null) instance = new SelectScreen();
        return instance;
    }

    public SelectScreen() {
        showingAll = true;

        // The slot sheet is cut into 28x28 cells, empty slots into 30x30 cells and the close
        // button into 11x11 cells.
        Image imgSlots = ImageLoader.load(StringDecoder.decode(""));
        Image imgEmptySlots = ImageLoader.load(StringDecoder.decode(""));
        Image imgCloseBtn = ImageLoader.load(StringDecoder.decode(""));

        slotSprite = new ImageSprite(imgSlots, 28, 28);
        emptySlotSprite = new ImageSprite(imgEmptySlots, 30, 30);
        closeButton = new ImageSprite(imgCloseBtn, 11, 11);

        imgPanel = ImageLoader.load(StringDecoder.decode(""));
        imgPrevArrow = ImageLoader.load(StringDecoder.decode(""));
        imgNextArrow = ImageLoader.load(StringDecoder.decode(""));
        imgFocusMarker = ImageLoader.load(StringDecoder.decode(""));
        imgUnleveled = ImageLoader.load(StringDecoder.decode(""));
        imgMiddleButton = ImageLoader.load(StringDecoder.decode(""));

        numberImages = new Image[7];
        for (int i = 0; i < 7; i++) {
            // The number i + 7 (7 to 13) sits between two decoded parts of each image name.
            numberImages[i] = ImageLoader.load(StringDecoder.decode("") + (i + 7) + StringDecoder.decode(""));
        }

        imgFilterIcon = ImageLoader.load(StringDecoder.decode(""));
        imgRightButton = ImageLoader.load(StringDecoder.decode(""));
        imgLeftButton = ImageLoader.load(StringDecoder.decode(""));
        imgDescriptionBox = ImageLoader.load(StringDecoder.decode(""));

        imgGaugeFill = ImageLoader.load(StringDecoder.decode(""));
        imgTitleBar = ImageLoader.load(StringDecoder.decode(""));
        imgTitleFill = ImageLoader.load(StringDecoder.decode(""));
        imgGauge = ImageLoader.load(StringDecoder.decode(""));

        panelWidth = 200;
        panelHeight = 219;

        panelX = GameCanvas.screenWidth / 2 - (panelWidth + 40) / 2;
        panelY = GameCanvas.screenHeight / 2 - panelHeight / 2;

        descriptionX = panelX + panelWidth - 81;
        descriptionY = panelY + 29;
        descriptionWidth = 120;
        descriptionHeight = 80;

        // Both arrows are 52 px above the panel bottom, the previous one 4 px from the left edge
        // and the next one 14 px from the right.
        arrowPositions = new int[][]{{panelX + 4, panelY + panelHeight - 52}, null, {panelX + panelWidth - 14, panelY + panelHeight - 52}};
        slotPositions = new int[5][];
        for (int i = 0; i < 5; i++) {
            slotPositions[i] = new int[]{panelX + 17 + i * 34, panelY + panelHeight - 62};
        }

        arrowPress = new int[2];
        bobOffset = 0;

        itemPreviewX = panelX + 73;
        // With panelHeight 219 this is panelY + 109 + 5 = panelY + 114.
        itemPreviewY = panelY + panelHeight / 2 + 5;

        buttonY = panelY + panelHeight - 22;

        buttonX = new int[]{panelX + panelWidth / 2 - 48, panelX + panelWidth / 2 - 8, panelX + panelWidth / 2 + 32};
        buttonPress = new int[3];

        // The gauge image is drawn at descriptionY + 10, so its fill is clipped upward from 70 px
        // below that point.
        gaugeBottom = descriptionY + 10 + 70;

        gaugeHeight = 0;

        // Empty lists let size() calls work before init provides real data.
        allItems = new LoggedVector(StringDecoder.decode(""));
        visibleItems = new LoggedVector(StringDecoder.decode(""));

        currentPage = 1;
        pageCount = 2;
    }

    /**
     * Resets to page 1 with the middle slot focused; filterItems has to run before refreshPage,
     * because refreshPage reads visibleItems whenever showingAll is false.
     */
    public final void init(LoggedVector items, int category, int marketType) {
        allItems = items;

        selectedCategory = category;
        currentPage = 1;
        focusIndex = 2;

        showingAll = true;
        filterItems();
        refreshPage();
        if (showingAll) {
            // Ceiling division: 12 items give 12 / 5 + 1 = 3 pages, 10 give exactly 2, and an
            // empty list gives 0.
            pageCount = items.size() / 5 + (items.size() % 5 > 0 ? 1 : 0);
        } else {
            pageCount = visibleItems.size() / 5 + (visibleItems.size() % 5 > 0 ? 1 : 0);
        }
    }

    /**
     * Only the index is stored; it changes the title-bar fill on the next update.
     */
    public static void setCategory(int catIndex, int unlockFilter) {
        selectedCategory = catIndex;
    }

    /**
     * Builds a new list instead of clearing the old one, holding the non-null kind-1 elements of
     * allItems in their original order.
     */
    public static void filterItems() {
        visibleItems = new LoggedVector(StringDecoder.decode(""));
        for (int i = 0; i < allItems.size(); i++) {
            Item item;
            if ((item = (Item) allItems.elementAt(i)) != null && item.kind == 1) {
                visibleItems.addElement(item);
            }
        }
    }

    /**
     * Copies the ids of the active list's entries (currentPage - 1) * 5 to +4 into the five slots,
     * with -1 past the end; page 3 of 12 items fills slots 0 and 1 from entries 10 and 11 and sets
     * slots 2 to 4 to -1. A null element leaves that slot's earlier id unchanged.
     */
    private void refreshPage() {
        LoggedVector sourceList = visibleItems;
        if (showingAll) sourceList = allItems;

        int pageStart = (currentPage - 1) * 5;
        int pageEnd = pageStart + 5;

        for (int i = pageStart; i < pageEnd; i++) {
            if (i >= sourceList.size()) {
                pageItemIds[i - pageStart] = -1;
            } else {
                Item item;
                if ((item = (Item) sourceList.elementAt(i)) != null) {
                    pageItemIds[i - pageStart] = item.id;
                }
            }
        }

        ScreenManager.getInstance();
    }

    public final void update() {
        try {
            // Grows the description box by 4 px per frame up to 80, so a reset to 0 replays the
            // reveal over 20 frames; a value of 78 would step to 82 and be clamped.
            if (descriptionHeight < 80 && (descriptionHeight += 4) > 80) {
                descriptionHeight = 80;
            }

            // Looks in the same list that filled pageItemIds, so the result matches the slot drawn
            // as focused.
            currentItem = Item.find(visibleItems, pageItemIds[focusIndex]);
            if (showingAll) {
                currentItem = Item.find(allItems, pageItemIds[focusIndex]);
            }

            Renderer.getInstance().update();

            if (GameCanvas.frameCount % 10 < 6) {
                if (GameCanvas.frameCount % 2 == 0) bobOffset--;
            } else {
                bobOffset = 0;
            }

            if (currentItem == null) {
                return;
            }
            // Multiplies before dividing to keep integer precision: progress 30 of 60 gives 50
            // percent, and a 40 px fill image gives 50 * 40 / 100 = 20 px. A maxProgress of 0
            // throws and is caught below, keeping the old values.
            gaugeHeight = currentItem.progress * 100 / currentItem.maxProgress * imgGaugeFill.getHeight() / 100;
            // Category 3 with 12 items gives 300 / 12 = 25 percent, so an 80 px fill shows 20 px;
            // an empty allItems throws into the same catch.
            progressWidth = selectedCategory * 100 / allItems.size() * imgTitleFill.getWidth() / 100;
        } catch (Exception e) {
            // Any exception in the frame update is printed and the frame simply ends.
            System.out.println(StringDecoder.decode("") + e.toString());
        }
    }

    public final void handleInput() {
        // Nothing is handled during a transition; pointer input also needs soundOn and no popup or
        // menu showing, while the key checks below skip that condition.
        if (!Transition.running) {
            if (GameCanvas.soundOn && !Popup.getInstance().visible && !GameCanvas.menu.isShowing) {
                SelectScreen currentScreen = this;
                if (!GameCanvas.pointerDown) {
                    // Releasing the pointer clears every pressed offset so buttons and arrows draw
                    // raised again.
                    buttonPress[0] = 0;
                    buttonPress[1] = 0;
                    buttonPress[2] = 0;
                    arrowPress[0] = 0;
                    arrowPress[1] = 0;
                } else {
                    for (int i = 0; i < 5; i++) {
                        // The 30x30 hit box is wider than the 28 px cell; choosing a new slot
                        // restarts the description reveal without resetting the scroll.
                        if (GameCanvas.isPointerIn(slotPositions[i][0], slotPositions[i][1], 30, 30) && GameCanvas.pointerDown && GameCanvas.pointerPressed && i != currentScreen.focusIndex) {
                            currentScreen.focusIndex = i;
                            descriptionHeight = 0;
                        }
                    }

                    // The hit box extends 5 px around the arrow; a release only shows the pressed
                    // offset, and a press turns the page once and clears it.
                    if (GameCanvas.isPointerIn(arrowPositions[0][0] - 5, arrowPositions[0][1] - 5, 20, 20)) {
                        if (GameCanvas.pointerReleased) currentScreen.arrowPress[0] = 1;
                        if (GameCanvas.pointerDown && GameCanvas.pointerPressed) {
                            currentScreen.turnPage(0);
                            currentScreen.arrowPress[0] = 0;
                        }
                    }

                    if (GameCanvas.isPointerIn(arrowPositions[2][0] - 5, arrowPositions[2][1] - 5, 20, 20)) {
                        if (GameCanvas.pointerReleased) currentScreen.arrowPress[1] = 1;
                        if (GameCanvas.pointerDown && GameCanvas.pointerPressed) {
                            currentScreen.turnPage(1);
                            currentScreen.arrowPress[1] = 0;
                        }
                    }

                    // Buttons use the same 20x20 hit test, and the button index is the command
                    // number.
                    for (int i = 0; i < buttonX.length; i++) {
                        if (GameCanvas.isPointerIn(buttonX[i] - 5, buttonY - 5, 20, 20)) {
                            if (GameCanvas.pointerReleased) buttonPress[i] = 1;
                            if (GameCanvas.pointerDown && GameCanvas.pointerPressed) {
                                currentScreen.handleCommand(i);
                                buttonPress[i] = 0;
                            }
                        }
                    }
                }
                // Dragging inside the description box scrolls its text.
                if (GameCanvas.isPointerIn(descriptionX, 0, descriptionWidth, descriptionY + descriptionHeight)) {
                    if (GameCanvas.mouseMoved) {
                        // The first move in the box only sets the anchor, so the first delta is 0.
                        if (currentScreen.lastPointerX == 0) currentScreen.lastPointerX = GameCanvas.pointerX;

                        // Dragging left raises the offset: an anchor of 100 and a pointer at 90
                        // scroll by 10.
                        currentScreen.dragDelta = currentScreen.lastPointerX - GameCanvas.pointerX;

                        if (currentScreen.dragDelta != 0) {
                            scrollOffset += currentScreen.dragDelta;
                            currentScreen.lastPointerX = GameCanvas.pointerX;
                        }

                        // The offset is kept within 0 and the description's maxScroll.
                        if (scrollOffset < 0) {
                            scrollOffset = 0;
                        }

                        if (currentScreen.currentItem != null && currentScreen.currentItem.description != null && scrollOffset > currentScreen.currentItem.description.maxScroll) {
                            scrollOffset = currentScreen.currentItem.description.maxScroll;
                        }
                    } else {
                        // With no movement the anchor is cleared, so a later drag does not jump by
                        // the distance moved in between.
                        currentScreen.lastPointerX = 0;
                    }
                }
            }

            // Keypad: 8/2 scroll the description, 4/6 move the focus.
            if (GameCanvas.keyPressed[8]) {
                // Each flag is cleared before its action so a held key acts once per press.
                GameCanvas.keyPressed[8] = false;
                scrollDescription(1);
            }

            if (GameCanvas.keyPressed[2]) {
                GameCanvas.keyPressed[2] = false;
                scrollDescription(-1);
            }

            if (GameCanvas.keyPressed[4]) {
                GameCanvas.keyPressed[4] = false;
                // Key 4 moves the focus left (direction 1) and key 6 moves it right (direction 0).
                moveFocus(1);
            }

            if (GameCanvas.keyPressed[6]) {
                GameCanvas.keyPressed[6] = false;
                moveFocus(0);
            }

            // Keys 12, 5 and 13 run commands 0, 1 and 2, the same as the three buttons.
            if (GameCanvas.keyPressed[12]) {
                GameCanvas.keyPressed[12] = false;
                handleCommand(0);
            }

            if (GameCanvas.keyPressed[5]) {
                GameCanvas.keyPressed[5] = false;
                handleCommand(1);
            }

            if (GameCanvas.keyPressed[13]) {
                handleCommand(2);
            }

            // Runs after every key check in each frame that is not blocked by a transition.
            GameCanvas.resetKeys();
        }
    }

    /**
     * Command 0 switches lists and starts again at page 1, slot 0 with a fresh reveal; command 1
     * sends the focused item's id with type 1 if an item is focused; command 2 closes the
     * renderer; other values do nothing.
     */
    private void handleCommand(int command) {
        if (command == 0) {
            showingAll = !showingAll;
            currentPage = 1;
            focusIndex = 0;

            if (showingAll) {
                pageCount = allItems.size() / 5 + (allItems.size() % 5 > 0 ? 1 : 0);
            } else {
                pageCount = visibleItems.size() / 5 + (visibleItems.size() % 5 > 0 ? 1 : 0);
            }
            refreshPage();
            descriptionHeight = 0;
        } else if (command == 1) {
            if (currentItem != null) {
                Service.getInstance().selectItem((byte) 1, currentItem.id);
            }
        } else if (command == 2) {
            Renderer.getInstance().close();
        }
        ScreenManager.getInstance();
    }

    /**
     * Direction 0 goes back and any other value goes forward, clamped to 1 to pageCount; the
     * focused column is kept, so on a short last page it can land on an empty slot.
     */
    private void turnPage(int direction) {
        if (showingAll) {
            pageCount = allItems.size() / 5 + (allItems.size() % 5 > 0 ? 1 : 0);
        } else {
            pageCount = visibleItems.size() / 5 + (visibleItems.size() % 5 > 0 ? 1 : 0);
        }
        int targetPage = currentPage;
        if (direction == 0) {
            if (currentPage == 1) return;
            if (--targetPage <= 0) targetPage = 1;
        } else {
            if (currentPage == pageCount) return;
            targetPage++;
            if (targetPage > pageCount) targetPage = pageCount;
        }
        if (targetPage != currentPage) {
            currentPage = targetPage;
            refreshPage();
        }
    }

    /**
     * Each step moves the text 12 px, clamped to 0 and the description's maxScroll.
     */
    private void scrollDescription(int direction) {
        if ((scrollOffset += direction * 12) < 0) scrollOffset = 0;

        if (currentItem != null && currentItem.description != null && scrollOffset > currentItem.description.maxScroll) {
            scrollOffset = currentItem.description.maxScroll;
        }
    }

    /**
     * Direction 0 moves right and any other value moves left, crossing pages at the row ends: slot
     * 4 on page 1 of 3 goes to slot 0 of page 2, while slot 4 on the last page stays put and
     * resets nothing.
     */
    private void moveFocus(int direction) {
        int targetCol = focusIndex;
        int targetPage = currentPage;

        if (direction == 0) {
            targetCol++;
        } else {
            targetCol--;
        }

        if (targetCol >= pageItemIds.length) {
            if (currentPage < pageCount) {
                targetCol = 0;
                targetPage++;
            } else {
                targetCol = pageItemIds.length - 1;
            }
        }

        if (targetCol < 0) {
            if (currentPage > 1) {
                targetCol = pageItemIds.length - 1;
                targetPage--;
            } else {
                targetCol = 0;
            }
        }

        if (targetCol != focusIndex) {
            focusIndex = targetCol;
            scrollOffset = 0;
            descriptionHeight = 0;
        }

        if (targetPage != currentPage) {
            currentPage = targetPage;
            refreshPage();
        }
    }

    public final void paint(Painter g) {
        try {
            Renderer.getInstance().paint(g);
            g.translate(-Renderer.cameraX, -Renderer.cameraY);
            g.translate(0, GameCanvas.screenOffsetY);

            GameCanvas.resetTranslate(g);

            g.drawImage(imgPanel, panelX, panelY, 0);

            // The title bar is centred on the panel and straddles its top edge; its fill starts 13
            // px in and is clipped to progressWidth, so the visible part tracks the category
            // share.
            g.drawImage(imgTitleBar, panelX + panelWidth / 2 - ImageUtil.imageWidth(imgTitleBar) / 2, panelY - ImageUtil.imageHeight(imgTitleBar) / 2 - 2, 0);
            g.setClip(panelX + panelWidth / 2 - ImageUtil.imageWidth(imgTitleBar) / 2 + 13, panelY - ImageUtil.imageHeight(imgTitleBar) / 2 + 3, progressWidth, ImageUtil.imageHeight(imgTitleBar));
            g.drawImage(imgTitleFill, panelX + panelWidth / 2 - ImageUtil.imageWidth(imgTitleBar) / 2 + 13, panelY - ImageUtil.imageHeight(imgTitleBar) / 2 + 3, 0);

            GameCanvas.resetTranslate(g);

            g.drawImage(imgLeftButton, buttonX[0], buttonY + buttonPress[0], 0);
            g.drawImage(imgMiddleButton, buttonX[1], buttonY + buttonPress[1], 0);
            g.drawImage(imgRightButton, buttonX[2], buttonY + buttonPress[2], 0);

            // The same 17x17 region is drawn with transform argument 0 or 1, depending on which
            // list is active.
            if (showingAll) {
                g.drawRegion(imgFilterIcon, 0, 0, 17, 17, 0, buttonX[1], buttonY + buttonPress[1], 0);
            } else {
                g.drawRegion(imgFilterIcon, 0, 0, 17, 17, 1, buttonX[1], buttonY + buttonPress[1], 0);
            }

            if (currentItem != null) {
                g.setClip(panelX + 30, panelY + 13, panelWidth - 60, panelHeight / 2);

                Item item = currentItem;
                int previewY = itemPreviewY;
                int previewX = itemPreviewX;

                // Each paint advances the item's own frame counter and wraps it, so with three
                // frames it runs 0, 1, 2, 0.
                item.frameIndex++;
                if (item.frameIndex > item.frames.length - 1) {
                    item.frameIndex = 0;
                }

                // Render type 0 draws from the shared model sprite; while that sprite is missing,
                // a reload is requested at most once every 1500 ms through nextLoadTime.
                if (item.renderType == 0) {
                    if (ModelStore.entries[item.model.spriteId] != null) {
                        if (ModelStore.entries[item.model.spriteId].sprite != null) {
                            ModelStore.entries[item.model.spriteId].sprite.draw(g, item.frames[item.frameIndex], previewX, previewY, 0, 0);
                        } else if (item.nextLoadTime - GameCanvas.time < 0L) {
                            item.nextLoadTime = GameCanvas.time + 1500L;
                            item.model.reload();
                        }
                    }
                } else if (item.animation != null) {
                    item.animation.draw(g, previewX, previewY, 1, item.frames[item.frameIndex], true);
                }

                GameCanvas.resetTranslate(g);
                BitmapFont.TITLE.drawString(g, (currentItem.level > 0 ? (StringDecoder.decode("") + currentItem.level + StringDecoder.decode("")) : StringDecoder.decode("")) + currentItem.name, panelX + panelWidth / 2, panelY + 15, 2);
                BitmapFont.small.drawString(g, StringDecoder.decode("") + currentItem.info, panelX + 30, descriptionY - 2, 0);

                // Gauge of the item's progress: empty track, then the filled part clipped to its height.
                g.drawImage(imgGauge, panelX + 36, descriptionY + 10, 0);
                // The clip runs from gaugeBottom - gaugeHeight down to gaugeBottom, so the fill
                // shows from the bottom up; a height of 20 shows rows descriptionY + 60 to + 80.
                g.setClip(panelX + 36, gaugeBottom - gaugeHeight, 7, gaugeHeight);
                g.drawImage(imgGaugeFill, panelX + 36, descriptionY + 10, 0);

                GameCanvas.resetTranslate(g);

                g.drawImage(numberImages[currentItem.grade], panelX + 39 - 5 + 14, descriptionY + 12, 0);
            }

            // Clipping to descriptionHeight + 8 reveals the box gradually as update grows the
            // height.
            g.setClip(descriptionX, descriptionY, descriptionWidth + 5, descriptionHeight + 8);

            if (currentItem != null) {
                g.drawImage(imgDescriptionBox, descriptionX, descriptionY, 0);
            }

            GameCanvas.resetTranslate(g);

            g.setClip(descriptionX, descriptionY + 1, descriptionWidth, descriptionHeight + 5);

            if (currentItem != null && currentItem.description != null) {
                // Without text lines the paint returns here, so the arrows and slots are not drawn
                // in that frame.
                if (currentItem.description.lines == null) return;
                currentItem.description.draw(g, scrollOffset);
            }

            GameCanvas.resetTranslate(g);

            // Equivalent to showingAll || visibleItems.size() > 5; each arrow is drawn only when a
            // page exists in its direction.
            if ((!showingAll && visibleItems.size() > 5) || showingAll) {
                if (currentPage > 1) {
                    g.drawImage(imgPrevArrow, arrowPositions[0][0], arrowPositions[0][1] + arrowPress[0], 0);
                }
                if (currentPage < pageCount) {
                    g.drawImage(imgNextArrow, arrowPositions[2][0], arrowPositions[2][1] + arrowPress[1], 0);
                }
            }

            for (int i = 0; i < pageItemIds.length; i++) {
                int bob = 0;
                int lift = 0;
                int emptyFrame = 0;

                // The focused slot is lifted 10 px plus the bob offset, gets the marker and uses
                // the highlighted empty-slot frame.
                if (i == focusIndex) {
                    bob = bobOffset;
                    lift = -10;
                    emptyFrame = 1;
                    g.drawImage(imgFocusMarker, slotPositions[i][0] + 10, slotPositions[i][1] + bobOffset + 29 - 10, 0);
                }

                Item slotItem = Item.find(visibleItems, pageItemIds[i]);

                if (showingAll) {
                    slotItem = Item.find(allItems, pageItemIds[i]);
                }

                if (slotItem != null) {
                    // The background frame follows the item grade, and the focus (7) and kind-1
                    // (8) overlays are drawn on top in that order.
                    slotSprite.drawFrame(slotItem.grade, slotPositions[i][0], slotPositions[i][1] + bob + lift, 0, 0, g);
                    BitmapFont.normal.drawString(g, slotItem.label, slotPositions[i][0] + 14, slotPositions[i][1] + 14 + bob + lift, 0);
                    slotItem.draw(g, slotPositions[i][0], slotPositions[i][1] + bob + lift);

                    if (slotItem.level == 0) {
                        g.drawImage(imgUnleveled, slotPositions[i][0], slotPositions[i][1] + bob + lift, 0);
                    }
                    if (i == focusIndex) {
                        slotSprite.drawFrame(7, slotPositions[i][0], slotPositions[i][1] + bob + lift, 0, 0, g);
                    }
                    if (slotItem.kind == 1) {
                        slotSprite.drawFrame(8, slotPositions[i][0], slotPositions[i][1] + bob + lift, 0, 0, g);
                    }
                } else {
                    // Shifted by 1 px because empty cells are 30 px against 28 px for filled ones.
                    emptySlotSprite.drawFrame(emptyFrame, slotPositions[i][0] - 1, slotPositions[i][1] - 1 + bob + lift, 0, 0, g);
                }
            }
        } catch (Exception e) {
            System.out.println(StringDecoder.decode("") + e.toString());
        }
    }

    /**
     * Activates the shared renderer before showing the screen through the base class.
     */
    public final void onEnter() {
        Renderer.active = true;
        super.show();
    }

    /** The canvas hands the keys and taps of each frame to handleInput. */
    public final void updateKey() {
        handleInput();
    }
}
