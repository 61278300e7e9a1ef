/*
 * Keeps four shared lists of GameObject (mobs, effects, drops and top) and runs their per-frame
 * update, draw and clear. updateAll updates each list in a fixed order and drops objects whose
 * isRemoved is true. drawAll skips null and removed entries. clearAll calls remove on every object
 * and then empties the lists.
 */
package unnamed;

public final class SpriteList extends LoggedVector {
   public static SpriteList mobs = new SpriteList(StringDecoder.decode(""));
   public static SpriteList effects = new SpriteList(StringDecoder.decode(""));
   public static SpriteList drops = new SpriteList(StringDecoder.decode(""));
   public static SpriteList top = new SpriteList(StringDecoder.decode(""));

   private void updateAndRemove() {
      // Walks backwards so that removeElementAt only shifts elements already visited. Null entries
      // stay in the list.
      for(int i = this.size() - 1; i >= 0; --i) {
         GameObject object;
         if((object = (GameObject)this.elementAt(i)) != null) {
            object.update();
            if(object.isRemoved()) {
               this.removeElementAt(i);
            }
         }
      }

   }

   public static void updateAll() {
      // Lists update in the order top, effects, drops, mobs.
      top.updateAndRemove();
      effects.updateAndRemove();
      drops.updateAndRemove();
      mobs.updateAndRemove();
   }

   public final void drawAll(Painter painter) {
      for(int i = 0; i < this.size(); ++i) {
         GameObject object = (GameObject)this.elementAt(i);
         
         // An object removed since the last update stays in the list until the next purge, so it
         // is skipped here.
         if(object == null || object.isRemoved()) {
        	 continue;
         }
         

         object.draw(painter);
      }

   }

   private void markAllRemoved() {
      // Walks backwards for the same index reason as updateAndRemove; null slots are neither
      // removed nor touched.
      for(int i = this.size() - 1; i >= 0; --i) {
         GameObject object;
         if((object = (GameObject)this.elementAt(i)) != null) {
            object.remove();
            this.removeElementAt(i);
         }
      }

   }

   public static void clearAll() {
      top.markAllRemoved();
      mobs.markAllRemoved();
      effects.markAllRemoved();
      drops.markAllRemoved();
   }

   public static void addToTop(GameObject object) {
      top.addElement(object);
   }

   public static void addEffect(GameObject object) {
      effects.addElement(object);
   }

   public static void addDrop(GameObject object) {
      drops.addElement(object);
   }

   public static void addMob(GameObject object) {
      mobs.addElement(object);
   }

   SpriteList(String name) {
      super(name);
   }
}
