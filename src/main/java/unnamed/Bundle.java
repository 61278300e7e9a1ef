/*
 * Groups a name with a directory and a skeleton library as one loaded unit.
 */
package unnamed;

final class Bundle {
   public String name;
   public Directory directory;
   public SkeletonData library;
}
