package unnamed;

/**
 * Something a slot of a figure shows: an image region or a mesh, found by name in a skin.
 */
class Attachment {
    public String name;
    public String path;

    public Attachment(String name) {
        // The path starts out the same as the name.
        this.name = name;
        this.path = name;
    }
}
