/*
 * Loads one path's bundle through ImageLoader, then records the result in its pending, loaded and
 * failed tables.
 */
package unnamed;

final class LoadTask implements Runnable {
   private final String path;

   LoadTask(String path) {
      this.path = path;
   }

   public void run() {
      Bundle bundle = ImageLoader.loadEntry(this.path);
      // The load runs before this lock; all three table updates happen together under the loaded
      // table's monitor.
      synchronized(ImageLoader.loadedTable()) {
         ImageLoader.pendingTable().remove(this.path);
         if (bundle != null) {
            ImageLoader.loadedTable().put(this.path, bundle);
            // A success clears any earlier failure recorded for the same path.
            ImageLoader.failedTable().remove(this.path);
         } else {
            ImageLoader.failedTable().put(this.path, this.path);
         }

      }
   }
}
