package unnamed;

/**
 * The skills the player learns (PacketHandler): a skill id counts the skills of the skill table one class after
 * the other; its template keeps the id and the skill's name (the part's label). Made once per id.
 */
public final class Templates {
    private static final SyncHashtable templates = new SyncHashtable(StringDecoder.decode(""));

    /**
     * One template per id, made on first use. Example: with classes of 3 and 5 parts, id 4 is the
     * second part of the second class. An id that is negative or past all the parts keeps the
     * record's default name.
     */
    public static Template get(short id) {
        Template template = (Template) templates.get(new Short(id));
        if (template == null) {
            template = new Template();
            template.id = id;
            template.info = new Record(id, StringDecoder.decode(""));
            int index = id;
            // A class with null parts is passed over without using up any of the index.
            for (int i = 0; i < GameScreen.classInfos.length && index >= 0; i++) {
                Part[] parts = GameScreen.classInfos[i].parts;
                if (parts != null && index < parts.length) {
                    template.info.name = parts[index].label;
                    break;
                }
                index -= parts == null ? 0 : parts.length;
            }
            // Cached even when no name was found, so a later call does not search again.
            templates.put(new Short(id), template);
        }
        return template;
    }
}
