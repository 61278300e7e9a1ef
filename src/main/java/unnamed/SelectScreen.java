package unnamed;

import javax.microedition.lcdui.Image;

import main.Game;

public final class SelectScreen extends BaseScreen {

    private static SelectScreen instance;

    private static boolean showingAll;

    private static ImageSprite leftButton;
    private static ImageSprite rightButton;
    public static ImageSprite closeButton;

    private static Image imgTopLeft;
    private static Image imgBottomRight;
    private static Image imgTopRight;
    private static Image imgBottomLeft;
    private static Image imgTabLeft;
    private static Image imgTabRight;
    private static Image imgTabCenter;
    private static Image imgCursor;
    private static Image imgCursorAlt;
    private static Image imgCursorDim;
    private static Image imgScrollBar;
    private static Image imgHeader;
    private static Image imgHeaderAlt;
    private static Image imgFooter;

    private static Image[] numberImages;

    private static int panelX, panelY;
    private static int panelWidth, panelHeight;

    // Position of the item preview inside the panel.
    private static int softkey0X;
    private static int infoTextY;

    public static int nameX;
    public static int nameY;
    public static int nameMaxWidth;

    // Scroll position of the item description text.
    private static int scrollOffset;

    // Height of the description box; grows back to 80 after each change.
    public static int infoHeight;

    private static int itemTop;

    private static int[] buttonX = new int[0];
    private static int[] buttonPress = new int[0];

    private static int[][] arrowPositions;
    private static int[][] slotPositions;

    // Ids of the items shown on the current page, -1 for an empty slot.
    private static int[] pageItemIds = {-2, -1, 0, 1, 2};

    private int cursorRow;

    private int[] slotIcons;

    private int selectedIndex;
    private int pageCount;
    private int focusIndex = 0;

    public static ItemList allItems;
    public static ItemList visibleItems;

    private static int selectedCategory;

    private Item currentItem;

    private int dragDelta = 0;
    private int lastPointerX = 0;

    private int progressWidth;
    private int scrollBarBottom;
    private int scrollBarHeight;

    public static SelectScreen getInstance() {
        if (instance == null) instance = new SelectScreen();
        return instance;
    }

    public SelectScreen() {
        showingAll = true;

        Image imgLeftBtn = ImageLoader.load(StringDecoder.decode(""));
        Image imgRightBtn = ImageLoader.load(StringDecoder.decode(""));
        Image imgCloseBtn = ImageLoader.load(StringDecoder.decode(""));

        leftButton = new ImageSprite(imgLeftBtn, 28, 28);
        rightButton = new ImageSprite(imgRightBtn, 30, 30);
        closeButton = new ImageSprite(imgCloseBtn, 11, 11);

        imgTopLeft = ImageLoader.load(StringDecoder.decode(""));
        imgTopRight = ImageLoader.load(StringDecoder.decode(""));
        imgBottomLeft = ImageLoader.load(StringDecoder.decode(""));
        imgBottomRight = ImageLoader.load(StringDecoder.decode(""));
        imgTabLeft = ImageLoader.load(StringDecoder.decode(""));
        imgTabRight = ImageLoader.load(StringDecoder.decode(""));
        imgTabCenter = ImageLoader.load(StringDecoder.decode(""));

        numberImages = new Image[7];
        for (int i = 0; i < 7; i++) {
            numberImages[i] = ImageLoader.load(StringDecoder.decode("") + (i + 7) + StringDecoder.decode(""));
        }

        imgCursor = ImageLoader.load(StringDecoder.decode(""));
        imgCursorAlt = ImageLoader.load(StringDecoder.decode(""));
        imgCursorDim = ImageLoader.load(StringDecoder.decode(""));
        imgBottomRight = ImageLoader.load(StringDecoder.decode(""));

        imgHeader = ImageLoader.load(StringDecoder.decode(""));
        imgHeaderAlt = ImageLoader.load(StringDecoder.decode(""));
        imgFooter = ImageLoader.load(StringDecoder.decode(""));
        imgScrollBar = ImageLoader.load(StringDecoder.decode(""));

        panelWidth = 200;
        panelHeight = 219;

        panelX = Game.screenWidth / 2 - (panelWidth + 40) / 2;
        panelY = Game.screenHeight / 2 - panelHeight / 2;

        nameX = panelX + panelWidth - 81;
        nameY = panelY + 29;
        nameMaxWidth = 120;
        infoHeight = 80;

        arrowPositions = new int[][]{{panelX + 4, panelY + panelHeight - 52}, null, {panelX + panelWidth - 14, panelY + panelHeight - 52}};
        slotPositions = new int[5][];
        for (int i = 0; i < 5; i++) {
            slotPositions[i] = new int[]{panelX + 17 + i * 34, panelY + panelHeight - 62};
        }

        slotIcons = new int[2];
        cursorRow = 0;

        softkey0X = panelX + 73;
        infoTextY = panelY + panelHeight / 2 + 5;

        itemTop = panelY + panelHeight - 22;

        buttonX = new int[]{panelX + panelWidth / 2 - 48, panelX + panelWidth / 2 - 8, panelX + panelWidth / 2 + 32};
        buttonPress = new int[3];

        scrollBarBottom = nameY + 10 + 70;

        scrollBarHeight = 0;

        allItems = new ItemList(StringDecoder.decode(""));
        visibleItems = new ItemList(StringDecoder.decode(""));

        selectedIndex = 1;
        pageCount = 2;
    }

