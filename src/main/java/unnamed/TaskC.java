/*
 * Task whose execute calls Controller.handleTaskC and returns null; other classes create it
 * through the Marker constructor.
 */
package unnamed;

class TaskC implements Task {

  private TaskC() {
  }

  public void perform() {
    Controller.handleTaskC();
  }

  public Object execute() {
    perform();
    return null;
  }

  public void setArgument(Object o) {
  }

  TaskC(Marker mark) {
    this();
  }
}
