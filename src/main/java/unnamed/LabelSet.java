package unnamed;

// Bundles labels with their owner
public class LabelSet {
    public String[] labels;
    public Callback owner;

    public LabelSet(String[] labels, Callback owner) {
        this.labels = labels;
        this.owner = owner;
    }
}
