/*
 * Holds three-slot static arrays of ints, int rows and vectors as shared global state; no code
 * here fills them.
 */
package unnamed;

public final class Tables {
   public static int[] first = new int[3];
   public static int[] second = new int[3];
   public static int[] third = new int[3];
   public static int[] fourth = new int[3];
   public static int[][] firstRows = new int[3][];
   public static int[][] secondRows = new int[3][];
   public static LoggedVector[] handlers = new LoggedVector[3];
}
