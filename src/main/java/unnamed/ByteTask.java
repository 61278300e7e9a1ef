/*
 * Wraps one byte in a task whose execute passes it to Controller.handleByte and returns null,
 * ignoring setArgument.
 */
package unnamed;

class ByteTask implements Task {
  private byte value;

  public ByteTask(byte value) {
    this.value = value;
  }

  public void perform() {
    Controller.handleByte(value);
  }

  public Object execute() {
    perform();
    return null;
  }

  public void setArgument(Object o) {

  }
}
