package unnamed;

public final class Slot {
    public Record record;
}
