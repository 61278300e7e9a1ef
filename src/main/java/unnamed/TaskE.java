/*
 * Task whose execute calls Controller.handleTaskE and returns null; other classes create it
 * through the Marker constructor.
 */
package unnamed;

class TaskE implements Task {

  private TaskE() {
  }

  public void perform() {
    Controller.handleTaskE();
  }

  public Object execute() {
    perform();
    return null;
  }

  public void setArgument(Object obj) {
  }

  TaskE(Marker mark) {
    this();
  }

}
