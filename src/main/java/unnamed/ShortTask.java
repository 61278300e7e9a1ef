/*
 * Wraps one short in a task whose execute passes it to Controller.handleShort and returns null,
 * ignoring setArgument.
 */
package unnamed;

class ShortTask implements Task {
  private short value;

  public Object execute() {
    perform();
    return null;
  }

  public void setArgument(Object o) {
  }

  public ShortTask(short value) {
    this.value = value;
  }

  public void perform() {
    Controller.handleShort(value);
  }
}
