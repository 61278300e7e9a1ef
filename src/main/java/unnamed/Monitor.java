package unnamed;

/**
 * The {@code Monitor} class is responsible for managing the display of notifications
 * and the state of the monitoring mechanism. It allows enabling or disabling of monitoring,
 * updating display logic based on session activity, and toggling the monitoring state with
 * notifications.
 */
public class Monitor {

    /** Indicates whether the monitor is enabled. */
    private static boolean enabled;

    /**
     * Checks if the monitor is enabled.
     *
     * @return {@code true} if the monitor is enabled, {@code false} otherwise.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Updates the display based on the current session state.
     * If there are pending items in the session, they are displayed in
     * a managed manner controlled by the session throttle mechanism.
     */
    public static void update() {
        if (enabled) {
            LoggedVector first = new LoggedVector();
            LoggedVector second = new LoggedVector();

            Session session = Session.getInstance();
            if (session.firstPending != null) {
                first.addElement(session.firstPending);
            } else if (session.secondPending != null) {
                second.addElement(session.secondPending);
            }

            if (first.size() > 0 || second.size() > 0) {
                Throttle throttle = session.throttle;
                long currentTime = Clock.now();
                if ((currentTime - throttle.lastFired > throttle.interval)) {
                    Ui.get().show(first, second, -1);
                    throttle.lastFired = currentTime;
                }
            }
        }
    }

    /**
     * Toggles the monitor state between enabled and disabled.
     * Additionally, sends a notification indicating the updated status of the monitor.
     */
    public static void toggle() {
        enabled = !enabled;
        Ui.display.show(
                new StringBuffer()
                        .append(main.GameMidlet.version)
                        .append(StringDecoder.decode(""))
                        .append(enabled ? StringDecoder.decode("") : StringDecoder.decode(""))
                        .append('!')
                        .toString(),
                0
        );
    }
}
