package unnamed;

/**
 * The profile of the account in play (Profile.current(), read by DataLoader.load from the profile message): its
 * names, session token, times, slot count, flags, mode, version and the items on its slots; and the profile of
 * the partner (Profile.partner()), whose Tab key moves the player's target on to the next character of the map.
 */
public final class AccountProfile {
    static final AccountProfile current = new AccountProfile();
    static final AccountProfile partner = new AccountProfile();
    public int id;
    public String name;
    public String title;
    public String guild;
    public String clan;
    public String avatar;
    public String sessionToken;
    public long lastSeen;
    public long totalPlayTime;
    public byte slotCount;
    public short flags;
    public short stateFlags;
    public byte mode;
    public short version;
    public Item[] items = new Item[0];

    /** The name as the player sees it: it is also the local player's name. */
    public void setNameText(String text) {
        Entity.player().setName(text);
    }

    /** Tab: the target goes on to the next character of the map (after the last, the first again). */
    public void onTabKey() {
        // Without characters there is no next target, and the target stays as it is.
        int count = TileMap.entities.size();
        if (count == 0) {
            return;
        }
        // indexOf gives -1 when the target is not on the map, so the first character is taken.
        // With 3 characters and the target at 2, the next is 0.
        int next = (TileMap.entities.indexOf(Entity.player().target) + 1) % count;
        Entity.player().target = TileMap.getCharacter(next);
    }
}
