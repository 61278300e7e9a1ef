package unnamed;

final class LoadTask implements Runnable {
   private final String path;

   LoadTask(String path) {
      this.path = path;
   }

   /**
    * Loading runs outside the lock, and the maps are updated inside it. The path leaves pending
    * before loaded or failed is set, so for a moment it may appear in neither.
    */
   public void run() {
      Bundle bundle = BundleLoader.load(this.path);
      synchronized(BundleLoader.getLoaded()) {
         BundleLoader.getPending().remove(this.path);
         if (bundle != null) {
            BundleLoader.getLoaded().put(this.path, bundle);
            BundleLoader.getFailed().remove(this.path);
         } else {
            BundleLoader.getFailed().put(this.path, this.path);
         }

      }
   }
}
