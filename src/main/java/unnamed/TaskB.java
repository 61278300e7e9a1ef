/*
 * Task whose execute calls Controller.handleTaskB and returns null; other classes create it
 * through the Marker constructor.
 */
package unnamed;

class TaskB implements Task {

  private TaskB() {
  }

  public void perform() {
    Controller.handleTaskB();
  }

  public Object execute() {
    perform();
    return null;
  }

  public void setArgument(Object o) {
  }

  TaskB(Marker mark) {
    this();
  }
}
