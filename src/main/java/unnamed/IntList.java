/*
 * Growable int buffer that starts at 16 slots and copies into a doubled array when full. toArray
 * returns exactly the values added.
 */
package unnamed;

final class IntList {
   private int[] data = new int[16];
   private int size;

   public void add(int value) {
      if (this.size == this.data.length) {
         // Doubling gives 16, 32, 64 slots and so on.
         int[] grown = new int[this.data.length << 1];
         System.arraycopy(this.data, 0, grown, 0, this.data.length);
         this.data = grown;
      }

      this.data[this.size++] = value;
   }

   public int[] toArray() {
      int[] result = new int[this.size];
      System.arraycopy(this.data, 0, result, 0, this.size);
      return result;
   }
}
