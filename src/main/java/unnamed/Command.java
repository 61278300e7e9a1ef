/*
 * Routes a numeric command index to an action, and each menu entry built by MenuBuilder carries
 * one of these indices. Case 7 opens the submenu and case 8 rebuilds the main menu; any index
 * outside 1 to 10 is ignored.
 */
package unnamed;

public class Command implements Callback {

    protected Command() {
    }

    public void onEvent(int commandIndex, Object args) {
        switch (commandIndex) {
            case 1:
                ValueView.show();
                break;
            case 2:
                Updater.checkUpdates();
                break;
            case 3:
                Actions.toggle();
                break;
            case 4:
                Options.show();
                break;
            case 5:
                Settings.apply();
                break;
            case 6:
                Help.show();
                break;
            case 7:
                MenuBuilder.buildSubMenu();
                break;
            case 8:
                MenuBuilder.build();
                break;
            case 9:
                // Indices 9 and 10 are not handled here but forwarded to whichever screen is
                // current, as its events 6 and 7.
                Screens.current().onEvent(6, null);
                break;
            case 10:
                Screens.current().onEvent(7, null);
                break;
        }

    }
}
