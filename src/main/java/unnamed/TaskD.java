/*
 * Task whose execute calls Controller.handleTaskD and returns null; other classes create it
 * through the Marker constructor.
 */
package unnamed;

class TaskD implements Task {

  private TaskD() {
  }

  public void perform() {
    Controller.handleTaskD();
  }

  public Object execute() {
    perform();
    return null;
  }

  public void setArgument(Object o) {
  }

  TaskD(Marker mark) {
    this();
  }
}
