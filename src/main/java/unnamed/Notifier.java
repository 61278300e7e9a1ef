package unnamed;

/**
 * The notices: the auto features' first and second waiting entries (as Monitor shows them), each shown no more
 * often than the session's throttle allows; and the list of the toasts with an icon that came in (a panel may show
 * them again); off, they are not shown.
 */
public final class Notifier {
    public boolean enabled = true;
    public final LoggedVector received = new LoggedVector();

    static boolean canNotify() {
        Session session = Session.getInstance();
        return session.firstPending != null && Clock.now() - session.throttle.lastFired > session.throttle.interval;
    }

    static boolean canNotifySecond() {
        Session session = Session.getInstance();
        return session.secondPending != null && Clock.now() - session.throttle.lastFired > session.throttle.interval;
    }

    static void notifyFirst() {
        Session session = Session.getInstance();
        Session.store.put(String.valueOf(session.firstPending), 0);
        session.throttle.lastFired = Clock.now();
    }

    static void notifySecond() {
        Session session = Session.getInstance();
        Session.store.put(String.valueOf(session.secondPending), 0);
        session.throttle.lastFired = Clock.now();
    }


    public void push(Toast toast) {
        if (received.size() > 10) {
            received.removeElementAt(0);
        }
        received.addElement(toast);
    }
}
