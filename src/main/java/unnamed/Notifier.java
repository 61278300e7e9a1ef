package unnamed;

/**
 * The notices: the auto features' first and second waiting entries (as Monitor shows them), each shown no more
 * often than the session's throttle allows; off, they are not shown. The toasts with an icon are handed on to it
 * too (push), and not kept.
 */
public final class Notifier {
    public boolean enabled = true;

    static boolean canNotify() {
        return canNotify(Session.getInstance().firstPending);
    }

    static boolean canNotifySecond() {
        return canNotify(Session.getInstance().secondPending);
    }

    private static boolean canNotify(Object pending) {
        Session session = Session.getInstance();
        // Needs a pending entry and a gap strictly larger than interval since the last notice; an
        // equal gap is still too soon.
        return pending != null && Clock.now() - session.throttle.lastFired > session.throttle.interval;
    }

    static void notifyFirst() {
        fire(Session.getInstance().firstPending);
    }

    static void notifySecond() {
        fire(Session.getInstance().secondPending);
    }

    private static void fire(Object pending) {
        Ui.display.show(String.valueOf(pending), 0);
        // Both kinds restart the same throttle, so the first and second notices share one
        // interval.
        Session.getInstance().throttle.lastFired = Clock.now();
    }

    public void push(Toast toast) {
    }
}
