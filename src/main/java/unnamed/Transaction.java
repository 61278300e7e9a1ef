package unnamed;

/**
 * A purchase waiting to complete: its id and the item bought.
 */
public final class Transaction {
    public int id;
    /**
     * The item is fixed when the Transaction is made; the id can still be changed.
     */
    private final Record item;

    public Transaction(int id, Record item) {
        this.id = id;
        this.item = item;
    }

    public Record getItem() {
        return item;
    }
}
