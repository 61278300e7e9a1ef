/*
 * Growable float buffer that starts at 32 slots and copies into a doubled array when full. toArray
 * returns exactly the values added.
 */
package unnamed;

final class FloatList {
   private float[] data = new float[32];
   private int size;

   public void add(float f) {
      if (this.size == this.data.length) {
         // Doubling gives 32, 64, 128 slots and so on.
         float[] grown = new float[this.data.length << 1];
         System.arraycopy(this.data, 0, grown, 0, this.data.length);
         this.data = grown;
      }

      this.data[this.size++] = f;
   }

   public float[] toArray() {
      float[] result = new float[this.size];
      System.arraycopy(this.data, 0, result, 0, this.size);
      return result;
   }
}
