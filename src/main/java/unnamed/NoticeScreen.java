package unnamed;

/**
 * The notices' side: the labelled countdown timers (a text and the time left) shown with them.
 */
final class NoticeScreen {
    /**
     * One static list shared by all the notices.
     */
    static java.util.Vector countdowns = new LoggedVector(StringDecoder.decode(""));
}
