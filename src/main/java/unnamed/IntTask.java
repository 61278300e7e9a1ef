/*
 * Wraps a transaction id in a task that, the first time it runs for that id, records the id in the
 * Controller's handled list and flags a change. It then shows the matching transaction's item name
 * on Ui.display.
 */
package unnamed;

class IntTask implements Task {
  private int transactionId;

  public IntTask(int transactionId) {
    this.transactionId = transactionId;
  }

  public void perform() {
    Integer id = new Integer(transactionId);
    // Ids already in the handled list return early, so running again neither re-flags a change nor
    // repeats the message.
    if (Controller.getHandledIds().contains(
    id)) {
      return;
    }
    Controller.getHandledIds().addElement(
    id);
    Controller.setChanged(true);
    Transaction found = null;
    // Linear scan by id; when no transaction matches, the id stays recorded but nothing is shown.
    for (int i = 0; i < TransactionManager.transactions
    .size(); i++) {
      Transaction transaction = (Transaction) TransactionManager.transactions
      .elementAt(i);
      if (transaction.id == transactionId) {
        found = transaction;
        break;
      }
    }
    if (found != null) {
      Ui.display
      .show(new StringBuffer().append(
      Texts.transactionPrefix).append(StringDecoder.decode("")).append(found.getItem().name)
      .toString(), 0);
    }
  }

  public Object execute() {
    perform();
    return null;
  }

  public void setArgument(Object o) {
  }
}
