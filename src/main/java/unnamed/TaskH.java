/*
 * Task whose execute calls Controller.handleTaskH and returns null; other classes create it
 * through the Marker constructor.
 */
package unnamed;

class TaskH implements Task {

  private TaskH() {
  }

  public void perform() {
    Controller.handleTaskH();
  }

  public Object execute() {
    perform();
    return null;
  }

  public void setArgument(Object o) {
  }

  TaskH(Marker mark) {
    this();
  }
}
