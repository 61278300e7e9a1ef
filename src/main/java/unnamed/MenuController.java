package unnamed;

/**
 * The in-game options menu: its entries are MenuState's on/off labels; choosing one sets its option
 * (1 primary, 2 secondary, 3 auto mode, 4 notice, 5 mode) and shows the menu again.
 */
public final class MenuController implements Callback {
    private static MenuController instance;
    public boolean open;

    /**
     * Made on first use. Nothing here synchronizes, so calls should come from one thread.
     */
    public static MenuController getInstance() {
        if (instance == null) {
            instance = new MenuController();
        }
        return instance;
    }

    /** Builds the menu entries and labels again; an open menu shows the new labels. */
    public void refresh() {
        MenuState.buildArrays();
        MenuState.buildLabels();
        // A closed menu keeps the new labels until the next show().
        if (open) {
            show();
        }
    }

    public void show() {
        LoggedVector entries = new LoggedVector();
        // Ids start at 1, so label i arrives in onEvent as case i + 1.
        for (int i = 0; i < MenuData.labels.length; i++) {
            entries.addElement(new MenuEntry(MenuData.labels[i], this, i + 1, null));
        }
        // Marked open before the items are set, so a later refresh() draws the menu again.
        open = true;
        main.GameCanvas.menu.setItems(entries);
    }

    public void onEvent(int id, Object arg) {
        MenuState state = MenuState.getInstance();
        switch (id) {
            case 1:
                state.togglePrimaryOption();
                break;
            case 2:
                state.toggleSecondaryOption();
                break;
            case 3:
                // The auto mode lives in GameCanvas, so only the labels are rebuilt here.
                main.GameCanvas.autoMode = !main.GameCanvas.autoMode;
                MenuState.buildLabels();
                break;
            case 4:
                state.sendNotice();
                break;
            case 5:
                state.toggleMode();
                break;
        }
        // Shown again after every choice, even an unknown id, so the menu stays up with the
        // current labels.
        show();
    }
}
