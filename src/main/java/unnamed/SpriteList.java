package unnamed;

public final class SpriteList extends NamedVector {
   public static SpriteList layer0 = new SpriteList(Texts.get(""));
   public static SpriteList layer1 = new SpriteList(Texts.get(""));
   public static SpriteList layer2 = new SpriteList(Texts.get(""));
   public static SpriteList layer3 = new SpriteList(Texts.get(""));

   private void updateAndRemove() {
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
      layer3.updateAndRemove();
      layer1.updateAndRemove();
      layer2.updateAndRemove();
      layer0.updateAndRemove();
   }

   public final void drawAll(Painter painter) {
      for(int i = 0; i < this.size(); ++i) {
         GameObject elementAt = (GameObject)this.elementAt(i);
         
         if(elementAt == null || elementAt.isRemoved()) {
        	 continue;
         }
         

         ((GameObject)this.elementAt(i)).draw(painter);
      }

   }

   private void markAllRemoved() {
      for(int i = this.size() - 1; i >= 0; --i) {
         GameObject object;
         if((object = (GameObject)this.elementAt(i)) != null) {
            object.remove();
            this.removeElementAt(i);
         }
      }

   }

   public static void clearAll() {
      layer3.markAllRemoved();
      layer0.markAllRemoved();
      layer1.markAllRemoved();
      layer2.markAllRemoved();
   }

   public static void addToLayer3(GameObject object) {
      layer3.addElement(object);
   }

   public static void addToLayer1(GameObject object) {
      layer1.addElement(object);
   }

   public static void addToLayer2(GameObject object) {
      layer2.addElement(object);
   }

   public static void addToLayer0(GameObject object) {
      layer0.addElement(object);
   }

   SpriteList(String name) {
      super(name);
   }
}
