/*
 * Task whose execute calls Controller.handleTaskA and returns null; other classes create it
 * through the Marker constructor.
 */
package unnamed;

class TaskA implements Task {

  private TaskA() {
  }

  public void perform() {
    Controller.handleTaskA();
  }

  public Object execute() {
    perform();
    return null;
  }

  public void setArgument(Object o) {
  }

  TaskA(Marker mark) {
    this();
  }
}
