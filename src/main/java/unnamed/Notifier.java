package unnamed;

/**
 * The list of the toasts with an icon that came in (a panel may show them again); off, they are not shown.
 */
public final class Notifier {
    public boolean enabled = true;
    public final LoggedVector received = new LoggedVector();

    public void push(Toast toast) {
        if (received.size() > 10) {
            received.removeElementAt(0);
        }
        received.addElement(toast);
    }
}
