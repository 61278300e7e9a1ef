package unnamed;

/**
 * Something a run of a figure shows: an image region or a mesh, found by name in a style.
 */
class Glyph {
    public String name;
    public String path;

    public Glyph(String name) {
        this.name = name;
        this.path = name;
    }
}
