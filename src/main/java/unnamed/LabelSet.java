package unnamed;

// Bundles labels with their owner
public class LabelSet {
    public String[] labels;
    public LabelOwner owner;

    public LabelSet(String[] labels, LabelOwner owner) {
        this.labels = labels;
        this.owner = owner;
    }
}
