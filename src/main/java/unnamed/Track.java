package unnamed;

/**
 * Named animation whose nodes are all applied at one shared time; duration is in seconds.
 */
final class Track {
   public String name;
   public Keyframe[] nodes = new Keyframe[0];
   public float duration;

   public Track(String name) {
      this.name = name;
   }
}
