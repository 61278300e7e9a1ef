package unnamed;

/**
 * A task the player may do a limited number of times: its kind (1 is the kind IdleCheck repeats), how often it
 * was done, how often it may be, its name and the command that does it once.
 */
public final class LimitedTask {
    /**
     * Shared by every task; nothing here checks count against limit.
     */
    public static final LoggedVector items = new LoggedVector();
    public int kind;
    public int count;
    public int limit;
    public String name;
    public Task payload;

    public LimitedTask(int kind, int count, int limit, String name, Task payload) {
        this.kind = kind;
        this.count = count;
        this.limit = limit;
        this.name = name;
        this.payload = payload;
    }
}
