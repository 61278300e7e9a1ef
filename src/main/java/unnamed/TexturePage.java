/*
 * Holds an image with position and size fields, image dimensions, index and pixel arrays and two
 * flags.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class TexturePage {
   public String name;
   public Image image;
   public int x;
   public int y;
   public int width;
   public int height;
   public int[] indices;
   public boolean visible;
   public int imageWidth;
   public int imageHeight;
   public boolean flagged;
   public int[] pixels;
}
