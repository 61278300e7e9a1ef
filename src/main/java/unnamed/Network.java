/*
 * Builds directed links between map nodes: edges holds one list of Edge objects (from, to, type,
 * params) per node. load() reads an edge file, then a file of two-way chains, then appends fixed
 * links that depend on the player's planet and stats. A separate static list of rules, each a
 * token sequence with node ids, is rebuilt by reloadRules and filtered by planet.
 * updateFromSettings adds more links from the current map while the player holds a capsule item.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Network  {
    // Links between nodes, loaded from text resources.
    private static final int SPECIAL_NODE = 84;
    private static final int OTHER_NODE = 19;
    private static final int TARGET_NODE = 109;

    /**
     * Indexed by map index; the constructor fills every slot, so any from-index below names.length
     * can be appended to.
     */
    public LoggedVector[] edges = new LoggedVector[NameTable.names.length];
    public boolean loaded;
    public static LoggedVector rules = new LoggedVector();

    public Network() {
        for (int i = 0; i < edges.length; i++) edges[i] = new LoggedVector();
    }

    /**
     * Nothing here clears the lists, so a second call appends every edge again.
     */
    public void load() {
        loadEdges();
        loadPairs();
        addBidirectionalLink();
        addStationEdge();
        addTargetEdge();
        loaded = true;
    }

    /**
     * Reads the whole resource byte by byte and decodes it with a named charset; a missing
     * resource or any exception prints and returns the initial content, and callers parse only
     * non-empty content.
     */
    public static String readResource(String name) {
        String content = StringDecoder.decode("");
        try {
            InputStream in = StringDecoder.decode("").getClass().getResourceAsStream(name);
            if (in == null) {
                System.out.println(StringDecoder.decode("") + name);
                return content;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) out.write(b);
            byte[] bytes = out.toByteArray();
            content = new String(bytes, StringDecoder.decode(""));
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return content;
    }

    /**
     * Keeps one of ids 21 to 23 in every rule by planet: 0 keeps 21, 1 keeps 22, any other keeps
     * 23, matching Lookup.homeMap for planets 0 to 2. removeElement drops only the first equal
     * Integer.
     */
    private static void applyRules() {
        for (int i = 0; i < rules.size(); i++) {
            Rule rule = (Rule)rules.elementAt(i);
            switch (Entity.player().planet) {
                case 0:
                    rule.ids.removeElement(new Integer(22));
                    rule.ids.removeElement(new Integer(23));
                    break;
                case 1:
                    rule.ids.removeElement(new Integer(21));
                    rule.ids.removeElement(new Integer(23));
                    break;
                default:
                    rule.ids.removeElement(new Integer(21));
                    rule.ids.removeElement(new Integer(22));
                    break;
            }
        }
    }

    // Each rule line ('|'-separated tokens) is followed by a line of space-separated ids.
    private static void parseRules(String content) {
        String[] lines = split(content, '\n');
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            // A blank line or one with the skip prefix is passed over; otherwise the next line is
            // consumed as its ids, and an id line with the prefix drops the rule line too.
            if (line.startsWith(StringDecoder.decode("")) || line.length() == 0) continue;
            i++;
            if (i >= lines.length) break;
            String next = lines[i].trim();
            if (next.startsWith(StringDecoder.decode(""))) continue;
            String[] idStrs = split(next, ' ');
            LoggedVector ids = new LoggedVector();
            for (int j = 0; j < idStrs.length; j++) {
                // Tokens that are not integers print a trace and are left out.
                try { ids.addElement(Integer.valueOf(idStrs[j])); }
                catch (Exception ex) { ex.printStackTrace(); }
            }
            String[] tokens = split(line, '|');
            // Rules with the same token sequence merge, appending only ids not yet present, so a
            // repeated line adds no duplicates.
            Rule existing = findRule(tokens);
            if (existing != null) {
                for (int j = 0; j < ids.size(); j++) {
                    Integer id = (Integer)ids.elementAt(j);
                    if (!existing.ids.contains(id)) existing.ids.addElement(id);
                }
            } else {
                rules.addElement(new Rule(tokens, ids));
            }
        }
    }

    private static Rule findRule(String[] tokens) {
        for (int i = 0; i < rules.size(); i++) {
            Rule rule = (Rule)rules.elementAt(i);
            if (sameTokens(rule.tokens, tokens)) return rule;
        }
        return null;
    }

    private static void loadRules(String filename) {
        String content = readResource(filename);
        if (content.length() > 0) {
            parseRules(content);
        }
        // Runs even when the file is empty, filtering every rule already held.
        applyRules();
    }

    public static void reloadRules() {
        // Clearing first keeps rules from piling up across reloads and re-filters them for the
        // current planet.
        rules.removeAllElements();
        loadRules(StringDecoder.decode(""));
    }

    // Each line: from, to, the link's type, then its parameters.
    private void parseEdges(String content) {
        String[] lines = split(content, '\n');
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith(StringDecoder.decode("")) || line.length() == 0) continue;
            String[] tokenStrs = split(line, ' ');
            // Each line needs at least three numbers, and a token that fails to parse prints and
            // stays 0; '5 8 2 40 1' adds an edge 5 to 8 of type 2 with params {40, 1} to edges[5].
            int[] rawVals = new int[tokenStrs.length];
            for (int j = 0; j < tokenStrs.length; j++) {
                try {
                    rawVals[j] = Integer.parseInt(tokenStrs[j]);
                } catch (NumberFormatException ex) {
                    System.out.println(StringDecoder.decode("") + tokenStrs[j]);
                }
            }
            int from = rawVals[0];
            int to = rawVals[1];
            int type = rawVals[2];
            int[] params = new int[rawVals.length - 3];
            for (int k = 0; k < params.length; k++) params[k] = rawVals[3 + k];
            edges[from].addElement(new Edge(from, to, type, params));
        }
    }

    private void loadEdges(String filename) {
        String content = readResource(filename);
        if (content.length() > 0) {
            parseEdges(content);
        }
    }

    private void loadEdges() {
        loadEdges(StringDecoder.decode(""));
    }

    /**
     * Acts only while the player holds capsule A, checked first, or B: it shows that item's text,
     * then links the current map to each configured destination that indexOf resolves. If the
     * profile has no names, an error is shown instead; exceptions are printed.
     */
    public void updateFromSettings() {
        try {
            if (Lookup.hasCapsuleA()) {
                System.out.println(StringDecoder.decode(""));
                Ui.get().print((byte)0, (byte)1, Texts.lookup(Lookup.CAPSULE_A), (short)-1);
            } else if (Lookup.hasCapsuleB()) {
                System.out.println(StringDecoder.decode(""));
                Ui.get().print((byte)0, (byte)1, Texts.lookup(Lookup.CAPSULE_B), (short)-1);
            } else {
                return;
            }

            int current = TileMap.mapId;
            if (main.Config.profile.names == null) {
                Ui.get().showError(TileMap.mapId);
                return;
            }
            String[] destinations = main.Config.profile.names;
            for (int i = 0; i < destinations.length; i++) {
                int target = Lookup.indexOf(destinations[i]);
                if (target != -1) {
                    // Type 4, with the destination's list position as its only param: on map 7, a
                    // second name found at index 30 adds 7 to 30 with {1}.
                    edges[current].addElement(new Edge(current, target, 4, new int[]{i}));
                }
            }
        } catch (Exception ex) {
            System.out.println(StringDecoder.decode("") + ex.toString());
        }
    }

    private void parsePairs(String content) {
        String[] lines = split(content, '\n');
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.length() == 0 || line.startsWith(StringDecoder.decode(""))) continue;
            String[] tokenStrs = split(line, ' ');
            int[] vals = new int[tokenStrs.length];
            for (int j = 0; j < tokenStrs.length; j++) {
                try {
                    vals[j] = Integer.parseInt(tokenStrs[j]);
                } catch (NumberFormatException ex) {
                    System.out.println(StringDecoder.decode("") + tokenStrs[j]);
                }
            }
            int count = vals.length;
            // Each line is a chain linked both ways by type-0 edges: '3 5 9' gives 3 to 5, 5 to 3,
            // 5 to 9 and 9 to 5; a one-number line adds nothing.
            for (int j = 0; j < count; j++) {
                int node = vals[j];
                if (j != 0) edges[node].addElement(new Edge(node, vals[j - 1], 0, new int[0]));
                if (j != count - 1) edges[node].addElement(new Edge(node, vals[j + 1], 0, new int[0]));
            }
        }
    }

    private void loadPairs(String filename) {
        String content = readResource(filename);
        if (content.length() > 0) {
            parsePairs(content);
        }
    }

    private void loadPairs() {
        loadPairs(StringDecoder.decode(""));
    }

    /**
     * Links home map 21 plus planet and node 7 times planet both ways with null params; planet 2
     * links 23 and 14.
     */
    private void addBidirectionalLink() {
        int planet = Entity.player().planet;
        int home = Lookup.homeMap(planet);
        int scaled = Lookup.scaled(planet);
        edges[home].addElement(new Edge(home, scaled, 0, null));
        edges[scaled].addElement(new Edge(scaled, home, 0, null));
    }

    private void addStationEdge() {
        int kind = 10;
        int conds = 0;
        // Planet 1 gives an edge from 84 to 25 of type 1 with params {10, 0}.
        int station = Lookup.STATION_MAP_BASE + Entity.player().planet;
        int[] params = new int[]{kind, conds};
        edges[SPECIAL_NODE].addElement(new Edge(SPECIAL_NODE, station, 1, params));
    }

    private void addTargetEdge() {
        // The 19 to 109 edge is added only when the player's stats count exceeds 30.
        if (Entity.player().stats.count <= 30) return;
        int kind = 12;
        int conds = 0;
        int[] params = new int[]{kind, conds};
        edges[OTHER_NODE].addElement(new Edge(OTHER_NODE, TARGET_NODE, 1, params));
    }

    /**
     * Runs of delimiters collapse and empty pieces are dropped: 'a||b|' gives {"a", "b"} and an
     * empty string gives a zero-length array.
     */
    static String[] split(String str, char delim) {
        LoggedVector parts = new LoggedVector();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == delim) {
                if (buf.length() > 0) {
                    parts.addElement(buf.toString());
                    buf = new StringBuffer();
                }
            } else {
                buf.append(c);
            }
        }
        if (buf.length() > 0) parts.addElement(buf.toString());
        String[] result = new String[parts.size()];
        for (int i = 0; i < parts.size(); i++) {
            result[i] = (String)parts.elementAt(i);
        }
        return result;
    }

    private static boolean sameTokens(String[] a, String[] b) {
        if (a.length != b.length) return false;
        for (int i = 0; i < a.length; i++) {
            if (!a[i].equals(b[i])) return false;
        }
        return true;
    }
}
