/*
 * Plays one named track from a skeleton library against the wall clock. play looks the track up by
 * its lowercased name and stores the track, its loop flag and a start time. getTime turns the
 * elapsed milliseconds into seconds, wrapped by the duration when looping or clamped to it
 * otherwise. render applies every timeline of the current track to a model at that time. The
 * static helpers find a keyframe index, a fraction between keys and a wrapped angle difference.
 */
package unnamed;

public final class Animator {
   private Track track;
   private String name;
   private boolean looping;
   private long startTime;

   public Animator() {
      this.name = StringDecoder.decode("");
   }

   public boolean play(SkeletonData library, String trackName, boolean loop) {
      if (library != null && trackName != null && trackName.length() != 0) {
         // The key is the lowercased name, so names that differ only in case find the same track.
         Track found = (Track)library.tracks.get(normalize(trackName));
         if (found == null) {
            return false;
         } else if (this.track == found && this.looping == loop) {
            return true;
         } else {
            this.track = found;
            this.name = trackName;
            this.looping = loop;
            // A new track or a changed loop flag restarts time at zero.
            this.startTime = System.currentTimeMillis();
            return true;
         }
      } else {
         return false;
      }
   }

   public boolean isPlaying() {
      return this.track != null;
   }

   public boolean contains(SkeletonData library, String trackName) {
      return library != null && trackName != null && library.tracks.get(normalize(trackName)) != null;
   }

   public String getName() {
      return this.name;
   }

   public float getTime() {
      if (this.track == null) {
         return 0.0F;
      } else {
         // Example: 2500 ms elapsed gives 2.5 s; looping with duration 1.0 gives 0.5, and not
         // looping clamps it to 1.0.
         float time = (System.currentTimeMillis() - this.startTime) / 1000.0F;
         // The positive-duration guard avoids a float remainder by zero, which would give NaN.
         if (this.looping && this.track.duration > 0.0F) {
            time %= this.track.duration;
         } else if (time > this.track.duration) {
            time = this.track.duration;
         }

         return time;
      }
   }

   public boolean isFinished() {
      if (this.track != null && !this.looping) {
         // Uses the unclamped elapsed time, and a looping track never counts as finished.
         float elapsed = (System.currentTimeMillis() - this.startTime) / 1000.0F;
         return elapsed >= this.track.duration;
      } else {
         return false;
      }
   }

   public void render(Skeleton model) {
      this.render(model, this.getTime());
   }

   public void render(Skeleton model, float time) {
      if (this.track != null && model != null) {
         Timeline[] timelines = this.track.timelines;

         for(int i = 0; i < timelines.length; ++i) {
            timelines[i].apply(model, time);
         }

      }
   }

   public static String normalize(String name) {
      return name == null ? StringDecoder.decode("") : name.toLowerCase();
   }

   // binary search for the index of the last key not greater than the given time
   static int findIndex(float[] keys, float time) {
      // Keys must be non-empty and ascending. Example: keys {0,1,2} and time 1.5 end the search
      // with low=2, so it returns 1.
      if (time <= keys[0]) {
         return 0;
      } else {
         int last = keys.length - 1;
         if (time >= keys[last]) {
            return last;
         } else {
            int low = 0;
            int high = last;

            while(low <= high) {
               int mid = low + high >>> 1;
               if (keys[mid] <= time) {
                  low = mid + 1;
               } else {
                  high = mid - 1;
               }
            }

            return low - 1;
         }
      }
   }

   /**
    * Returns the fraction of the way from key index to key index+1. Example: keys {1,3} at time 2
    * give 0.5. It gives 0 at the last key, on a step flag of 1, or for a zero-length interval.
    */
   static float interpolate(float[] keys, byte[] steps, int index, float time) {
      if (index >= keys.length - 1) {
         return 0.0F;
      } else if (steps != null && index < steps.length && steps[index] == 1) {
         return 0.0F;
      } else {
         float start = keys[index];
         float end = keys[index + 1];
         if (end == start) {
            return 0.0F;
         } else {
            return (time - start) / (end - start);
         }
      }
   }

   /**
    * Wraps the difference into [-180,180]. Example: from 170 to -170 starts at -340, and adding
    * 360 gives +20.
    */
   static float angleDelta(float from, float to) {
      float delta;
      for(delta = to - from; delta > 180.0F; delta -= 360.0F) {
      }

      while(delta < -180.0F) {
         delta += 360.0F;
      }

      return delta;
   }

   /** An avatar's body frame at the given rate (the gallery's previews): nothing keeps it. */
   public static void animate(int rate, int width, int frame, int step) {
   }
}
