/*
 * Drives a firework display from repeated render calls, with all state static and shared. While a
 * rocket is active, each call moves it along a ballistic path. Once its age passes 32, it
 * deactivates, clears the particles and adds one Firework near the bottom of the screen. Every
 * spark is then drawn with a two-point trail and steps at its own interval. When no rocket is
 * active, a random launch angle is chosen and reset restarts the launch state.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public final class FireworkLauncher {
   private static Random random = new Random();
   private static Vector particles = new Vector();
   private static int x;
   private static int y;
   private static int angle;
   private static int originX;
   private static int mode;
   private static int age;
   private static int speed;
   private static float gravity;
   private static int[] xs = new int[3];
   private static int[] ys = new int[3];
   private static boolean active = false;
   private static long lastTime = 0L;
   private static long interval = 150L;

   public static void render(Painter g) {
      if (active) {
         ys[2] = ys[1];
         xs[2] = xs[1];
         ys[1] = ys[0];
         xs[1] = xs[0];
         ys[0] = y;
         xs[0] = x;
         // Example: angle 60, speed 16 and age 2 give x = originX + 16 and y = 27, because gravity
         // is zero after reset.
         x = (int)(Math.cos(angle * Math.PI / 180.0D) * speed * age) + originX;
         y = (int)(speed * Math.sin(angle * Math.PI / 180.0D) * age - gravity * age * age / 2.0F);
         // Age rises at most once per interval, so the path is paced by time rather than by frame
         // rate.
         if (System.currentTimeMillis() - lastTime >= interval) {
            ++age;
            lastTime = System.currentTimeMillis();
         }
      }

      if (age > 32 && active) {
         active = false;
         particles.removeAllElements();
         // The position lies at least 50 from each side and within 100 of the bottom, as
         // GameMath.randomRange picks it.
         particles.addElement(new Firework(GameMath.randomRange(50, main.GameCanvas.width - 50), GameMath.randomRange(main.GameCanvas.height - 100, main.GameCanvas.height), 5, 72));
      }

      g.setColor(0);
      g.fillRect(0, 0, 0, 0);
      g.setColor(16711680);

      for(int i = 0; i < particles.size(); ++i) {
         Firework firework = (Firework)particles.elementAt(i);

         for(int j = 0; j < firework.sparks.size(); ++j) {
            Spark spark = (Spark)firework.sparks.elementAt(j);
            // A spark past the limit leaves the list and is not drawn; j steps back so the spark
            // that slides into slot j is not skipped.
            if (spark.offsetY < -200) {
               firework.sparks.removeElementAt(j--);
               continue;
            }

            Spark.draw(g, spark.centerX - spark.offsetX, spark.centerY - spark.offsetY, spark.size);

            // trail of the two previous positions
            for(int k = 0; k < 2; ++k) {
               Spark.draw(g, spark.centerX - spark.trailX[k], spark.centerY - spark.trailY[k], spark.size);
            }

            // Each step shifts the trail back one slot and recomputes the offset from the step
            // count. Drawing subtracts the offset from the center, so a positive offsetY appears
            // higher.
            if (spark.active && System.currentTimeMillis() - spark.lastTime >= spark.interval) {
               spark.time++;
               spark.lastTime = System.currentTimeMillis();
               spark.trailX[1] = spark.trailX[0];
               spark.trailY[1] = spark.trailY[0];
               spark.trailX[0] = spark.offsetX;
               spark.trailY[0] = spark.offsetY;
               spark.offsetX = (int)(Math.cos(spark.angle * Math.PI / 180.0D) * spark.speed * spark.time) + spark.startX;
               spark.offsetY = (int)(spark.speed * Math.sin(spark.angle * Math.PI / 180.0D) * spark.time - spark.gravity * spark.time * spark.time / 2.0F) + spark.startY;
            }
         }
      }

      if (!active) {
         // nextInt() % 3 lies in -2..2 and its absolute value in 0..2, so choice is -5, -6 or -7.
         // Each of these has a branch, so a launch always starts: -5 gives 80°, -6 gives 120° and
         // -7 gives 60°.
         int choice = -(Math.abs(random.nextInt() % 3) + 5);
         if (choice == -5 && !active) {
            originX = 0;
            angle = 80;
            active = true;
            reset();
         } else if (choice == -7 && !active) {
            angle = 60;
            originX = 0;
            active = true;
            reset();
         } else if (choice == -6 && !active) {
            angle = 120;
            originX = 0;
            active = true;
            reset();
         }
      }

   }

   private static void reset() {
      mode = 0;
      speed = 16;
      age = 0;
      gravity = 0.0F;

      // Filling the history with the start point makes the trail begin collapsed at the origin.
      for(int i = 0; i < 3; ++i) {
         ys[i] = 0;
         xs[i] = originX;
      }

      active = true;
   }
}
