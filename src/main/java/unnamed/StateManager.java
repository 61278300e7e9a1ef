/*
 * Keeps on/off flags for three features and two expiry limits, and connects them to the settings
 * menu, an input panel and per-tick checks. showMenu lists the items under ids 1 to 3 and the
 * limits under ids 4 and 5. onEvent either toggles a flag or opens the panel with this object as
 * callback. Text typed there reaches update through submit, and the screen mode set by onEvent
 * picks which limit it changes. load restores the state from storage, and tick drives the checks
 * from the same static fields.
 */
package unnamed;

import main.GameCanvas;

public class StateManager implements Listener, Callback, Submittable {

    /** First item state */
    private static boolean firstActive = false;
    
    /** Second item state */
    private static boolean secondActive = false;
    
    /** Third item state */
    private static boolean thirdActive = false;

    /** Limit for first function, -1 when unset */
    private static long firstExpiry = -1;
    
    /** Limit for second function, -1 when unset */
    private static long secondExpiry = -1;

    /** Singleton instance */
    private static StateManager instance;
    
    /** Items list */
    private static final LoggedVector items = new LoggedVector();
    static {
        // Order matters: indexes 0, 1 and 2 map to the first, second and third flags in load, and
        // menu ids 1 to 3 map back through elementAt(id - 1). The flags are declared first, so
        // each item constructor reads false here.
        items.addElement(new ItemHolder(new FirstItem()));
        items.addElement(new ItemHolder(new SecondItem()));
        items.addElement(new ItemHolder(new ThirdItem()));
    }

    /** Get singleton instance */
    public static StateManager getInstance() {
        // Created lazily; menu entries and the panel all receive this one instance as their
        // callback.
        if (instance == null) {
            instance = new StateManager();
        }
        return instance;
    }

    public void update(String param, String source) {
        // The mode was written by onEvent case 4 or 5 when the panel opened; any other mode leaves
        // everything unchanged.
        if (Screen.getInstance().mode.equals(StringDecoder.decode(""))) {
            try {
                long val = Long.parseLong(param);
                // Negative input is rejected before storing, so update never writes -1, the unset
                // marker; "-5" logs and returns with the limit unchanged.
                if (val < 0) {
                    Debug.log(StringDecoder.decode(""));
                    return;
                }
                firstExpiry = val;
                RecordStorage.saveString(StringDecoder.decode(""), String.valueOf(firstExpiry));
                saveFirst();
            } catch (NumberFormatException e) {
                Debug.log(Texts.invalidNumber + StringDecoder.decode(""));
                // Returning here skips refresh, so text such as "abc" leaves the screen as it is.
                return;
            }
            refresh();
            return;
        } else if (Screen.getInstance().mode.equals(StringDecoder.decode(""))) {
            try {
                long val = Long.parseLong(param);
                if (val < 0) {
                    Debug.log(StringDecoder.decode(""));
                    return;
                }
                secondExpiry = val;
                RecordStorage.saveString(StringDecoder.decode(""), String.valueOf(secondExpiry));
                saveSecond();
            } catch (NumberFormatException e) {
                Debug.log(Texts.invalidNumber + StringDecoder.decode(""));
                return;
            }
            refresh();
            return;
        }
    }

    /** A limit typed into the panel (Screen): update. */
    public void submit(String text, String name) {
        update(text, name);
    }

    public void refresh() {
        Screen.show(Screen.getInstance());
    }

    public void onEvent(int id, Object source) {
        // The holder refreshes its own state, and the matching static flag copies the result so
        // the periodic checks see it.
        if (id < 4) {
            ItemHolder holder = (ItemHolder) items.elementAt(id - 1);
            holder.refreshState();
            if (id == 1) {
                firstActive = holder.isEnabled();
            } else if (id == 2) {
                secondActive = holder.isEnabled();
            } else if (id == 3) {
                thirdActive = holder.isEnabled();
            }
        }
        // The mode written here is what update later tests to choose the limit; index 0 resets the
        // panel selection.
        switch (id) {
            case 4:
                Screen.getInstance().mode = StringDecoder.decode("");
                Screen.getInstance().panel.title = StringDecoder.decode("");
                Screen.getInstance().panel.setIndex(0);
                Screen.getInstance().add(GameCanvas.PANEL_ID, getInstance(), StringDecoder.decode(""));
                break;

            case 5:
                Screen.getInstance().mode = StringDecoder.decode("");
                Screen.getInstance().panel.title = StringDecoder.decode("");
                Screen.getInstance().panel.setIndex(0);
                Screen.getInstance().add(GameCanvas.PANEL_ID, getInstance(), StringDecoder.decode(""));
                break;
        }
    }

    /** Called on each tick */
    public static void tick() {
         // The expiry checks run every tick but act only on ticks divisible by 15, while the
         // feature checks run every 60 ticks: tick 30 does expiry work only, tick 60 does both.
         checkFirstExpiry();
         checkSecondExpiry();
         if (GameCanvas.tick % 60 != 0) return;
         checkStates();
    }

