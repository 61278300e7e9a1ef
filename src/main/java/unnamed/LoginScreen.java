package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

public final class LoginScreen extends BaseScreen
        implements ActionHandler {

    private int cursor;
    public InputField nameField;
    public InputField passwordField;
    private int boxWidth;
    private int menuHeight;
    private int offsetY;
    private int targetY;
    private boolean awaitingReply = false;
    private boolean paused = false;
    public static boolean autoLogin = false;
    private GameCommand okCommand;
    private GameCommand backCommand;
    private GameCommand settingsCommand;
    private GameCommand helpCommand;
    private GameCommand guideCommand;
    public static boolean needsGc = false;
    public static boolean connected = false;
    public static boolean busy = false;
    public static boolean loading = false;
    public static boolean loggingIn = false;
    private int panelX;
    private int panelY;
    private int panelTop;
    private int selectedIndex = -1;
    public static String statusText;
    public static Image logoImage;
    public static short shortCounter;
    public static long lastTickMs;
    public static long lastCheckMs;
    public boolean hasCredentials = false;
    private int loginMode = 2;
    private int animVelocity = 0;
    private int animY = -40;
    private int animDir = 1;
    private GameCommand rightSoftKey;
    private GameCommand popup;

    static {
        int[] empty = {};
    }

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

    public LoginScreen() {
        panelX = GameCanvas.halfHeight - 30;
        long seed = System.currentTimeMillis();
        long checkSeed = seed % 9L;
        UiResources.themeIndex = (byte) checkSeed;
        if (UiResources.themeIndex == 5 || UiResources.themeIndex == 6)
            UiResources.themeIndex = 4;

        UiResources.setup(-1, -1);
        UiResources.offsetX = 100;
        UiResources.offsetY = 200;
        if (GameCanvas.height > 200) {
            targetY = GameCanvas.halfHeight - 80;
        } else {
            targetY = GameCanvas.halfHeight - 65;
        }
        offsetY = -50;

        boxWidth = GameCanvas.width >= 200 ? 160 : 140;
        menuHeight = (GameCanvas.halfHeight
                - BaseScreen.commandHeight) - 5;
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

        awaitingReply = true;

        int i;
        if ((i = Rms.loadInt(StringDecoder.decode(""))) == 1) {
            awaitingReply = true;
        } else if (i == 2) {
            awaitingReply = false;
        }

        nameField.setText(Rms.loadString(StringDecoder.decode("")));
        passwordField.setText(Rms.loadString(StringDecoder.decode("")));

        nameField.setText(((String) (null)));
        passwordField.setText(((String) (null)));

        if (popup == null) {
            popup = new GameCommand(
                    StringDecoder.decode(""), this, 13, null);
            popup.x = GameCanvas.width - 75;
            if (Device.platform == 1
                    && !GameCanvas.touchMode) {
                popup.y = GameCanvas.height - 20;
            } else {
                popup.y = 8;
            }
        }

        cursor = 0;

        this.okCommand = new GameCommand(
                (GameCanvas.width > 200 ? Texts.wideCommandText
                        : Texts.narrowCommandText),
                GameCanvas.instance, 888393, null);

        new GameCommand(Texts.rememberText,
                this, 2001, null);

        this.backCommand = new GameCommand(Texts.registerText,
                this, 2002, null);
        this.helpCommand = new GameCommand(Texts.backText,
                this, 10021, null);
        this.settingsCommand = new GameCommand(Texts.menuText,
                this, 2003, null);
        this.leftCommand = settingsCommand;

        if (GameCanvas.touchMode) {
            okCommand.x = (GameCanvas.width / 2) + 8;
            settingsCommand.x = ((GameCanvas.width / 2) - (BaseScreen.commandWidth)) - 8;
            if (GameCanvas.height >= 200) {
                okCommand.y = panelX + 110;
                settingsCommand.y = panelX + 110;
            }
            this.helpCommand.x = (GameCanvas.width / 2) + 3;
            this.helpCommand.y = panelX + 110;

            backCommand.x = (GameCanvas.width / 2) - 84;
            backCommand.y = settingsCommand.y;
        }

        panelTop = 170;
        int panelHeight = 184;

        if (panelHeight >= GameCanvas.width) {
            panelHeight = 152;
        }

        panelY = (GameCanvas.width / 2) - (panelHeight / 2);
        panelX = GameCanvas.halfHeight - 30;

        nameField.x = panelY + 10;
        nameField.y = panelX + 20;

        this.rightSoftKey = new GameCommand(
                Texts.loginText,
                this, 2008, null);

        this.rightSoftKey.x = (GameCanvas.width / 2) - 84;
        this.rightSoftKey.y = this.okCommand.y;

        this.guideCommand = new GameCommand(Texts.helpText,
                this, 1003, null);
        this.guideCommand.x = (GameCanvas.width / 2) + 3;
        this.guideCommand.y = this.okCommand.y;

        this.centerCommand = this.rightSoftKey;
        this.leftCommand = this.guideCommand;
    }

    public final void submitLogin() {
        Debug.log(StringDecoder.decode("") + RecordStorage.loadString(StringDecoder.decode("") + ServerList.serverIndex));
        String s;
        String s1;
        s = Rms.loadString(StringDecoder.decode(""));
        s1 = Rms.loadString(StringDecoder.decode(""));

        if ((s != null && !s.equals(StringDecoder.decode("")))
                || Rms.loadString(
                                StringDecoder.decode("") + ServerList.serverIndex) == null
                || Rms.loadString(
                                StringDecoder.decode("") + ServerList.serverIndex)
                        .equals(StringDecoder.decode(""))) {
            hasCredentials = false;
        } else {
            hasCredentials = true;
        }

        Debug.log(StringDecoder.decode("") + hasCredentials);

        if (((s == null || s.equals(StringDecoder.decode(""))) && hasCredentials)) {

            s = RecordStorage.loadString(StringDecoder.decode("") + ServerList.serverIndex);
            s1 = StringDecoder.decode("");

        }
        Debug.log(
                StringDecoder.decode("")
                        + s);
        if (s != null && s1 != null && !s.equals(StringDecoder.decode(""))) {
            if (s1.equals(StringDecoder.decode(""))) {
                cursor = 1;
                nameField.focused = false;
                passwordField.focused = true;
                if (GameCanvas.touchMode) {
                } else {
                    rightCommand = passwordField.timer;
                }
            } else {
                if (Session.getInstance()
                        .isConnected()) {
                } else {
                    GameCanvas.connect();
                }

                Service.getInstance().login(s, s1, GameMidlet.version,
                        (byte) (hasCredentials ? 1 : 0));

                Debug.log(getClass().getName() + StringDecoder.decode("") + s);
                if (Session.getInstance().ready) {
                    GameCanvas.showWaitDialog();
                } else {
                    GameCanvas.showMessage(Texts.notReadyText);
                }

                cursor = 0;

                if (!hasCredentials) {
                    backToLogin();
                }
                GameCanvas.loginTimeout = Clock.now()
                        + 30000L;

            }

        }
    }

    private void backToLogin() {
        if (hasCredentials) {
            submitLogin();
        } else {
            paused = false;
            passwordField.focused = false;
            nameField.focused = true;
            leftCommand = settingsCommand;
        }
    }

    public final void saveAccount() {
        if (awaitingReply) {
            Rms.saveInt(
                            StringDecoder.decode(""),
                            1);
            Rms.saveString(
                            StringDecoder.decode(""),
                            nameField
                                    .getText()
                                    .toLowerCase()
                                    .trim());
            Rms.saveString(
                            StringDecoder.decode(""),
                            passwordField
                                    .getText()
                                    .trim());
        } else {
            Rms.saveInt(
                            StringDecoder.decode(""),
                            2);
            Rms.saveString(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));
            Rms.saveString(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""));

        }
    }

    public final void update() {
        if (shortCounter > 0) {
            GameCanvas.showWaitDialog();
            lastCheckMs = System.currentTimeMillis();
            if (lastCheckMs - lastTickMs >= 1000L) {
                shortCounter--;
                if (shortCounter == 0) {
                    GameCanvas.loginScreen.submitLogin();
                }
                lastTickMs = lastCheckMs;
            }
        }
        if (hasCredentials && !paused) {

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
        if (++UiResources.offsetX > GameCanvas.width * 3 + 100) {
            UiResources.offsetX = 100;
        }
        if (GameCanvas.currentDialog != null) {
            return;
        }
        if (offsetY != targetY) {
            offsetY += targetY - offsetY >> 1;
        }
        // bouncing movement while the velocity stays non-negative
        if (animVelocity >= 0) {
            animY += animDir * animVelocity;
            animVelocity += animDir * loginMode;
            if (animVelocity <= 0) {
                animDir = -animDir;
            }
            if (animY > 0) {
                animDir = -animDir;
                animVelocity -= 2 * loginMode;
            }
        }
        if (selectedIndex >= 0 && GameCanvas.frameCount % 100 == 0) {
            selectedIndex++;
            if (selectedIndex >= Texts.tips.length) {
                selectedIndex = 0;
            }

            if (GameCanvas.currentDialog == GameCanvas.msgDialog
                    && GameCanvas.msgDialog.isShowing) {
                GameCanvas.msgDialog.setText(Texts.tips[selectedIndex]);
            }
        }
        if (hasCredentials && !paused) {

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
        if (GameCanvas.touchMode) {
            if (paused) {
                centerCommand = backCommand;
                leftCommand = helpCommand;
            } else {
                centerCommand = rightSoftKey;
                leftCommand = guideCommand;
            }
        } else if (paused) {
            centerCommand = backCommand;
            leftCommand = helpCommand;
        } else {
            centerCommand = rightSoftKey;
            leftCommand = guideCommand;
        }

    }

    public final void keyPress(int i) {
        if (nameField.focused) {
            nameField.handleKey(i);
        } else if (passwordField.focused) {
            passwordField.handleKey(i);
        }
        super.keyPress(i);

    }

    public final void paint(Painter g) {
        GameCanvas.paintBackground(g);
        int xTitle = nameField.y - 50;
        if (GameCanvas.height <= 220) {
            xTitle += 5;
        }

        BitmapFont.infoFont.drawString(g,
                StringDecoder.decode("") + GameMidlet.version,
                GameCanvas.width - 2, 17, 1, BitmapFont.borderFont);

        if (Device.platform == 1 && !GameCanvas.touchMode) {
            BitmapFont.infoFont.drawString(g,
                    ServerInfo.caption, GameCanvas.width - 2,
                    GameCanvas.height - 15, 1, BitmapFont.borderFont);
        } else {
            BitmapFont.infoFont.drawString(g,
                    ServerInfo.caption, GameCanvas.width - 2, 2, 1, BitmapFont.borderFont);
        }

        if (GameCanvas.currentDialog != null) {
            return;
        }
        if (GameCanvas.currentDialog == null) {
            int boxY = (GameCanvas.width >= 200 ? 180 : 160);
            UiResources.paintFrame(g,
                    panelY, panelX - 10, boxY, 105, -1, true);

            if (GameCanvas.height > 160 && logoImage != null) {
                g.drawImage(logoImage, GameCanvas.halfWidth, xTitle, 3);
            }
            int panelHeight = 184;

            if (panelHeight >= GameCanvas.width) {
                panelHeight = 152;
            }
            panelY = (GameCanvas.width / 2) - (panelHeight / 2);
            nameField.x = panelY + 10;
            nameField.y = panelX + 20;
            passwordField.x = panelY + 10;
            passwordField.y = panelX + 55;

            nameField.paint(g);
            passwordField.paint(g);

            if (GameCanvas.width < 176) {
                BitmapFont.labelFont.drawString(g,
                        Texts.userLabel + StringDecoder.decode(""), nameField.x - 35, nameField.y + 7, 0);
                BitmapFont.labelFont.drawString(g,
                        Texts.passLabel + StringDecoder.decode(""), passwordField.x - 35, passwordField.y + 7, 0);
                BitmapFont.labelFont.drawString(g,
                        Texts.statusLabel + StringDecoder.decode("") + statusText, GameCanvas.width / 2,
                        passwordField.y + 32, 2);
            }
        }
        paintCommands(g);
    }

    public final void updateKey() {
        if (GameCanvas.touchMode && popup != null && popup.updateHover()) {
            popup.activate();
        }
        if (autoLogin)
            return;

        if (!GameCanvas.touchMode) {
            if (nameField.focused) {
                rightCommand = nameField.timer;
            } else {
                rightCommand = passwordField.timer;
            }
        }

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
            if (!(hasCredentials) || paused) {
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
            if (paused) {
                centerCommand = backCommand;
                leftCommand = helpCommand;
            } else {
                centerCommand = rightSoftKey;
                leftCommand = guideCommand;
            }

        } else if (paused) {
            centerCommand = backCommand;
            leftCommand = helpCommand;
        } else {
            centerCommand = rightSoftKey;
            leftCommand = guideCommand;

        }
        if (GameCanvas.pointerPressed && (!hasCredentials || paused)) {

            if (GameCanvas.isPointerIn(nameField.x, nameField.y, nameField.width, nameField.height)) {
                cursor = 0;
            } else if (GameCanvas.isPointerIn(passwordField.x, passwordField.y, passwordField.width, passwordField.height)) {
                cursor = 1;
            }

        }

        super.updateKey();
        GameCanvas.clearKeys();
    }

    public final void handleAction(int i, Object obj) {
        switch (i) {
            case 13:
                switch (Device.platform) {
                    case 1:
                        Device.handleButton();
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
                    GameMidlet.instance.platformRequest((String) obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GameCanvas.endDialog();
                break;
            case 2001:

                if (awaitingReply) {
                    awaitingReply = false;
                } else {
                    awaitingReply = true;
                }
                break;
            case 1001:
                GameCanvas.endDialog();
                paused = false;
                break;

            case 1002: {
                GameCanvas.showWaitDialog();
                String buffer = null;
                if ((buffer = Rms.loadString(
                                new StringBuffer()
                                        .append(StringDecoder.decode(""))
                                        .append(ServerList.serverIndex)
                                        .toString())) != null && !buffer.equals(StringDecoder.decode(""))) {
                    GameCanvas.loginScreen.hasCredentials = true;
                    GameCanvas.connect();
                    Service.getInstance().sendClientInfo();
                    Service.getInstance().login(buffer, StringDecoder.decode(""), GameMidlet.version, (byte) 1);
                    return;
                }
                Service.getInstance().quickPlay(StringDecoder.decode(""));
                return;
            }
            case 10041:
                Rms.saveInt(
                        StringDecoder.decode(""),
                        0);
                GameCanvas.showDialog(Texts.settingSavedText, 8885, null);
                break;
            case 10042:
                Rms.saveInt(
                        StringDecoder.decode(""),
                        1);
                GameCanvas.showDialog(Texts.settingSavedText, 8885, null);
                break;
            case 2002: {
                LoginScreen loginScreen = this;
                if (nameField.getText().equals(StringDecoder.decode(""))) {
                    GameCanvas.showMessage(Texts.emptyNameText);
                    return;
                }
                nameField.getText().toCharArray();
                if (passwordField.getText().equals(StringDecoder.decode(""))) {
                    GameCanvas.showMessage(Texts.emptyPassText);
                    return;
                }
                int chasLen = nameField.getText().length();
                if (chasLen < 5) {
                    GameCanvas.showMessage(Texts.shortNameText);
                    return;
                }
                String checkstatus = null;
                boolean count;
                if (Texts.accountMode == 2) {
                    if (nameField.getText().indexOf(StringDecoder.decode("")) == -1 || nameField.getText().indexOf(StringDecoder.decode("")) == -1)
                        checkstatus = Texts.invalidEmailText;
                    count = false;
                } else {
                    try {
                        Long.parseLong(loginScreen.nameField.getText());
                        if (loginScreen.nameField.getText().length() < 8 || loginScreen.nameField.getText().length() > 12 || !loginScreen.nameField.getText().startsWith(StringDecoder.decode("")) && !loginScreen.nameField.getText().startsWith(StringDecoder.decode("")))
                            checkstatus = Texts.invalidPhoneText;
                        count = true;
                    } catch (Exception exception) {
                        if (nameField.getText().indexOf(StringDecoder.decode("")) == -1 || nameField.getText().indexOf(StringDecoder.decode("")) == -1)
                            checkstatus = Texts.invalidEmailText;
                        count = false;
                    }
                }
                if (checkstatus != null) {
                    GameCanvas.showMessage(checkstatus);
                } else {
                    GameCanvas.msgDialog.show(Texts.confirmText
                            + (count ? Texts.phoneText + StringDecoder.decode("")
                                    : Texts.emailText + StringDecoder.decode(""))
                            + nameField.getText() + StringDecoder.decode("") + Texts.passwordText
                            + StringDecoder.decode("") + passwordField.getText(),
                            new GameCommand(Texts.agreeText, this, 4000, null),
                            (GameCommand) null,
                            new GameCommand(Texts.cancelText, GameCanvas.instance, 8882, null));
                }
                GameCanvas.currentDialog = GameCanvas.msgDialog;
                return;
            }

            case 2000:
                return;

            case 2008:
                Rms.saveString(
                                StringDecoder.decode(""),
                                nameField.getText()
                                        .trim());
                Rms.saveString(
                                StringDecoder.decode(""),
                                passwordField.getText()
                                        .trim());
                if (ServerInfo.hasServer) {
                    GameCanvas.serverScreen.show();
                } else {
                    GameCanvas.serverScreen.proceed();
                }

                break;
            case 4000: {
                String name = nameField.getText();
                GameCanvas.setWaitText(Texts.registerWaitText);
                GameCanvas.connect();
                GameCanvas.setWaitText(Texts.sendingText);
                Service service = Service.getInstance();
                String pass = passwordField.getText();
                String version = RecordStorage.loadString(new StringBuffer().append(StringDecoder.decode("")).append(ServerList.serverIndex).toString());
                Rms.loadString(StringDecoder.decode(""));
                service.register(name, pass, version, GameMidlet.version);
                Rms.saveString(
                                StringDecoder.decode(""), name);
                Rms.saveString(
                                StringDecoder.decode(""),
                                passwordField.getText());

                break;
            }

            case 2003:
                MenuItems menuItems = new MenuItems(
                        StringDecoder.decode(""));
                menuItems
                        .addElement(
                                new GameCommand(
                                        Texts.registerMenuText, LoginScreen.this, 2004, null));

                if (!hasCredentials) {
                    menuItems
                            .addElement(new GameCommand(Texts.serverText,
                                    this, 1004, null));
                }
                menuItems
                        .addElement(new GameCommand(Texts.helpText,
                                this, 1003, null));

                menuItems
                        .addElement(
                                new GameCommand(Texts.websiteText, this, 1005, null));
                if (Rms.loadInt(StringDecoder.decode("")) == 1) {
                    menuItems
                            .addElement(new GameCommand(Texts.turnOffText,
                                    this, 10041, null));
                } else {
                    menuItems
                            .addElement(new GameCommand(Texts.turnOnText,
                                    this, 10042, null));
                }
                menuItems
                        .addElement(
                                new GameCommand(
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

    public final void showLoginForm() {
        GameCanvas.endDialog();
        GameCanvas.showMessage(Texts.registerHint);
        paused = true;
        passwordField.focused = false;
        nameField.focused = true;
    }

    public static void checkConnection() {
        GameCanvas.loginTimeout = Clock.now() + 30000L;
        ServerInfo.attempts = 0;
        if (GameCanvas.loginScreen.hasCredentials) {
            GameCanvas.showConfirm(Texts.reconnectQuestion,
                    new GameCommand(Texts.okText,
                            GameCanvas.confirmHandler, 10019, null),
                    new GameCommand(Texts.cancelText,
                            GameCanvas.confirmHandler, 10020, null));
        } else {
            GameCanvas.switchScreen(GameCanvas.loginScreen);
        }
    }

}
