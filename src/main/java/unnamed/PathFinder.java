/*
 * Runs Dijkstra's shortest-path search over the static graph and returns the edges from start to
 * goal in travel order. The graph's edges array holds one list of outgoing edges per node. The
 * graph field must be set before findPath is called. Every edge costs 1, except a type-1 edge
 * whose first argument is 38, which costs 100. The method returns null when the goal cannot be
 * reached.
 */
package unnamed;

public class PathFinder {

    public static Network graph;

    public static LoggedVector findPath(int start, int goal) {
        System.out.println(new StringBuffer().append(StringDecoder.decode("")).append(start).append(StringDecoder.decode("")).append(goal).toString());
        if (graph == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        // The node count is the length of the per-node edge array, so start, goal and every
        // edge.to must be valid indices into it.
        int nodeCount = graph.edges.length;
        Edge[] prev = new Edge[nodeCount];
        boolean[] inTree = new boolean[nodeCount];
        int[] distances = new int[nodeCount];
        for (int i = 0; i < nodeCount; i++) {
            distances[i] = Integer.MAX_VALUE;
        }
        distances[start] = 0;
        // Each pass finalizes one node, so nodeCount passes are enough; the linear minimum scan
        // makes the search O(n²) without a priority queue.
        for (int iter = 0; iter < nodeCount; iter++) {
            int candidate = -1;
            for (int i = 0; i < nodeCount; i++) {
                if (inTree[i]) continue;
                if (candidate == -1 || distances[i] < distances[candidate]) {
                    candidate = i;
                }
            }
            // A value of -1 means every node is already in the tree.
            if (candidate == -1) break;
            // Remaining nodes are unreachable; adding weights would overflow.
            if (distances[candidate] == Integer.MAX_VALUE) break;
            LoggedVector edges = graph.edges[candidate];
            int edgeCount = edges.size();
            for (int i = 0; i < edgeCount; i++) {
                Edge edge = (Edge) edges.elementAt(i);
                int weight = 1;
                // Example: a type-1 edge with args {38} from a node at distance 2 offers 102 to
                // its target; any other edge offers 3.
                if (edge.type == 1) {
                    if (edge.args[0] == 38) {
                        weight = 100;
                    }
                }
                int newDist = distances[candidate] + weight;
                // The comparison is strict, so on equal distances the first edge found stays as
                // the predecessor.
                if (newDist < distances[edge.to]) {
                    distances[edge.to] = newDist;
                    prev[edge.to] = edge;
                }
            }
            inTree[candidate] = true;
        }
        // Walks predecessor links back from the goal; when start equals goal the loop is skipped
        // and the path stays empty.
        LoggedVector backwards = new LoggedVector();
        int node = goal;
        while (node != start) {
            if (prev[node] == null) {
                return null;
            }
            backwards.addElement(prev[node]);
            node = prev[node].from;
        }
        LoggedVector path = new LoggedVector();
        for (int i = backwards.size() - 1; i >= 0; i--) {
            path.addElement(backwards.elementAt(i));
        }
        // An empty path (start equals goal) or one whose first edge leaves start is returned.
        if (path.isEmpty() || ((Edge) path.elementAt(0)).from == start) {
            return path;
        }
        return null;
    }
}
