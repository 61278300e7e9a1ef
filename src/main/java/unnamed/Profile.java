package unnamed;

/**
 * A player as the lists see him: his name id and full name (a clan tag may lead it), his status and type, and
 * whether he is hidden, busy or locked.
 */
public final class Profile {
    public boolean hidden;
    public boolean busy;
    public boolean locked;
    public long name;
    public int status;
    public int id;
    public int type;
    public String fullName = StringDecoder.decode("");
}
