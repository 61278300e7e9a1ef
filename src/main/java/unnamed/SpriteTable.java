package unnamed;

public final class SpriteTable
{

    public TableEntry[] entries;

}
