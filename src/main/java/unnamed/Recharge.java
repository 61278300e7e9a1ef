package unnamed;

/**
 * The {@code Recharge} class is responsible for managing the recharge process within
 * the application. It handles user interactions related to selecting recharge options,
 * validating inputs, and processing recharge requests. The class implements singleton
 * behavior for global access and utilizes interfaces for refreshing and submitting.
 */
public class Recharge implements Refreshable, Submittable {

    private int spare;
    private int selectedOption;
    private static Recharge instance;

    /**
     * Retrieves the singleton instance of the {@code Recharge} class.
     * If the instance does not exist, it is created.
     *
     * @return the singleton instance of {@code Recharge}.
     */
    public static Recharge getInstance() {
        if (instance == null) {
            instance = new Recharge();
        }
        return instance;
    }

    /**
     * Opens the current UI state screen again.
     */
    public void refresh() {
        Screen.show(Screen.getInstance());
    }

    /**
     * Handles submission of recharge details. Validates the input and processes the recharge request.
     *
     * @param amount the entered amount; nothing is requested when null or empty.
     * @param name the name the row was opened under, not used here.
     */
    public void submit(String amount, String name) {
        if (amount != null && !amount.equals(StringDecoder.decode(""))) {
            try {
                long requested = Long.parseLong(amount);
                if ((selectedOption == 0 || selectedOption == 1) && (requested % 20) != 0) {
                    Ui.display.show(StringDecoder.decode(""), 0);
                    return;
                }

                if (selectedOption == 0 || selectedOption == 1) requested /= 20;
                long limit = Session.getInstance().baseLimit / 20L;
                if (selectedOption == 1) limit = Session.getInstance().modeOneLimit / 20L;
                else if (selectedOption == 2) limit = Session.getInstance().modeTwoLimit;
                else if (selectedOption == 3) limit = Session.getInstance().modeThreeLimit;
                else if (selectedOption == 4) limit = Session.getInstance().modeFourLimit;

                if (requested <= limit) {
                    Ui.display.show(StringDecoder.decode(""), 0);
                    return;
                }

                Service.getInstance().requestRecharge((byte) selectedOption, (short) (requested - limit));
                Ui.display.show(StringDecoder.decode(""), 0);
            } catch (NumberFormatException nfe) {
                Ui.display.show(StringDecoder.decode(""), 0);
            }
        }
        Screen.getInstance().busy = false;
    }

    /**
     * Handles the selection of a recharge option and updates the UI accordingly.
     *
     * @param option the recharge option selected.
     * @param payload additional data associated with the selection.
     */
    public void onOptionSelected(int option, Object payload) {
        main.App.console.reset();
        switch (option) {
            case 0x01:
                selectedOption = 0;
                showDialog(StringDecoder.decode(""), StringDecoder.decode(""));
                break;

            case 0x02:
                selectedOption = 1;
                showDialog(StringDecoder.decode(""), StringDecoder.decode(""));
                break;

            case 0x03:
                selectedOption = 2;
                showDialog(StringDecoder.decode(""), StringDecoder.decode(""));
                break;

            case 0x04:
                selectedOption = 3;
                showDialog(StringDecoder.decode(""), StringDecoder.decode(""));
                break;

            case 0x05:
                selectedOption = 4;
                showDialog(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
        }
    }

    /**
     * Displays a dialog with the specified message and title.
     *
     * @param message the message to display in the dialog.
     * @param title the title of the dialog.
     */
    private void showDialog(String message, String title) {
        Screen.getInstance().text = message;
        Screen.getInstance().dialog.title = title;
        Screen.getInstance().dialog.setMode(1);
        Screen.getInstance().add(main.App.viewType, getInstance(), StringDecoder.decode(""));
    }
}
