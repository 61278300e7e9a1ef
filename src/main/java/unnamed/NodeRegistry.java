package unnamed;

/**
 * The skill levels (Node) by code, as the skill table registers them.
 */
public final class NodeRegistry {
    public static SyncHashtable nodes = new SyncHashtable(StringDecoder.decode(""));

    public static void register(Node node) {
        // Keyed by a Short wrapper. A later node with the same code replaces the earlier one.
        nodes.put(new Short(node.code), node);
    }
}
