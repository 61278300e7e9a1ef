/*
 * Loads bitmap fonts and uses them to measure, draw and wrap text. Each instance pairs an image
 * with a glyph table read from a binary resource and a charset string whose character positions
 * index that table. Measuring and drawing both map each character through charset.indexOf, fall
 * back to glyph 0 when it is absent, and advance by glyph width plus spacing. Drawing copies each
 * glyph's rectangle out of the image through Painter.drawRegion, and wrapText breaks lines using
 * stringWidth. The static instances are built when the class loads, and the alias fields hand out
 * those same objects under other names.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class BitmapFont {
   private Image image;
   /**
    * Maps a character to a glyph: its index in this string is the row in glyphs. A character that
    * occurs twice always resolves to its first position.
    */
   private String charset;
   // one row per glyph: {x, y, width, height} inside the font image
   private int[][] glyphs;
   /**
    * Pixels added after every glyph when advancing. A negative value makes neighbouring glyphs
    * overlap.
    */
   private int spacing;
   /**
    * Set to the last glyph's height while loading, so it assumes every glyph row has the same
    * height.
    */
   private int height;
   /**
    * Must stay declared above font0: static initializers run in textual order, so the fonts below
    * would otherwise be built with a null charset.
    */
   private static String defaultCharset = StringDecoder.decode("");
   /**
    * Each font is fully loaded here, image and glyph table, the first time the class is touched.
    */
   public static BitmapFont font0 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font1 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font2 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font3 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font4 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font5 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font6 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font7 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font8 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font9 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font10 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font11 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font12 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font13 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font14 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font15 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font16 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font17 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font18 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   /**
    * Same charset as the fonts above, but with spacing -1, so each glyph advances one pixel less
    * than its width. For example, widths 5 and 6 measure 10 instead of 11.
    */
   public static BitmapFont font19 = new BitmapFont(
      defaultCharset, StringDecoder.decode(""), StringDecoder.decode(""), -1
   );
   /**
    * Unlike font0 to font19, each of these private fonts gets its own decoded charset rather than
    * defaultCharset.
    */
   private static BitmapFont font20 = new BitmapFont(
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   private static BitmapFont font21 = new BitmapFont(
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   private static BitmapFont font22 = new BitmapFont(
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   public static BitmapFont font23 = new BitmapFont(
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   private static BitmapFont font24 = new BitmapFont(
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0
   );
   /**
    * Aliases copy the reference, so several names share one object. For example, fontAlias7 and
    * fontAlias10 are both font13. These must come after the fonts they name, or they would capture
    * null.
    */
   public static BitmapFont fontAlias0 = font21;
   public static BitmapFont fontAlias1 = font2;
   public static BitmapFont fontAlias2 = font20;
   public static BitmapFont fontAlias3 = font22;
   public static BitmapFont fontAlias4 = font24;
   public static BitmapFont fontAlias5 = font11;
   public static BitmapFont fontAlias6 = font15;
   public static BitmapFont fontAlias7 = font13;
   public static BitmapFont fontAlias8 = font17;
   public static BitmapFont fontAlias9 = font14;
   public static BitmapFont fontAlias10 = font13;
   public static BitmapFont fontAlias11 = font6;
   public static BitmapFont fontAlias12 = font18;
   public static BitmapFont fontAlias13 = font7;
   public static BitmapFont fontAlias14 = font11;
   public static BitmapFont normal = font0;
   // the watch-list rows (Alert): the chosen one and one whose character is on the map (the others: normal)
   public static BitmapFont FONT_SELECTED = font2;
   public static BitmapFont FONT_ACTIVE = font3;
   public static BitmapFont small = font1;
   // the names that the fields, buttons, login and title screens give the fonts
   public static BitmapFont TITLE = font2;
   public static BitmapFont selected = font2;
   // the shadow font that drawString's last argument draws under the text
   public static BitmapFont borderFont = font19;
   // the names that the dialogs, popups and panels give the fonts
   public static BitmapFont primaryFont = font2;
   public static BitmapFont secondaryFont = font3;
   public static BitmapFont titleFont = font2;
   public static BitmapFont highlight = font2;
   /**
    * Kept only for the error message printed when loading fails.
    */
   private java.lang.String imagePath;

   /**
    * The data resource holds a short glyph count followed by four shorts per glyph (x, y, width,
    * height). Any failure is caught and printed rather than thrown, so construction itself never
    * fails.
    */
   private BitmapFont(String charset, String imagePath, String dataPath, int spacing) {
      try {
         this.charset = charset;
         this.spacing = spacing;
         this.imagePath = imagePath;
         this.image = ImageLoader.load(this.imagePath);
         DataInputStream input = null;

         try {
            input = new DataInputStream(Resources.open(dataPath));
            // The count read here fixes how many glyph rows follow. Fewer rows in the stream end
            // the read with an exception that the catch below handles.
            this.glyphs = new int[input.readShort()][];

            for (int glyph = 0; glyph < this.glyphs.length; glyph++) {
               this.glyphs[glyph] = new int[4];
               this.glyphs[glyph][0] = input.readShort();
               this.glyphs[glyph][1] = input.readShort();
               this.glyphs[glyph][2] = input.readShort();
               this.glyphs[glyph][3] = input.readShort();
               this.height = this.glyphs[glyph][3];
            }
            input.close();
         } catch (Exception e) {
            try {
               input.close();
            } catch (IOException closeError) {
               closeError.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         System.out.println(StringDecoder.decode("") + imagePath);
      }
   }

   public final int getHeight() {
      return this.height;
   }

   /**
    * Sums width plus spacing for every character, including the last one. With widths 5 and 6 and
    * spacing 0, "ab" gives 11. Unknown characters measure as glyph 0.
    */
   public final int stringWidth(String text) {
      int width = 0;

      for (int i = 0; i < text.length(); i++) {
         int glyph = this.charset.indexOf(text.charAt(i));
         if (glyph == -1) {
            glyph = 0;
         }

         width += this.glyphs[glyph][2] + this.spacing;
      }

      return width;
   }

   // align: 0 = left, 1 = right, anything else = centered on x
   public final void drawString(Painter renderer, String text, int x, int y, int align) {
      int length = text.length();
      int drawX = x;
      if (align == 0) {
         drawX = x;
      } else if (align == 1) {
         drawX = x - this.stringWidth(text);
      } else {
         drawX = x - (this.stringWidth(text) >> 1);
      }

      for (int i = 0; i < length; i++) {
         int glyph = this.charset.indexOf(text.charAt(i));
         if (glyph == -1) {
            glyph = 0;
         }

         if (glyph >= 0) {
            // The trailing 0 and 20 match MIDP's Sprite.TRANS_NONE and Graphics.TOP|LEFT, so each
            // glyph is copied unrotated with its top-left corner at drawX, y.
            renderer.drawRegion(
               this.image,
               this.glyphs[glyph][0],
               this.glyphs[glyph][1],
               this.glyphs[glyph][2],
               this.glyphs[glyph][3],
               0,
               drawX,
               y,
               20
            );
         }

         drawX += this.glyphs[glyph][2] + this.spacing;
      }
   }

   /**
    * Uses this font's glyph rectangles to cut from shadowFont's image, so the shadow image must
    * have the same glyph layout as this font's image.
    */
   public final void drawString(
      Painter renderer, String text, int x, int y, int align, BitmapFont shadowFont
   ) {
      int length = text.length();
      int drawX = x;
      if (align == 0) {
         drawX = x;
      } else if (align == 1) {
         drawX = x - this.stringWidth(text);
      } else {
         drawX = x - (this.stringWidth(text) >> 1);
      }

      for (int i = 0; i < length; i++) {
         int glyph = this.charset.indexOf(text.charAt(i));
         if (glyph == -1) {
            glyph = 0;
         }

         if (glyph >= 0) {
            // shadow: the same glyph from the shadow font's image, offset right and down
            if (!main.Config.disableTextShadow) {
               // The two copies, one pixel right and one pixel down, are drawn before the main
               // glyph, so the main glyph covers them and only the offset edges show.
               renderer.drawRegion(
                  shadowFont.image,
                  this.glyphs[glyph][0],
                  this.glyphs[glyph][1],
                  this.glyphs[glyph][2],
                  this.glyphs[glyph][3],
                  0,
                  drawX + 1,
                  y,
                  20
               );
               renderer.drawRegion(
                  shadowFont.image,
                  this.glyphs[glyph][0],
                  this.glyphs[glyph][1],
                  this.glyphs[glyph][2],
                  this.glyphs[glyph][3],
                  0,
                  drawX,
                  y + 1,
                  20
               );
            }

            renderer.drawRegion(
               this.image,
               this.glyphs[glyph][0],
               this.glyphs[glyph][1],
               this.glyphs[glyph][2],
               this.glyphs[glyph][3],
               0,
               drawX,
               y,
               20
            );
         }

         drawX += this.glyphs[glyph][2] + this.spacing;
      }
   }

   /**
    * Newline and backspace end the current line, even when it is empty, so consecutive newlines
    * keep blank lines. Other characters are appended until the width exceeds maxWidth, then the
    * line is broken and i is rewound to re-read the carried-over characters.
    */
   public final String[] wrapText(String text, int maxWidth) {
      LoggedVector lines = new LoggedVector(StringDecoder.decode(""));
      String line = StringDecoder.decode("");

      for (int i = 0; i < text.length(); i++) {
         if (text.charAt(i) != '\n' && text.charAt(i) != '\b') {
            line = line + text.charAt(i);
            if (this.stringWidth(line) > maxWidth) {
               int breakAt;
               // look back for the last space to break the line at
               for (breakAt = line.length() - 1; breakAt >= 0 && line.charAt(breakAt) != ' '; breakAt--) {
               }

               if (breakAt < 0) {
                  // no space: the last letter starts the next line (a lone letter keeps its own)
                  breakAt = Math.max(line.length() - 1, 1);
                  i--;
               }

               lines.addElement(line.substring(0, breakAt));
               // Rewinds so that the loop's i++ lands just after the break. In "hello world",
               // overflowing at 'r' (i=8) with the space at 5 gives i = 8 - 4 + 1 = 5, so scanning
               // resumes at 'w'.
               i = i - (line.length() - breakAt) + 1;
               line = StringDecoder.decode("");
            }

            // No newline follows the last character to flush the pending line, so it is added
            // here, subject to the check on its trimmed text.
            if (i == text.length() - 1 && !line.trim().equals(StringDecoder.decode(""))) {
               lines.addElement(line);
            }
         } else {
            lines.addElement(line);
            line = StringDecoder.decode("");
         }
      }

      // Copies the collected lines into an array, using toString on each element.
      String[] result = new java.lang.String[lines.size()];

      for (int i = 0; i < lines.size(); i++) {
         result[i] = lines.elementAt(i).toString();
      }

      return result;
   }

   /**
    * Centers on x by passing 2, which takes drawString's else branch.
    */
   public final void drawCentered(Painter renderer, String text, int x, int y, int align) {
      this.drawString(renderer, text, x, y, 2);
   }

   /**
    * Delegates to the shadowed drawString, so the shadow is skipped whenever
    * Config.disableTextShadow is set.
    */
   public final void drawShadowed(
      Painter renderer, String text, int x, int y, int align, BitmapFont shadowFont
   ) {
      this.drawString(renderer, text, x, y, align, shadowFont);
   }
}
