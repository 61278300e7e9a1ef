/*
 * Directed edge between two node indices, carrying a type code and integer arguments.
 */
package unnamed;

public class Edge {

    public int from;
    public int to;
    public int type;
    public int[] args;

    public Edge(int from, int to, int type, int[] args) {
        this.from = from;
        this.to = to;
        this.type = type;
        this.args = args;
    }
}