    public final void init(ItemList items, int category, int marketType) {
        allItems = items;

        selectedCategory = category;
        selectedIndex = 1;
        focusIndex = 2;

        showingAll = true;
        filterItems();
        refreshPage();
        if (showingAll) {
            pageCount = items.size() / 5 + (items.size() % 5 > 0 ? 1 : 0);
        } else {
            pageCount = visibleItems.size() / 5 + (visibleItems.size() % 5 > 0 ? 1 : 0);
        }
    }

    public static void setCategory(int catIndex, int unlockFilter) {
        selectedCategory = catIndex;
    }

    public static void filterItems() {
        visibleItems = new ItemList(StringDecoder.decode(""));
        for (int i = 0; i < allItems.size(); i++) {
            Item item;
            if ((item = (Item) allItems.elementAt(i)) != null && item.kind == 1) {
                visibleItems.addElement(item);
            }
        }
    }

    private void refreshPage() {
        ItemList sourceList = visibleItems;
        if (showingAll) sourceList = allItems;

        int pageStart = (selectedIndex - 1) * 5;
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
            if (infoHeight < 80 && (infoHeight += 4) > 80) {
                infoHeight = 80;
            }

            currentItem = Item.find(visibleItems, pageItemIds[focusIndex]);
            if (showingAll) {
                currentItem = Item.find(allItems, pageItemIds[focusIndex]);
            }

            Renderer.getInstance().update();

            if (Game.frame % 10 < 6) {
                if (Game.frame % 2 == 0) cursorRow--;
            } else {
                cursorRow = 0;
            }

            if (currentItem == null) {
                return;
            }
            scrollBarHeight = currentItem.progress * 100 / currentItem.maxProgress * imgHeader.getHeight() / 100;
            progressWidth = selectedCategory * 100 / allItems.size() * imgFooter.getWidth() / 100;
        } catch (Exception e) {
            System.out.println(StringDecoder.decode("") + e.toString());
        }
    }

    public final void handleInput() {
        if (!Transition.running) {
            if (Game.soundOn && !Popup.getInstance().visible && !Game.menu.isShowing) {
                SelectScreen currentScreen = this;
                if (!Game.pointerDown) {
                    buttonPress[0] = 0;
                    buttonPress[1] = 0;
                    buttonPress[2] = 0;
                    slotIcons[0] = 0;
                    slotIcons[1] = 0;
                } else {
                    for (int i = 0; i < 5; i++) {
                        if (Game.hit(slotPositions[i][0], slotPositions[i][1], 30, 30) && Game.pointerDown && Game.pointerPressed && i != currentScreen.focusIndex) {
                            currentScreen.focusIndex = i;
                            infoHeight = 0;
                        }
                    }

                    if (Game.hit(arrowPositions[0][0] - 5, arrowPositions[0][1] - 5, 20, 20)) {
                        if (Game.pointerReleased) currentScreen.slotIcons[0] = 1;
                        if (Game.pointerDown && Game.pointerPressed) {
                            currentScreen.scrollBy(0);
                            currentScreen.slotIcons[0] = 0;
                        }
                    }

                    if (Game.hit(arrowPositions[2][0] - 5, arrowPositions[2][1] - 5, 20, 20)) {
                        if (Game.pointerReleased) currentScreen.slotIcons[1] = 1;
                        if (Game.pointerDown && Game.pointerPressed) {
                            currentScreen.scrollBy(1);
                            currentScreen.slotIcons[1] = 0;
                        }
                    }

                    for (int i = 0; i < buttonX.length; i++) {
                        if (Game.hit(buttonX[i] - 5, itemTop - 5, 20, 20)) {
                            if (Game.pointerReleased) buttonPress[i] = 1;
                            if (Game.pointerDown && Game.pointerPressed) {
                                currentScreen.handleCommand(i);
                                buttonPress[i] = 0;
                            }
                        }
                    }
                }
                // Dragging inside the description box scrolls its text.
                if (Game.hit(nameX, 0, nameMaxWidth, nameY + infoHeight)) {
                    if (Game.mouseMoved) {
                        if (currentScreen.lastPointerX == 0) currentScreen.lastPointerX = Game.pointerX;

                        currentScreen.dragDelta = currentScreen.lastPointerX - Game.pointerX;

                        if (currentScreen.dragDelta != 0) {
                            scrollOffset += currentScreen.dragDelta;
                            currentScreen.lastPointerX = Game.pointerX;
                        }

                        if (scrollOffset < 0) {
                            scrollOffset = 0;
                        }

                        if (currentScreen.currentItem != null && currentScreen.currentItem.description != null && scrollOffset > currentScreen.currentItem.description.maxScroll) {
                            scrollOffset = currentScreen.currentItem.description.maxScroll;
                        }
                    } else {
                        currentScreen.lastPointerX = 0;
                        currentScreen.lastPointerX = 0;
                    }
                }
            }

            // Keypad: 8/2 scroll the description, 4/6 move the cursor.
            if (Game.keys[8]) {
                Game.keys[8] = false;
                moveCursorBy(1);
            }

            if (Game.keys[2]) {
                Game.keys[2] = false;
                moveCursorBy(-1);
            }

            if (Game.keys[4]) {
                Game.keys[4] = false;
                moveCursor(1);
            }

            if (Game.keys[6]) {
                Game.keys[6] = false;
                moveCursor(0);
            }

            if (Game.keys[12]) {
                Game.keys[12] = false;
                handleCommand(0);
            }

            if (Game.keys[5]) {
                Game.keys[5] = false;
                handleCommand(1);
            }

            if (Game.keys[13]) {
                handleCommand(2);
            }

            Game.resetInput();
        }
    }

    private void handleCommand(int command) {
        if (command == 0) {
            showingAll = !showingAll;
            selectedIndex = 1;
            focusIndex = 0;

            if (showingAll) {
                pageCount = allItems.size() / 5 + (allItems.size() % 5 > 0 ? 1 : 0);
            } else {
                pageCount = visibleItems.size() / 5 + (visibleItems.size() % 5 > 0 ? 1 : 0);
            }
            refreshPage();
            infoHeight = 0;
        } else if (command == 1) {
            if (currentItem != null) {
                Service.getInstance().selectItem((byte) 1, currentItem.id);
            }
        } else if (command == 2) {
            Renderer.getInstance().close();
        }
        ScreenManager.getInstance();
    }

    private void scrollBy(int direction) {
        if (showingAll) {
            pageCount = allItems.size() / 5 + (allItems.size() % 5 > 0 ? 1 : 0);
        } else {
            pageCount = visibleItems.size() / 5 + (visibleItems.size() % 5 > 0 ? 1 : 0);
        }
        int targetPage = selectedIndex;
        if (direction == 0) {
            if (selectedIndex == 1) return;
            if (--targetPage <= 0) targetPage = 1;
        } else {
            if (selectedIndex == pageCount) return;
            targetPage++;
            if (targetPage > pageCount) targetPage = pageCount;
        }
        if (targetPage != selectedIndex) {
            selectedIndex = targetPage;
            refreshPage();
        }
    }

    private void moveCursorBy(int direction) {
        if ((scrollOffset += direction * 12) < 0) scrollOffset = 0;

        if (currentItem != null && currentItem.description != null && scrollOffset > currentItem.description.maxScroll) {
            scrollOffset = currentItem.description.maxScroll;
        }
    }

    private void moveCursor(int direction) {
        int targetCol = focusIndex;
        int targetPage = selectedIndex;

        if (direction == 0) {
            targetCol++;
        } else {
            targetCol--;
        }

        if (targetCol >= pageItemIds.length) {
            if (selectedIndex < pageCount) {
                targetCol = 0;
                targetPage++;
            } else {
                targetCol = pageItemIds.length - 1;
            }
        }

        if (targetCol < 0) {
            if (selectedIndex > 1) {
                targetCol = pageItemIds.length - 1;
                targetPage--;
            } else {
                targetCol = 0;
            }
        }

        if (targetCol != focusIndex) {
            focusIndex = targetCol;
            scrollOffset = 0;
            infoHeight = 0;
        }

        if (targetPage != selectedIndex) {
            selectedIndex = targetPage;
            refreshPage();
        }
    }

    public final void paint(Painter g) {
        try {
            Renderer.getInstance().paint(g);
            g.translate(-Renderer.cameraX, -Renderer.cameraY);
            g.translate(0, Game.screenOffsetY);

            Renderer.resetClip(g);

            g.drawImage(imgTopLeft, panelX, panelY, 0);

            g.drawImage(imgHeaderAlt, panelX + panelWidth / 2 - ImageLoader.getWidth(imgHeaderAlt) / 2, panelY - ImageLoader.getHeight(imgHeaderAlt) / 2 - 2, 0);
            g.setClip(panelX + panelWidth / 2 - ImageLoader.getWidth(imgHeaderAlt) / 2 + 13, panelY - ImageLoader.getHeight(imgHeaderAlt) / 2 + 3, progressWidth, ImageLoader.getHeight(imgHeaderAlt));
            g.drawImage(imgFooter, panelX + panelWidth / 2 - ImageLoader.getWidth(imgHeaderAlt) / 2 + 13, panelY - ImageLoader.getHeight(imgHeaderAlt) / 2 + 3, 0);

            Renderer.resetClip(g);

            g.drawImage(imgCursorDim, buttonX[0], itemTop + buttonPress[0], 0);
            g.drawImage(imgTabCenter, buttonX[1], itemTop + buttonPress[1], 0);
            g.drawImage(imgCursorAlt, buttonX[2], itemTop + buttonPress[2], 0);

            if (showingAll) {
                g.drawRegion(imgCursor, 0, 0, 17, 17, 0, buttonX[1], itemTop + buttonPress[1], 0);
            } else {
                g.drawRegion(imgCursor, 0, 0, 17, 17, 1, buttonX[1], itemTop + buttonPress[1], 0);
            }

            if (currentItem != null) {
                g.setClip(panelX + 30, panelY + 13, panelWidth - 60, panelHeight / 2);

                Item item = currentItem;
                int previewY = infoTextY;
                int previewX = softkey0X;

                item.frameIndex++;
                if (item.frameIndex > item.frames.length - 1) {
                    item.frameIndex = 0;
                }

                if (item.renderType == 0) {
                    if (ModelStore.entries[item.model.spriteId] != null) {
                        if (ModelStore.entries[item.model.spriteId].sprite != null) {
                            ModelStore.entries[item.model.spriteId].sprite.draw(g, item.frames[item.frameIndex], previewX, previewY, 0, 0);
                        } else if (item.nextLoadTime - Game.time < 0L) {
                            item.nextLoadTime = Game.time + 1500L;
                            item.model.reload();
                        }
                    }
                } else if (item.animation != null) {
                    item.animation.draw(g, previewX, previewY, 1, item.frames[item.frameIndex], true);
                }

                Renderer.resetClip(g);
                BitmapFont.TITLE.draw(g, (currentItem.level > 0 ? (StringDecoder.decode("") + currentItem.level + StringDecoder.decode("")) : StringDecoder.decode("")) + currentItem.name, panelX + panelWidth / 2, panelY + 15, 2);
                BitmapFont.small.draw(g, StringDecoder.decode("") + currentItem.info, panelX + 30, nameY - 2, 0);

                // Scroll bar: empty track, then the filled part clipped to its height.
                g.drawImage(imgScrollBar, panelX + 36, nameY + 10, 0);
                g.setClip(panelX + 36, scrollBarBottom - scrollBarHeight, 7, scrollBarHeight);
                g.drawImage(imgHeader, panelX + 36, nameY + 10, 0);

                Renderer.resetClip(g);

                g.drawImage(numberImages[currentItem.grade], panelX + 39 - 5 + 14, nameY + 12, 0);
            }

            g.setClip(nameX, nameY, nameMaxWidth + 5, infoHeight + 8);

            if (currentItem != null) {
                g.drawImage(imgBottomRight, nameX, nameY, 0);
            }

            Renderer.resetClip(g);

            g.setClip(nameX, nameY + 1, nameMaxWidth, infoHeight + 5);

            if (currentItem != null && currentItem.description != null) {
                if (currentItem.description.lines == null) return;
                currentItem.description.draw(g, scrollOffset);
            }

            Renderer.resetClip(g);

            if ((!showingAll && visibleItems.size() > 5) || showingAll) {
                if (selectedIndex > 1) {
                    g.drawImage(imgTopRight, arrowPositions[0][0], arrowPositions[0][1] + slotIcons[0], 0);
                }
                if (selectedIndex < pageCount) {
                    g.drawImage(imgBottomLeft, arrowPositions[2][0], arrowPositions[2][1] + slotIcons[1], 0);
                }
            }

            for (int i = 0; i < pageItemIds.length; i++) {
                int scrollY = 0;
                int cursorY = 0;
                int itemCursor = 0;

                if (i == focusIndex) {
                    scrollY = cursorRow;
                    cursorY = -10;
                    itemCursor = 1;
                    g.drawImage(imgTabLeft, slotPositions[i][0] + 10, slotPositions[i][1] + cursorRow + 29 - 10, 0);
                }

                Item itm = Item.find(visibleItems, pageItemIds[i]);

                if (showingAll) {
                    itm = Item.find(allItems, pageItemIds[i]);
                }

                if (itm != null) {
                    leftButton.drawFrame(itm.grade, slotPositions[i][0], slotPositions[i][1] + scrollY + cursorY, 0, 0, g);
                    BitmapFont.normal.drawString(g, itm.label, slotPositions[i][0] + 14, slotPositions[i][1] + 14 + scrollY + cursorY, 0);
                    itm.draw(g, slotPositions[i][0], slotPositions[i][1] + scrollY + cursorY);

                    if (itm.level == 0) {
                        g.drawImage(imgTabRight, slotPositions[i][0], slotPositions[i][1] + scrollY + cursorY, 0);
                    }
                    if (i == focusIndex) {
                        leftButton.drawFrame(7, slotPositions[i][0], slotPositions[i][1] + scrollY + cursorY, 0, 0, g);
                    }
                    if (itm.kind == 1) {
                        leftButton.drawFrame(8, slotPositions[i][0], slotPositions[i][1] + scrollY + cursorY, 0, 0, g);
                    }
                } else {
                    rightButton.drawFrame(itemCursor, slotPositions[i][0] - 1, slotPositions[i][1] - 1 + scrollY + cursorY, 0, 0, g);
                }
            }
        } catch (Exception e) {
            System.out.println(StringDecoder.decode("") + e.toString());
        }
    }

    public final void onEnter() {
        Renderer.active = true;
        super.show();
    }

    /** The canvas hands the keys and taps of each frame to handleInput. */
    public final void updateKey() {
        handleInput();
    }
}
