/*
 * Runs the login and registration screen. The constructor lays out two input fields and several
 * command items from the canvas size, reads stored settings, and wires commands to handleAction by
 * numeric id. Each frame, update counts down an automatic login, animates offsets and picks the
 * commands for the current mode. updateKey moves focus between the fields, and paint draws the
 * frame, logo and fields. submitLogin chooses between stored account values and a per-server saved
 * name, connects if needed and sends the login, while static flags shared with other classes gate
 * garbage collection and auto-login.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

public final class LoginScreen extends BaseScreen
        implements ActionHandler {

    /**
     * Field selector: 0 means the name field and 1 the password field; updateKey keeps it within
     * these two values.
     */
    private int cursor;
    public InputField nameField;
    public InputField passwordField;
    private int boxWidth;
    private int menuHeight;
    private int offsetY;
    private int targetY;
    /**
     * Chooses what saveAccount writes; the constructor starts it true and then overrides it from a
     * stored int.
     */
    private boolean rememberAccount = false;
    /**
     * While set, update and updateKey show the register and back commands instead of login and
     * help, and field focus can move even when hasCredentials is true.
     */
    private boolean registering = false;
    /**
     * When set, updateKey returns right after the link check, so focus and command selection stop
     * changing.
     */
    public static boolean autoLogin = false;
    private MenuItem okCommand;
    private MenuItem registerCommand;
    private MenuItem menuCommand;
    private MenuItem backCommand;
    private MenuItem helpCommand;
    /**
     * Set elsewhere; update runs a collection and flushes pending service work only once
     * connected, busy, loading and loggingIn are all false, then clears it.
     */
    public static boolean needsGc = false;
    public static boolean connected = false;
    public static boolean busy = false;
    public static boolean loading = false;
    public static boolean loggingIn = false;
    private int formY;
    private int formX;
    private int panelTop;
    private int tipIndex = -1;
    public static String statusText;
    public static Image logoImage;
    /**
     * Seconds left before update calls submitLogin on its own; a tick is counted only when at
     * least 1000 ms have passed since lastTickMs.
     */
    public static short loginCountdown;
    public static long lastTickMs;
    public static long lastCheckMs;
    /**
     * Set by submitLogin (and by action 1002) when the login should use the name saved for the
     * current server rather than the typed account; it also blocks focus changes in updateKey.
     */
    public boolean hasCredentials = false;
    /**
     * Bounce animation state: animY climbs toward 0 with growing velocity, reverses when it passes
     * 0, and the loop stops once velocity goes negative.
     */
    private int bounceStep = 2;
    private int animVelocity = 0;
    private int animY = -40;
    private int animDir = 1;
    private MenuItem loginCommand;
    private MenuItem linkCommand;

    /**
     * Clears key state and puts focus on the name field; in touch mode neither field starts
     * focused, so the user must tap one.
     */
    public final void show() {
        GameCanvas.resetKeys();
        nameField.focused = true;
        passwordField.focused = false;
        if (GameCanvas.touchMode) {
            nameField.focused = false;
        }
        GameCanvas.clearState(0);
        super.show();
    }

    /**
     * Builds the layout once from canvas metrics; the fields' x and y are reassigned on every
     * paint, so the values here only matter until the first frame.
     */
    public LoginScreen() {
        formY = GameCanvas.halfHeight - 30;
        // Picks a theme from the clock: millis % 9 gives 0 to 8, and 5 and 6 are folded into 4, so
        // only seven themes can result.
        UiResources.themeIndex = (byte) (System.currentTimeMillis() % 9L);
        if (UiResources.themeIndex == 5 || UiResources.themeIndex == 6)
            UiResources.themeIndex = 4;

        UiResources.setup(-1, -1);
        UiResources.offsetX = 100;
        UiResources.offsetY = 200;
        if (GameCanvas.height > 200) {
            // update eases offsetY toward this target, which sits 80 px above mid-height on
            // screens taller than 200 px and 65 px above otherwise.
            targetY = GameCanvas.halfHeight - 80;
        } else {
            targetY = GameCanvas.halfHeight - 65;
        }
        // Starting above the target makes the header slide in during the first frames.
        offsetY = -50;

        // Field width: 160 px on screens at least 200 px wide, else 140 px.
        boxWidth = GameCanvas.width >= 200 ? 160 : 140;
        menuHeight = (GameCanvas.halfHeight
                - BaseScreen.commandHeight) - 5;
        // Very short screens (160 px or less) get a fixed base of 20 before the +35 below.
        if (GameCanvas.height <= 160) {
            menuHeight = 20;
        }

        nameField = new InputField();
        nameField.y = (GameCanvas.halfHeight
                - BaseScreen.commandHeight) - 9;
        nameField.width = boxWidth;
        nameField.height = BaseScreen.commandHeight
                + 2;
        nameField.focused = true;
        nameField.setMode(0);
        nameField.label = (Texts.accountMode
                == 2 ? StringDecoder.decode("")
                : (Texts.phoneText + StringDecoder.decode("")))
                        + Texts.emailText;

        passwordField = new InputField();
        passwordField.y = GameCanvas.halfHeight - 4;
        passwordField.setMode(2);
        passwordField.width = boxWidth;
        passwordField.height = BaseScreen.commandHeight
                + 2;

        menuHeight += 35;

        rememberAccount = true;

        // A stored 1 keeps remembering on and 2 turns it off; any other value, such as a missing
        // record, leaves the default of true.
        int remember;
        if ((remember = RecordStorage.loadInt(StringDecoder.decode(""))) == 1) {
            rememberAccount = true;
        } else if (remember == 2) {
            rememberAccount = false;
        }

        nameField.setText(RecordStorage.loadString(StringDecoder.decode("")));
        passwordField.setText(RecordStorage.loadString(StringDecoder.decode("")));

        nameField.setText(null);
        passwordField.setText(null);

        // The link item sits at the top right, or near the bottom on platform 1 without touch; its
        // id 13 only opens a URL on platform 1.
        if (linkCommand == null) {
            linkCommand = new MenuItem(
                    StringDecoder.decode(""), this, 13, null);
            linkCommand.x = GameCanvas.width - 75;
            if (Device.platform == 1
                    && !GameCanvas.touchMode) {
                linkCommand.y = GameCanvas.height - 20;
            } else {
                linkCommand.y = 8;
            }
        }

        cursor = 0;

        // This command targets GameCanvas.instance rather than this screen, so the canvas handles
        // id 888393; its label depends on whether the width exceeds 200 px.
        this.okCommand = new MenuItem(
                (GameCanvas.width > 200 ? Texts.wideCommandText
                        : Texts.narrowCommandText),
                GameCanvas.instance, 888393, null);

        new MenuItem(Texts.rememberText,
                this, 2001, null);

        this.registerCommand = new MenuItem(Texts.registerText,
                this, 2002, null);
        this.backCommand = new MenuItem(Texts.backText,
                this, 10021, null);
        this.menuCommand = new MenuItem(Texts.menuText,
                this, 2003, null);
        this.leftCommand = menuCommand;

        // Touch layout places the commands side by side 110 px below formY; on screens under 200
        // px tall ok and menu keep their default y.
        if (GameCanvas.touchMode) {
            okCommand.x = (GameCanvas.width / 2) + 8;
            menuCommand.x = ((GameCanvas.width / 2) - (BaseScreen.commandWidth)) - 8;
            if (GameCanvas.height >= 200) {
                okCommand.y = formY + 110;
                menuCommand.y = formY + 110;
            }
            this.backCommand.x = (GameCanvas.width / 2) + 3;
            this.backCommand.y = formY + 110;

            registerCommand.x = (GameCanvas.width / 2) - 84;
            registerCommand.y = menuCommand.y;
        }

        // The panel is 184 px wide, falling back to 152 when the screen is not wider; formX
        // centres it, e.g. width 240 gives 120 - 92 = 28, width 176 gives 88 - 76 = 12.
        panelTop = 170;
        int panelWidth = 184;

        if (panelWidth >= GameCanvas.width) {
            panelWidth = 152;
        }

        formX = (GameCanvas.width / 2) - (panelWidth / 2);
        formY = GameCanvas.halfHeight - 30;

        nameField.x = formX + 10;
        nameField.y = formY + 20;

        this.loginCommand = new MenuItem(
                Texts.loginText,
                this, 2008, null);

        // Login and help flank the centre line at okCommand's y, which is what registerCommand and
        // backCommand also use in touch mode.
        this.loginCommand.x = (GameCanvas.width / 2) - 84;
        this.loginCommand.y = this.okCommand.y;

        this.helpCommand = new MenuItem(Texts.helpText,
                this, 1003, null);
        this.helpCommand.x = (GameCanvas.width / 2) + 3;
        this.helpCommand.y = this.okCommand.y;

        // Default soft commands; update and updateKey reassign both every frame from the
        // registering flag.
        this.centerCommand = this.loginCommand;
        this.leftCommand = this.helpCommand;
    }

    /**
     * Runs from the login countdown, backToLogin and elsewhere. It first decides whether to use
     * the per-server saved name, then either asks for a password or sends the login request.
     */
    public final void submitLogin() {
        Debug.log(StringDecoder.decode("") + RecordStorage.loadString(StringDecoder.decode("") + ServerList.serverIndex));
        String name;
        String password;
        name = RecordStorage.loadString(StringDecoder.decode(""));
        password = RecordStorage.loadString(StringDecoder.decode(""));

        // hasCredentials becomes true only when the stored name is null or equals the decoded
        // constant and the per-server entry exists and differs from that constant; any other
        // combination makes it false.
        if ((name != null && !name.equals(StringDecoder.decode("")))
                || RecordStorage.loadString(
                                StringDecoder.decode("") + ServerList.serverIndex) == null
                || RecordStorage.loadString(
                                StringDecoder.decode("") + ServerList.serverIndex)
                        .equals(StringDecoder.decode(""))) {
            hasCredentials = false;
        } else {
            hasCredentials = true;
        }

        Debug.log(StringDecoder.decode("") + hasCredentials);

        // With no usable stored name but a per-server one, that saved name and a decoded password
        // constant replace the stored pair.
        if (((name == null || name.equals(StringDecoder.decode(""))) && hasCredentials)) {

            name = RecordStorage.loadString(StringDecoder.decode("") + ServerList.serverIndex);
            password = StringDecoder.decode("");

        }
        Debug.log(
                StringDecoder.decode("")
                        + name);
        // Nothing is sent unless both values are non-null and the name differs from the constant;
        // a password equal to the constant moves focus to the password field instead, with its
        // delete command on the right key outside touch mode.
        if (name != null && password != null && !name.equals(StringDecoder.decode(""))) {
            if (password.equals(StringDecoder.decode(""))) {
                cursor = 1;
                nameField.focused = false;
                passwordField.focused = true;
                if (GameCanvas.touchMode) {
                } else {
                    rightCommand = passwordField.deleteCommand;
                }
            } else {
                // Connects only when the session reports no connection, so repeated submits reuse
                // an open session.
                if (Session.getInstance()
                        .isConnected()) {
                } else {
                    GameCanvas.connect();
                }

                // The last byte tells the server whether the per-server saved name is being used
                // (1) or the typed account (0).
                Service.getInstance().login(name, password, GameMidlet.version,
                        (byte) (hasCredentials ? 1 : 0));

                Debug.log(getClass().getName() + StringDecoder.decode("") + name);
                if (Session.getInstance().ready) {
                    GameCanvas.showWaitDialog();
                } else {
                    GameCanvas.showMessage(Texts.notReadyText);
                }

                cursor = 0;

                // backToLogin with hasCredentials false just resets the form, so this call cannot
                // loop back into submitLogin.
                if (!hasCredentials) {
                    backToLogin();
                }
                // Gives the login reply 30 seconds before the canvas timeout applies.
                GameCanvas.loginTimeout = Clock.now()
                        + 30000L;

            }

        }
    }

    /**
     * With stored credentials it retries the login; otherwise it leaves registration mode and
     * refocuses the name field.
     */
    private void backToLogin() {
        if (hasCredentials) {
            submitLogin();
        } else {
            registering = false;
            passwordField.focused = false;
            nameField.focused = true;
            leftCommand = menuCommand;
        }
    }

    /**
     * Remembering stores flag 1, the name lowercased and trimmed, and the password trimmed;
     * turning it off stores flag 2 and overwrites both entries with decoded constants. getText
     * must not return null here.
     */
    public final void saveAccount() {
        if (rememberAccount) {
            RecordStorage.saveInt(
                            StringDecoder.decode(""),
                            1);
            RecordStorage.saveString(
                            StringDecoder.decode(""),
                            nameField
                                    .getText()
                                    .toLowerCase()
                                    .trim());
            RecordStorage.saveString(
                            StringDecoder.decode(""),
                            passwordField
                                    .getText()
                                    .trim());
        } else {
            RecordStorage.saveInt(
                            StringDecoder.decode(""),
                            2);
            RecordStorage.saveString(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));
            RecordStorage.saveString(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));

        }
    }

    public final void update() {
        // While counting down the wait dialog is reshown every frame; e.g. a countdown of 3
        // reaches 0 after three ticks at least a second apart, and only then is submitLogin
        // called.
        if (loginCountdown > 0) {
            GameCanvas.showWaitDialog();
            lastCheckMs = System.currentTimeMillis();
            if (lastCheckMs - lastTickMs >= 1000L) {
                loginCountdown--;
                if (loginCountdown == 0) {
                    GameCanvas.loginScreen.submitLogin();
                }
                lastTickMs = lastCheckMs;
            }
        }
        if (hasCredentials && !registering) {

            nameField.label = (Texts.accountMode
                    == 2 ? StringDecoder.decode("")
                    : (Texts.phoneText + StringDecoder.decode(""))) + Texts.emailText;
            passwordField.label = Texts.passwordText;

            nameField.caretVisible = false;
            passwordField.caretVisible = false;
            nameField.update();
            passwordField.update();
        } else {
            nameField.label = (Texts.accountMode
                    == 2 ? StringDecoder.decode("")
                    : (Texts.phoneText + StringDecoder.decode(""))) + Texts.emailText;
            passwordField.label = Texts.passwordText;
            nameField.update();
            passwordField.update();
        }
        if (needsGc && !connected && !busy && !loading && !loggingIn) {
            needsGc = false;
            Runtime.getRuntime().gc();
            Service.getInstance().flushPending();
        }
        // Scroll offset runs from 100 up to width*3 + 100 and wraps; at width 240 it resets after
        // passing 820.
        if (++UiResources.offsetX > GameCanvas.width * 3 + 100) {
            UiResources.offsetX = 100;
        }
        // With a dialog open, the animations and the command selection below are skipped for this
        // frame.
        if (GameCanvas.currentDialog != null) {
            return;
        }
        if (offsetY != targetY) {
            // Halves the remaining gap each frame: from -50 toward 80 the gap of 130 adds 65, then
            // 32, and so on, settling within one unit of targetY.
            offsetY += targetY - offsetY >> 1;
        }
        // bouncing movement while the velocity stays non-negative
        if (animVelocity >= 0) {
            // Trace with step 2 from animY -40: velocity grows 0, 2, 4 up to 12 while animY
            // reaches 2, then direction flips and velocity drops by 4 to 10, falling until it hits
            // 0 at -28, where direction flips up again.
            animY += animDir * animVelocity;
            animVelocity += animDir * bounceStep;
            if (animVelocity <= 0) {
                animDir = -animDir;
            }
            if (animY > 0) {
                animDir = -animDir;
                animVelocity -= 2 * bounceStep;
            }
        }
        if (tipIndex >= 0 && GameCanvas.frameCount % 100 == 0) {
            tipIndex++;
            if (tipIndex >= Texts.tips.length) {
                tipIndex = 0;
            }

            if (GameCanvas.currentDialog == GameCanvas.msgDialog
                    && GameCanvas.msgDialog.isShowing) {
                GameCanvas.msgDialog.setText(Texts.tips[tipIndex]);
            }
        }
        if (hasCredentials && !registering) {

            nameField.caretVisible = false;
            passwordField.caretVisible = false;
            nameField.update();
            passwordField.update();
        } else {

            nameField.label = (Texts.accountMode
                    == 2 ? StringDecoder.decode("")
                    : (Texts.phoneText + StringDecoder.decode(""))) + Texts.emailText;
            passwordField.label = Texts.passwordText;
            nameField.update();
            passwordField.update();
        }
        // Command choice is reapplied each frame so that toggling registering in handleAction
        // takes effect without any other call.
        if (GameCanvas.touchMode) {
            if (registering) {
                centerCommand = registerCommand;
                leftCommand = backCommand;
            } else {
                centerCommand = loginCommand;
                leftCommand = helpCommand;
            }
        } else if (registering) {
            centerCommand = registerCommand;
            leftCommand = backCommand;
        } else {
            centerCommand = loginCommand;
            leftCommand = helpCommand;
        }

    }

    /**
     * The focused field consumes the key before the base screen sees it, so typing and soft-key
     * handling both run on the same press.
     */
    public final void keyPress(int code) {
        if (nameField.focused) {
            nameField.handleKey(code);
        } else if (passwordField.focused) {
            passwordField.handleKey(code);
        }
        super.keyPress(code);

    }

    public final void paint(Painter g) {
        GameCanvas.paintBackground(g);
        // Logo position follows the name field's y from the previous layout, nudged down 5 px on
        // screens 220 px tall or less.
        int logoY = nameField.y - 50;
        if (GameCanvas.height <= 220) {
            logoY += 5;
        }

        BitmapFont.small.drawString(g,
                StringDecoder.decode("") + GameMidlet.version,
                GameCanvas.width - 2, 17, 1, BitmapFont.borderFont);

        // Server caption goes bottom-right on platform 1 without touch, matching where the link
        // command is placed there, and top-right otherwise.
        if (Device.platform == 1 && !GameCanvas.touchMode) {
            BitmapFont.small.drawString(g,
                    ServerInfo.caption, GameCanvas.width - 2,
                    GameCanvas.height - 15, 1, BitmapFont.borderFont);
        } else {
            BitmapFont.small.drawString(g,
                    ServerInfo.caption, GameCanvas.width - 2, 2, 1, BitmapFont.borderFont);
        }

        // While a dialog is up only the background, version and caption are drawn; the frame,
        // fields and commands are not.
        if (GameCanvas.currentDialog != null) {
            return;
        }
        if (GameCanvas.currentDialog == null) {
            int frameWidth = (GameCanvas.width >= 200 ? 180 : 160);
            UiResources.paintFrame(g,
                    formX, formY - 10, frameWidth, 105, -1, true);

            if (GameCanvas.height > 160 && logoImage != null) {
                g.drawImage(logoImage, GameCanvas.halfWidth, logoY, 3);
            }
            // Layout is recomputed on every paint, so the fields always sit 10 px inside the
            // frame, with the password 35 px below the name.
            int panelWidth = 184;

            if (panelWidth >= GameCanvas.width) {
                panelWidth = 152;
            }
            formX = (GameCanvas.width / 2) - (panelWidth / 2);
            nameField.x = formX + 10;
            nameField.y = formY + 20;
            passwordField.x = formX + 10;
            passwordField.y = formY + 55;

            nameField.paint(g);
            passwordField.paint(g);

            // Screens narrower than 176 px also get text labels 35 px left of each field and a
            // status line under the password field.
            if (GameCanvas.width < 176) {
                BitmapFont.normal.drawString(g,
                        Texts.userLabel + StringDecoder.decode(""), nameField.x - 35, nameField.y + 7, 0);
                BitmapFont.normal.drawString(g,
                        Texts.passLabel + StringDecoder.decode(""), passwordField.x - 35, passwordField.y + 7, 0);
                BitmapFont.normal.drawString(g,
                        Texts.statusLabel + StringDecoder.decode("") + statusText, GameCanvas.width / 2,
                        passwordField.y + 32, 2);
            }
        }
        paintCommands(g);
    }

    public final void updateKey() {
        // In touch mode a hover over the link item triggers its action even when auto-login blocks
        // everything else.
        if (GameCanvas.touchMode && linkCommand != null && linkCommand.updateHover()) {
            linkCommand.activate();
        }
        if (autoLogin)
            return;

        if (!GameCanvas.touchMode) {
            if (nameField.focused) {
                rightCommand = nameField.deleteCommand;
            } else {
                rightCommand = passwordField.deleteCommand;
            }
        }

        // Key 2 moves up and wraps 0 to 1; key 8 moves down and clamps at 1, so both presses from
        // 0 land on the password field.
        if (GameCanvas.keyPressed[2]) {
            cursor--;
            if (cursor < 0) {
                cursor = 1;
            }
        } else if (GameCanvas.keyPressed[8]) {
            cursor++;
            if (cursor > 1) {
                cursor = 1;
            }
        }
        if (GameCanvas.keyPressed[2] || GameCanvas.keyPressed[8]) {
            GameCanvas.clearKeys();
            // Focus follows the cursor only when typing is allowed, that is with no stored
            // credentials or while registering.
            if (!(hasCredentials) || registering) {
                if (cursor == 1) {
                    nameField.focused = false;
                    passwordField.focused = true;
                } else if (cursor == 0) {
                    nameField.focused = true;
                    passwordField.focused = false;
                } else {

                    nameField.focused = false;
                    passwordField.focused = false;
                }
            }
        }
        if (GameCanvas.touchMode) {
            if (registering) {
                centerCommand = registerCommand;
                leftCommand = backCommand;
            } else {
                centerCommand = loginCommand;
                leftCommand = helpCommand;
            }

        } else if (registering) {
            centerCommand = registerCommand;
            leftCommand = backCommand;
        } else {
            centerCommand = loginCommand;
            leftCommand = helpCommand;

        }
        // A tap inside a field's rectangle only updates cursor here; focus itself is not changed
        // by this code.
        if (GameCanvas.pointerPressed && (!hasCredentials || registering)) {

            if (GameCanvas.isPointerIn(nameField.x, nameField.y, nameField.width, nameField.height)) {
                cursor = 0;
            } else if (GameCanvas.isPointerIn(passwordField.x, passwordField.y, passwordField.width, passwordField.height)) {
                cursor = 1;
            }

        }

        // Keys are cleared after the base screen processes them, so a press is handled once per
        // frame.
        super.updateKey();
        GameCanvas.clearKeys();
    }

    public final void handleAction(int id, Object arg) {
        switch (id) {
            // Only platform 1 opens a URL; every other platform returns without action.
            case 13:
                switch (Device.platform) {
                    case 1:
                        ImageUtil.openUrl();
                        return;
                    case 3:
                    case 5:
                        return;
                    case 6:
                        return;
                    default:
                        return;
                }
            case 10021:
                backToLogin();
                break;
            case 1005:
                try {
                    GameMidlet.instance.platformRequest(StringDecoder.decode(""));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 1000:
                try {
                    // The argument is expected to be a URL string; a failed request is only
                    // printed, and the dialog is closed either way.
                    GameMidlet.instance.platformRequest((String) arg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GameCanvas.endDialog();
                break;
            case 2001:

                rememberAccount = !rememberAccount;
                break;
            case 1001:
                GameCanvas.endDialog();
                registering = false;
                break;

            // With a saved name for the current server the login is sent at once with flag 1;
            // otherwise a quick-play request is sent. Both paths leave the wait dialog showing.
            case 1002: {
                GameCanvas.showWaitDialog();
                String savedName = null;
                if ((savedName = RecordStorage.loadString(
                                new StringBuffer()
                                        .append(StringDecoder.decode(""))
                                        .append(ServerList.serverIndex)
                                        .toString())) != null && !savedName.equals(StringDecoder.decode(""))) {
                    GameCanvas.loginScreen.hasCredentials = true;
                    GameCanvas.connect();
                    Service.getInstance().sendClientInfo();
                    Service.getInstance().login(savedName, StringDecoder.decode(""), GameMidlet.version, (byte) 1);
                    return;
                }
                Service.getInstance().quickPlay(StringDecoder.decode(""));
                return;
            }
            // Actions 10041 and 10042 store 0 or 1 under the same setting key, which action 2003
            // reads to label the toggle.
            case 10041:
                RecordStorage.saveInt(
                        StringDecoder.decode(""),
                        0);
                GameCanvas.showDialog(Texts.settingSavedText, 8885, null);
                break;
            case 10042:
                RecordStorage.saveInt(
                        StringDecoder.decode(""),
                        1);
                GameCanvas.showDialog(Texts.settingSavedText, 8885, null);
                break;
            // Registration check: name and password must differ from the decoded constants and the
            // name must have at least 5 characters. Account mode 2 then requires two markers in
            // the text.
            case 2002: {
                if (nameField.getText().equals(StringDecoder.decode(""))) {
                    GameCanvas.showMessage(Texts.emptyNameText);
                    return;
                }
                nameField.getText().toCharArray();
                if (passwordField.getText().equals(StringDecoder.decode(""))) {
                    GameCanvas.showMessage(Texts.emptyPassText);
                    return;
                }
                if (nameField.getText().length() < 5) {
                    GameCanvas.showMessage(Texts.shortNameText);
                    return;
                }
                String error = null;
                boolean isPhone;
                if (Texts.accountMode == 2) {
                    if (nameField.getText().indexOf(StringDecoder.decode("")) == -1 || nameField.getText().indexOf(StringDecoder.decode("")) == -1)
                        error = Texts.invalidEmailText;
                    isPhone = false;
                } else {
                    // A name that parses as a long is checked as a phone number, with 8 to 12
                    // digits and one of two prefixes; parse failure falls back to the email marker
                    // check.
                    try {
                        Long.parseLong(nameField.getText());
                        if (nameField.getText().length() < 8 || nameField.getText().length() > 12 || !nameField.getText().startsWith(StringDecoder.decode("")) && !nameField.getText().startsWith(StringDecoder.decode("")))
                            error = Texts.invalidPhoneText;
                        isPhone = true;
                    } catch (Exception exception) {
                        if (nameField.getText().indexOf(StringDecoder.decode("")) == -1 || nameField.getText().indexOf(StringDecoder.decode("")) == -1)
                            error = Texts.invalidEmailText;
                        isPhone = false;
                    }
                }
                if (error != null) {
                    GameCanvas.showMessage(error);
                } else {
                    // A valid form opens a confirmation showing the account and password, whose
                    // agree item sends action 4000 back here.
                    GameCanvas.msgDialog.show(Texts.confirmText
                            + (isPhone ? Texts.phoneText + StringDecoder.decode("")
                                    : Texts.emailText + StringDecoder.decode(""))
                            + nameField.getText() + StringDecoder.decode("") + Texts.passwordText
                            + StringDecoder.decode("") + passwordField.getText(),
                            new MenuItem(Texts.agreeText, this, 4000, null),
                            null,
                            new MenuItem(Texts.cancelText, GameCanvas.instance, 8882, null));
                }
                GameCanvas.currentDialog = GameCanvas.msgDialog;
                return;
            }

            case 2000:
                return;

            // Stores the trimmed typed values before showing the server screen, or proceeding
            // directly when ServerInfo.hasServer is false.
            case 2008:
                RecordStorage.saveString(
                                StringDecoder.decode(""),
                                nameField.getText()
                                        .trim());
                RecordStorage.saveString(
                                StringDecoder.decode(""),
                                passwordField.getText()
                                        .trim());
                if (ServerInfo.hasServer) {
                    GameCanvas.serverScreen.show();
                } else {
                    GameCanvas.serverScreen.proceed();
                }

                break;
            // Connects, sends the registration with the per-server saved name and the version,
            // then stores the typed name and password under the same keys as action 2008.
            case 4000: {
                String name = nameField.getText();
                GameCanvas.setWaitText(Texts.registerWaitText);
                GameCanvas.connect();
                GameCanvas.setWaitText(Texts.sendingText);
                Service service = Service.getInstance();
                String pass = passwordField.getText();
                String savedName = RecordStorage.loadString(new StringBuffer().append(StringDecoder.decode("")).append(ServerList.serverIndex).toString());
                RecordStorage.loadString(StringDecoder.decode(""));
                service.register(name, pass, savedName, GameMidlet.version);
                RecordStorage.saveString(
                                StringDecoder.decode(""), name);
                RecordStorage.saveString(
                                StringDecoder.decode(""),
                                passwordField.getText());

                break;
            }

            // Builds the menu each time; the server entry appears only without stored credentials,
            // and the toggle label reflects the stored setting being 1.
            case 2003:
                LoggedVector menuItems = new LoggedVector(
                        StringDecoder.decode(""));
                menuItems
                        .addElement(
                                new MenuItem(
                                        Texts.registerMenuText, LoginScreen.this, 2004, null));

                if (!hasCredentials) {
                    menuItems
                            .addElement(new MenuItem(Texts.serverText,
                                    this, 1004, null));
                }
                menuItems
                        .addElement(new MenuItem(Texts.helpText,
                                this, 1003, null));

                menuItems
                        .addElement(
                                new MenuItem(Texts.websiteText, this, 1005, null));
                if (RecordStorage.loadInt(StringDecoder.decode("")) == 1) {
                    menuItems
                            .addElement(new MenuItem(Texts.turnOffText,
                                    this, 10041, null));
                } else {
                    menuItems
                            .addElement(new MenuItem(Texts.turnOnText,
                                    this, 10042, null));
                }
                menuItems
                        .addElement(
                                new MenuItem(
                                        Texts.exitText, GameCanvas.instance, 8885, null));
                GameCanvas.menu.show(menuItems);
                break;

            case 2004:
                showLoginForm();
                break;
            case 1003:
                GameCanvas.showMessage(Texts.helpContent);
                break;

            case 1004:
                ServerList.load();

                GameCanvas.serverScreen.show();
                break;
            default:
                break;
        }
    }

    /**
     * Enters registration mode with focus on the name field after showing a hint message.
     */
    public final void showLoginForm() {
        GameCanvas.endDialog();
        GameCanvas.showMessage(Texts.registerHint);
        registering = true;
        passwordField.focused = false;
        nameField.focused = true;
    }

    /**
     * Resets the 30-second login timeout and the attempt count, then asks before reconnecting when
     * stored credentials exist, else returns to the login screen.
     */
    public static void checkConnection() {
        GameCanvas.loginTimeout = Clock.now() + 30000L;
        ServerInfo.attempts = 0;
        if (GameCanvas.loginScreen.hasCredentials) {
            GameCanvas.showConfirm(Texts.reconnectQuestion,
                    new MenuItem(Texts.okText,
                            GameCanvas.confirmHandler, 10019, null),
                    new MenuItem(Texts.cancelText,
                            GameCanvas.confirmHandler, 10020, null));
        } else {
            GameCanvas.switchScreen(GameCanvas.loginScreen);
        }
    }

}