    /** Check the state of the features */
    private static void checkStates() {
        if (firstActive && Notifier.canNotify()) {
            Notifier.notifyFirst();
        }
        if (secondActive && Notifier.canNotifySecond()) {
            Notifier.notifySecond();
        }
        if (thirdActive) {
            checkPending();
        }
    }

    /** Check limit for first function */
    private static void checkFirstExpiry() {
        // Fires the session timer while the clock's now value has not passed the limit; with no
        // sessions left the limit is cleared to -1, so later ticks skip it.
        if (firstExpiry != -1 && Clock.current().now <= firstExpiry && GameCanvas.tick % 15 == 0) {
            if (Session.count > 0) {
                Session.getTimer().fire();
            } else {
                firstExpiry = -1;
            }
        }
    }

    /** Check limit for second function */
    private static void checkSecondExpiry() {
        // Same as the first limit, but compared against elapsed time instead of now.
        if (secondExpiry != -1 && Clock.current().elapsed <= secondExpiry && GameCanvas.tick % 15 == 0) {
            if (Session.count > 0) {
                Session.getTimer().fire();
            } else {
                secondExpiry = -1;
            }
        }
    }

    /** Open screen 4 while the pending timer is running */
    private static void checkPending() {
        Timer pending = Session.getTimer().pending;
        // Opens page 4 only while preferences allow it and the pending timer is running: not
        // paused, not stopped, with a nonzero count.
        if (Prefs.isEnabled() && !pending.paused && !pending.stopped && pending.count != 0) {
            Menu.getInstance().showPage(4);
            Menu.getInstance().send((short) 4, (byte) 0);
            return;
        }
    }

    /** Load all settings */
    public static void load() {
        // Resets each holder and copies its enabled state into the flag for its position, matching
        // the mapping in onEvent.
        for (int i = 0; i < items.size(); i ++) {
            ItemHolder holder = (ItemHolder) items.elementAt(i);
            holder.reset();
            if (i == 0) {
                firstActive = holder.isEnabled();
            } else if (i == 1) {
                secondActive = holder.isEnabled();
            } else if (i == 2) {
                thirdActive = holder.isEnabled();
            }
        }
        String fLimit = RecordStorage.loadString(StringDecoder.decode(""));
        // Null means nothing was saved, so the -1 default stays; saved text comes from update as a
        // non-negative decimal.
        if (fLimit != null) {
            firstExpiry = Long.parseLong(fLimit);
        }
        String sLimit = RecordStorage.loadString(StringDecoder.decode(""));
        if (sLimit != null) {
            secondExpiry = Long.parseLong(sLimit);
        }
    }

    /** Build the settings menu entries */
    public static void showMenu() {
        final LoggedVector entries = new LoggedVector();

        for (int i = 0; i < items.size(); i ++) {
            ItemHolder holder = (ItemHolder) items.elementAt(i);
            // Ids are i + 1 so they match the elementAt(id - 1) lookup in onEvent.
            entries.addElement(new MenuEntry(Texts.format(holder.getLabel(), holder.isEnabled()), getInstance(), i + 1, null));
        }
        // The labels format the raw limit, including -1 when unset.
        entries.addElement(new MenuEntry(StringDecoder.decode("") + TimeFormat.format(firstExpiry) + StringDecoder.decode(""),
                getInstance(), 4, null));
        entries.addElement(new MenuEntry(StringDecoder.decode("") + TimeFormat.format(secondExpiry) + StringDecoder.decode(""),
                getInstance(), 5, null));
        GameCanvas.menu.setItems(entries);
    }

    static boolean isFirstActive() {
        return firstActive;
    }

    static boolean isSecondActive() {
        return secondActive;
    }

    static boolean isThirdActive() {
        return thirdActive;
    }

    /** Update the stored text for the first limit */
    public static void saveFirst() {
        // Update never reaches this branch, because it stores only non-negative limits; an extra
        // message follows when Session.count is zero or less.
        if (firstExpiry == -1) {
            Ui.display.show(StringDecoder.decode(""), 0);

            if (Session.count <= 0) {
                Ui.display.show(StringDecoder.decode(""), 0);
            }
        } else {
            Ui.display.show(StringDecoder.decode("") + TimeFormat.format(firstExpiry), 0);
        }
    }

    /** Update the stored text for the second limit */
    public static void saveSecond() {
        // Mirrors saveFirst for the second limit.
        if (secondExpiry == -1) {
            Ui.display.show(StringDecoder.decode(""), 0);

            if (Session.count <= 0) {
                Ui.display.show(StringDecoder.decode(""), 0);
            }
        } else {
            Ui.display.show(StringDecoder.decode("") + TimeFormat.format(secondExpiry), 0);
        }
    }
}
