package unnamed;

/**
 * The notices of the auto features: the session's first and second waiting entries (as Monitor shows them),
 * each shown no more often than the session's throttle allows.
 */
final class Notifier {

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
}
