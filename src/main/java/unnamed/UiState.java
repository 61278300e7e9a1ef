package unnamed;

/**
 * The names the top-up dialog gives the panel where a value is typed (Screen): getState() is the panel and
 * Navigator.open() shows it again.
 */
final class UiState {
    static Screen getState() { return Screen.create(); }
}

final class Navigator {
    static void open(Screen screen) { Screen.show(screen); }
}
