package unnamed;

/**
 * A menu that a button made with (text, menu) opens.
 */
public interface SubMenu {

    /**
     * Opens this menu; what it shows is up to the implementation.
     */
    void show();
}
