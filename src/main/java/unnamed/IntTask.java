package unnamed;

class IntTask implements Task {
  private int value;

  public IntTask(int value) {
    this.value = value;
  }

  public void perform() {
    Integer valueInteger = new Integer(value);
    if (Controller.getHandledIds().contains(
    valueInteger)) {
      return;
    }
    Controller.getHandledIds().addElement(
    valueInteger);
    Controller.setChanged(true);
    Transaction saATransaction = null;
    for (int i = 0; i < TransactionManager.transactions
    .size(); i++) {
      Transaction sa = (Transaction) TransactionManager.transactions
      .elementAt(i);
      if (sa.id == value) {
        saATransaction = sa;
        break;
      }
    }
    if (saATransaction != null) {
      Ui.display
      .show(new StringBuffer().append(
      Texts.transactionPrefix).append(StringDecoder.decode("")).append(saATransaction.getItem().name)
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
