/*
 * Holds one placed scenery object and draws it each frame, shifting it by the camera for parallax
 * and culling it when it is off screen. Static caches hold images keyed by the object's id as a
 * string, and clearCache empties all three together. draw reads the Viewport camera offsets, picks
 * dx and dy from the id and state, and draws the image. It then draws an animated two-tile strip
 * for id 11 and, on special maps, a mirrored copy.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MapObject {
   public int layer;
   public int transform;
   public short id;
   public int baseX;
   public int baseY;
   public int offsetX;
   public int offsetY;
   public byte state;
   public int[] xOffsets;
   public int[] yOffsets;
   // as the map info gives it: the image (name), kind, size, flag and the offset of alternating copies
   public int name;
   public int kind;
   public int width;
   public int height;
   public int flag;
   public int offset;
   // per image name, its RMS copy's length modulo 127
   public static byte[] checksum;
   /**
    * Looked up by draw with String.valueOf(id), and each result is cast to Image.
    */
   public static SyncHashtable images = new SyncHashtable(StringDecoder.decode(""));
   public static LoggedVector keys = new LoggedVector(StringDecoder.decode(""));
   public static LoggedVector loaded = new LoggedVector(StringDecoder.decode(""));
   public static byte[] buffer;
   /**
    * dx and dy start at 0 and keep their last value between draw calls, because only the parallax
    * branches in draw assign them.
    */
   private int dx = 0;
   private int dy = 0;
   /**
    * Ids that isSpecial matches and that draw scrolls with the slow parallax.
    */
   private static int[] SPECIAL_IDS = new int[]{79, 80, 81, 85, 86, 90, 91, 92, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108};

   /**
    * Empties the image table and both key lists in one call, so afterwards isLoaded returns false
    * for every key.
    */
   public static void clearCache() {
      images.clear();
      keys.removeAllElements();
      loaded.removeAllElements();
   }

   /**
    * Linear search over keys with String.equals; it never reads the images table.
    */
   public static boolean isLoaded(String key) {
      for(int i = 0; i < keys.size(); ++i) {
         if(((String)keys.elementAt(i)).equals(key)) {
            return true;
         }
      }

      return false;
   }

   private boolean isSpecial() {
      for(int i = 0; i < SPECIAL_IDS.length; ++i) {
         if(id == SPECIAL_IDS[i]) {
            return true;
         }
      }

      return false;
   }

   public final void draw(Painter painter) {
      // The whole object is skipped when scenery is hidden, and id 279 draws only while the
      // player's stats count is below 110.
      if(!main.Config.hideScenery && (id != 279 || Viewport.player.stats.count < 110)) {
         int cameraX = Viewport.offsetX;
         int cameraY = Viewport.offsetY;
         Image image;
         // The lookup uses the decimal id, so id 28 reads key "28". With no cached image nothing
         // is drawn, and id 96 returns even when it is cached.
         if((image = (Image)images.get(String.valueOf(id))) != null) {
            if(id == 96) {
               return;
            }

            if(state == 4) {
               // Half camera speed; for example, cameraX 200 gives dx 0 and cameraX 0 gives dx
               // 100.
               dx = -cameraX / 2 + 100;
            }

            if(id == 28 && state == 3) {
               // Third camera speed; for example, cameraX 300 gives dx -100 + 200 = 100.
               dx = -cameraX / 3 + 200;
            }

            if((id == 67 || id == 68 || id == 69 || id == 70) && state == 3) {
               dx = -cameraX / 3 + 200;
            }

            // special sprites scroll slower than the camera
            if(this.isSpecial() && state < 4) {
               // For example, cameraX 320 gives dx -20 + 50 = 30 and cameraY 160 gives dy 5 - 15 =
               // -10. The shifts floor negative camera values.
               this.dx = -(cameraX >> 4) + 50;
               dy = (cameraY >> 5) - 15;
            }

            int drawX = this.baseX + this.offsetX + this.dx;
            int drawY = this.baseY + this.offsetY + this.dy;
            // The image is drawn only if its rectangle overlaps the screen rectangle that starts
            // at the camera; touching an edge counts as overlap.
            if(this.baseX + this.offsetX + image.getWidth() + this.dx >= cameraX && this.baseX + this.offsetX + this.dx <= cameraX + main.GameCanvas.screenWidth && this.baseY + this.offsetY + this.dy + image.getHeight() >= cameraY && this.baseY + this.offsetY + this.dy <= cameraY + main.GameCanvas.screenHeight) {
               painter.drawRegion(image, 0, 0, Painter.getWidth(image), Painter.getHeight(image), this.transform, this.baseX + this.offsetX + this.dx, this.baseY + this.offsetY + this.dy, 0);
               if(id == 11 && TileMap.mapId != 122) {
                  // The clip limits drawing to a 48 by 14 strip, 24 pixels below the object's top,
                  // holding two 24-wide tiles side by side.
                  painter.setClip(drawX, drawY + 24, 48, 14);

                  for(int tile = 0; tile < 2; ++tile) {
                     // frameCount % 8 >> 2 is 0 for frames 0 to 3 and 1 for frames 4 to 7, so the
                     // source row switches between y 0 and y 24 every four frames.
                     painter.drawRegion(TileMap.tileImage, 0, (main.GameCanvas.frameCount % 8 >> 2) * 24, 24, 24, 0, drawX + tile * 24, drawY + 24, 0);
                  }

                  // Resets the clip to the viewport rectangle so later drawing isn't confined to
                  // the strip.
                  painter.setClip(Viewport.offsetX, Viewport.offsetY, Viewport.width, Viewport.height);
               }
            }

            // mirrored copy across TileMap.mapPixelWidth
            if(TileMap.specialMap && id > 137 && id != 156 && id != 159 && id != 157 && id != 165 && id != 167 && id != 168 && id != 169 && id != 170 && id != 238 && TileMap.mapPixelWidth - (this.baseX + this.offsetX + this.dx) >= cameraX && TileMap.mapPixelWidth - (this.baseX + this.offsetX + this.dx + image.getWidth()) <= cameraX + main.GameCanvas.screenWidth && this.baseY + this.offsetY + this.dy + image.getHeight() >= cameraY && this.baseY + this.offsetY + this.dy <= cameraY + main.GameCanvas.screenHeight && (id < 241 || id >= 266)) {
               // The copy uses transform 2 in place of this.transform.
               painter.drawRegion(image, 0, 0, Painter.getWidth(image), Painter.getHeight(image), 2, TileMap.mapPixelWidth - (this.baseX + this.offsetX + this.dx) - Painter.getWidth(image), this.baseY + this.offsetY + this.dy, 0);
            }

         }
      }
   }
}
