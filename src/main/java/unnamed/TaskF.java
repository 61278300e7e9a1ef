/*
 * Task whose execute calls Controller.handleTaskF directly and returns null; the Marker argument
 * is unused.
 */
package unnamed;

class TaskF implements Task {

  private TaskF() {
  }

  public Object execute() {
    Controller.handleTaskF();
    return null;
  }

  public void setArgument(Object o) {
  }

  TaskF(Marker mark) {
    this();
  }
}
