package unnamed;

import javax.microedition.lcdui.Image;

import main.Input;

class MenuItem {
    public String text;
    public int iconIndex = -1; // -1 means no icon
    public MenuAction queue;
    private boolean selected;
    private String imagePath;  // image shown instead of the default button, if set
    private Image image;

    public MenuItem(String text, int iconIndex, MenuAction queue) {
        this.text = text;
        this.iconIndex = iconIndex;
        this.queue = queue;
    }

    // Image-only menu tile
    public MenuItem(String imagePath, MenuAction queue) {
        this(Strings.get(""), -1, queue);
        this.imagePath = imagePath;
    }

    public int x;
    public int y;

    // Draw the tile, then its label and icon unless a custom image is shown
    public void paint(Painter g) {
        Image image = loadImage();
        g.drawImage(image, x, y, 0);
        if (imagePath != null && image != null) {
            return;
        }
        if (!text.equals(Strings.get(""))) {
            // Centre the label on the tile
            Fonts.primary.drawString(g, text, x + 1 + getWidth() / 2,
                y + getHeight() / 2 - Fonts.secondary.getHeight() / 2, 3);
        }
        if (iconIndex != -1) {
            IconSheet.drawFrame(g, iconIndex,
                x + getWidth() / 2, y + getHeight() / 2, 0, 3);
        }
    }

    // Returns true if the item was clicked
    public boolean activate() {
        selected = false;
        if (Input.isPointerIn(x, y, getWidth(), getHeight())) {
            if (Input.pointerDown) {
                selected = true;
            }
            if (Input.pointerReleased && Input.pointerClicked) {
                ScreenManager.getInstance().focus = null;
                return true;
            }
        }
        return false;
    }

    public int getWidth() {
        Image image = loadImage();
        return image != null ? image.getWidth()
            : Skin.button.getWidth();
    }

    public int getHeight() {
        Image image = loadImage();
        return image != null ? image.getHeight()
            : Skin.button.getHeight();
    }

    // Load the image lazily
    private Image loadImage() {
        if (imagePath != null && image == null) {
            image = ImageLoader.load(imagePath);
        }
        if (image != null) {
            return image;
        }
        // Fall back to the default button images
        return selected
            ? Skin.buttonSelected
            : Skin.button;
    }

    public void reset() {
        Input.reset();
        queue.perform(0, null);
    }
}
