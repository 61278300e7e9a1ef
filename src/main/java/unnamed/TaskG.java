/*
 * Task whose execute calls Controller.handleTaskG directly and returns null; the Marker argument
 * is unused.
 */
package unnamed;

class TaskG implements Task {

  private TaskG() {
  }

  public Object execute() {
    Controller.handleTaskG();
    return null;
  }

  public void setArgument(Object o) {
  }

  TaskG(Marker mark) {
    this();
  }
}
