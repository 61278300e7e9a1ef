package unnamed;

/**
 * Named animation whose timelines are all applied at one shared time; duration is in seconds.
 */
final class Track {
   public String name;
   public Timeline[] timelines = new Timeline[0];
   public float duration;

   public Track(String name) {
      this.name = name;
   }
}
