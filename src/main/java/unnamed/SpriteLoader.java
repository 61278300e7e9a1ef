/*
 * Renders a posed skeleton into an ARGB sprite by software rasterization, or loads an image
 * resource that is cropped, scaled and optionally mirrored. renderSkeleton first asks loadCached
 * for a resource sprite. On a miss it poses the skeleton through measure, sizes a bitmap from the
 * bounds, and draws each slot's region or mesh as textured triangles. When the scale is below 1 it
 * may draw at double size and average back down. Three hashtables, all locked through CACHE's
 * monitor, record finished, pending and failed loads per key.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class SpriteLoader {
  /**
   * Largest output pixel count accepted. Any render or scaled resource above it returns null
   * instead of allocating.
   */
  private static final int MAX_AREA = 900000;
  /**
   * Pixel budget for the doubled-resolution buffer used by supersampling.
   */
  private static final int MAX_SUPER_AREA = 1800000;
  private static final int SUPERSAMPLE = 2;
  /**
   * Splits the four corners from quadCorners and unitCorners into the triangles (0,1,2) and
   * (2,3,0), so both arrays must list corners in the same order.
   */
  private static final int[] TRIANGLE_ORDER = { 0, 1, 2, 2, 3, 0 };
  /**
   * Matched anywhere inside lowercased names with indexOf; any hit makes matchesFilter true.
   */
  private static final String[] EXCLUDED_WORDS = { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") };
  /**
   * Matched only against whole separator-delimited tokens, through tokenMatches.
   */
  private static final String[] PART_NAMES = { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") };
  /**
   * Finished sprites by key. Its monitor also guards IN_FLIGHT and FAILED.
   */
  private static final java.util.Hashtable CACHE = new java.util.Hashtable();
  /**
   * Keys whose background load has been started; a key here is not started again.
   */
  private static final java.util.Hashtable IN_FLIGHT = new java.util.Hashtable();
  /**
   * Keys whose load thread could not start; they stay blocked until clearCache.
   */
  private static final java.util.Hashtable FAILED = new java.util.Hashtable();

  private SpriteLoader() {
  }

  /**
   * A zero direction is treated as 1. A non-null sprite from loadCached is returned as is. A null,
   * which also comes back when a load has just been started, falls through to rasterization.
   * Returns null for a missing skeleton, empty bounds, an oversized area, or at most two visible
   * pixels.
   */
  public static Bitmap renderSkeleton(Skeleton skeleton, int direction, float scale, int multiplier) {
    if (skeleton == null) {
      return null;
    } else {
      if (direction == 0) {
        direction = 1;
      }

      float totalScale = scale * (float)multiplier;
      // The cache key comes from the skeleton data's name, so skeletons sharing that name share a
      // cached sprite.
      Bitmap cached = loadCached(skeleton.data == null ? StringDecoder.decode("") : skeleton.data.name, direction, totalScale);
      if (cached != null) {
        return cached;
      } else {
        // measure sets the mirroring and world transform that the later draw calls read, so it has
        // to run first.
        Box bounds = measure(skeleton, direction, totalScale);
        if (!bounds.enabled) {
          return null;
        } else {
          byte padding = 2;
          // Example: a left bound of -10.3 floors to -11, and the padding gives -13, so the
          // skeleton origin sits at column 13.
          int left = (int)Math.floor((double)bounds.left) - padding;
          int top = (int)Math.floor((double)bounds.top) - padding;
          int right = (int)Math.ceil((double)bounds.right) + padding;
          int bottom = (int)Math.ceil((double)bounds.bottom) + padding;
          // The +1 counts both inclusive edges. With left -13 and right 12 the width is 26.
          int width = right - left + 1;
          int height = bottom - top + 1;
          if (width > 0 && height > 0 && width * height <= MAX_AREA) {
            // Shifts the box so its top-left corner lands on pixel (0,0).
            float offsetX = (float)(-left);
            float offsetY = (float)(-top);
            int factor = supersampleFactor(width, height, totalScale);
            int[] pixels;
            if (factor > 1) {
              int superWidth = width * factor;
              int superHeight = height * factor;
              int[] superPixels = new int[superWidth * superHeight];
              // Scale and offsets are both multiplied by the factor so the doubled drawing lines
              // up with the final grid after downsample.
              drawChildren(skeleton, superPixels, superWidth, superHeight, direction, totalScale * (float)factor, offsetX * (float)factor, offsetY * (float)factor);
              pixels = downsample(superPixels, superWidth, superHeight, width, height, factor);
            } else {
              pixels = new int[width * height];
              drawChildren(skeleton, pixels, width, height, direction, totalScale, offsetX, offsetY);
            }

            // The count stops at 3, so opaqueCount only tells "more than two" apart from fewer.
            int opaque = countOpaque(pixels);
            if (opaque <= 2) {
              return null;
            } else {
              Bitmap sprite = new Bitmap();
              sprite.image = Image.createRGBImage(pixels, width, height, true);
              // The anchor is the skeleton origin's position inside the bitmap.
              sprite.anchorX = -left;
              sprite.anchorY = -top;
              sprite.width = width;
              sprite.height = height;
              sprite.opaqueCount = opaque;
              return sprite;
            }
          } else {
            return null;
          }
        }
      }
    }
  }

  /**
   * Differs from renderSkeleton: it skips the cache, rejects a non-positive scale, and measures
   * and draws only the slots that pass matchesFilter. It pads in proportion to size and anchors at
   * the top-left corner.
   */
  public static Bitmap renderSkeletonPadded(Skeleton skeleton, int direction, float scale, int multiplier) {
    if (skeleton == null) {
      return null;
    } else {
      if (direction == 0) {
        direction = 1;
      }

      float totalScale = scale * (float)multiplier;
      if (totalScale <= 0.0F) {
        return null;
      } else {
        Box bounds = measureStrict(skeleton, direction, totalScale);
        if (!bounds.enabled) {
          return null;
        } else {
          // Margin of 2.5% of the extent, at least two pixels.
          int marginX = Math.max(2, (int)((bounds.right - bounds.left) * 0.025F));
          // Example: a 200-pixel extent gives a margin of 5, and a 40-pixel extent gives 1, which
          // is raised to 2.
          int marginY = Math.max(2, (int)((bounds.bottom - bounds.top) * 0.025F));
          int left = (int)Math.floor((double)bounds.left) - marginX;
          int top = (int)Math.floor((double)bounds.top) - marginY;
          int right = (int)Math.ceil((double)bounds.right) + marginX;
          int bottom = (int)Math.ceil((double)bounds.bottom) + marginY;
          int width = right - left + 1;
          int height = bottom - top + 1;
          if (width > 0 && height > 0 && width * height <= MAX_AREA) {
            float offsetX = (float)(-left);
            float offsetY = (float)(-top);
            int factor = supersampleFactor(width, height, totalScale);
            int[] pixels;
            if (factor > 1) {
              int superWidth = width * factor;
              int superHeight = height * factor;
              int[] superPixels = new int[superWidth * superHeight];
              // The last argument turns on the same slot filter that measureStrict used, so the
              // drawing stays inside the measured box.
              drawChildrenChecked(skeleton, superPixels, superWidth, superHeight, direction, totalScale * (float)factor, offsetX * (float)factor, offsetY * (float)factor, true);
              pixels = downsample(superPixels, superWidth, superHeight, width, height, factor);
            } else {
              pixels = new int[width * height];
              drawChildrenChecked(skeleton, pixels, width, height, direction, totalScale, offsetX, offsetY, true);
            }

            int opaque = countOpaque(pixels);
            if (opaque <= 2) {
              return null;
            } else {
              Bitmap sprite = new Bitmap();
              sprite.image = Image.createRGBImage(pixels, width, height, true);
              // A zero anchor means callers place this sprite by its top-left corner, not by the
              // skeleton origin.
              sprite.anchorX = 0;
              sprite.anchorY = 0;
              sprite.width = width;
              sprite.height = height;
              sprite.opaqueCount = opaque;
              return sprite;
            }
          } else {
            return null;
          }
        }
      }
    }
  }

  /**
   * Accepts only names LanguageNameResolver knows, and only a positive scale. The key combines the
   * lowercased base name, the direction sign and the scale in truncated thousandths: scale 0.5
   * gives 500 and 0.0015 gives 1. A hit returns the sprite. Otherwise at most one load per key is
   * started, and the caller gets null until the sprite is cached.
   */
  static Bitmap loadCached(String name, int direction, float scale) {
    if (LanguageNameResolver.isKnown(name) && !(scale <= 0.0F)) {
      String baseName = LanguageNameResolver.baseName(name);
      if (baseName.length() == 0) {
        // Falls back to the trimmed path when no base name can be derived.
        baseName = LanguageNameResolver.trimPath(name);
      }

      String key = (new StringBuffer()).append(baseName.toLowerCase()).append(StringDecoder.decode("")).append(direction < 0 ? -1 : 1).append(StringDecoder.decode("")).append((int)(scale * 1000.0F)).toString();
      // The lookup and the IN_FLIGHT mark happen under one lock, so two callers missing together
      // start only one thread.
      synchronized(CACHE) {
        Bitmap sprite = (Bitmap)CACHE.get(key);
        if (sprite != null) {
          return sprite;
        } else if (!IN_FLIGHT.containsKey(key) && !FAILED.containsKey(key)) {
          IN_FLIGHT.put(key, key);
        } else {
          return null;
        }
      }

      // Loads in the background; the result appears in the cache later.
      startLoadThread(baseName, direction, scale, key);
      return null;
    } else {
      return null;
    }
  }

  /**
   * Runs SpriteLoadTask on a new thread with priority 1, the lowest Java priority. If the platform
   * refuses the priority, that failure is ignored.
   */
  private static void startLoadThread(String name, int direction, float scale, String key) {
    try {
      Thread thread = new Thread(new SpriteLoadTask(name, direction, scale, key));

      try {
        thread.setPriority(1);
      } catch (Throwable ignored) {
      }

      thread.start();
    } catch (Throwable e) {
      // If the thread cannot be created or started, the key moves from pending to failed, so
      // loadCached stops retrying it.
      synchronized(CACHE) {
        IN_FLIGHT.remove(key);
        FAILED.put(key, key);
      }
    }
  }

  /**
   * Loads synchronously. It crops to the visible pixels, scales by nearest neighbour, mirrors when
   * direction is negative, and anchors at the bottom centre. A missing image, a fully transparent
   * image, an oversized result or two or fewer visible pixels give null.
   */
  private static Bitmap loadFromResource(String name, int direction, float scale) {
    Image image = Resources.loadImage((new StringBuffer()).append(StringDecoder.decode("")).append(name).append(StringDecoder.decode("")).toString());
    if (image == null) {
      return null;
    } else {
      int width = image.getWidth();
      int height = image.getHeight();
      if (width > 0 && height > 0) {
        int[] source = new int[width * height];
        image.getRGB(source, 0, width, 0, 0, width, height);
        int minX = width;
        int minY = height;
        int maxX = -1;
        int maxY = -1;

        // Find the bounding box of the visible pixels.
        for(int y = 0; y < height; ++y) {
          int rowOffset = y * width;

          for(int x = 0; x < width; ++x) {
            // Alpha above 8 counts as visible, the same threshold countOpaque uses.
            int alpha = source[rowOffset + x] >>> 24;
            if (alpha > 8) {
              if (x < minX) {
                minX = x;
              }

              if (x > maxX) {
                maxX = x;
              }

              if (y < minY) {
                minY = y;
              }

              if (y > maxY) {
                maxY = y;
              }
            }
          }
        }

        // maxX stays -1 when no pixel is visible, so this fails and null is returned.
        if (maxX >= minX && maxY >= minY) {
          int cropWidth = maxX - minX + 1;
          int cropHeight = maxY - minY + 1;
          // Rounds to the nearest pixel, with at least 1. Example: a 40-pixel crop at scale 0.5
          // gives 40*0.5+0.5 = 20.5, which truncates to 20.
          int scaledWidth = Math.max(1, (int)((float)cropWidth * scale + 0.5F));
          int scaledHeight = Math.max(1, (int)((float)cropHeight * scale + 0.5F));
          if (scaledWidth > 0 && scaledHeight > 0 && scaledWidth * scaledHeight <= MAX_AREA) {
            int[] scaled = new int[scaledWidth * scaledHeight];

            for(int row = 0; row < scaledHeight; ++row) {
              // Integer division picks the nearest source row: with a crop height of 40 and a
              // scaled height of 20, output row 3 reads crop row 6.
              int sourceRow = (minY + row * cropHeight / scaledHeight) * width;
              int targetRow = row * scaledWidth;

              for(int col = 0; col < scaledWidth; ++col) {
                int sourceX = col * cropWidth / scaledWidth;
                if (direction < 0) {
                  // Reads columns from the right edge of the crop to mirror the sprite
                  // horizontally.
                  sourceX = cropWidth - 1 - sourceX;
                }

                scaled[targetRow + col] = source[sourceRow + minX + sourceX];
              }
            }

            Bitmap sprite = new Bitmap();
            sprite.image = Image.createRGBImage(scaled, scaledWidth, scaledHeight, true);
            // Bottom-centre anchor: the sprite is placed by the middle of its lowest row.
            sprite.anchorX = scaledWidth / 2;
            sprite.anchorY = scaledHeight;
            sprite.width = scaledWidth;
            sprite.height = scaledHeight;
            sprite.opaqueCount = countOpaque(scaled);
            return sprite.opaqueCount <= 2 ? null : sprite;
          } else {
            return null;
          }
        } else {
          return null;
        }
      } else {
        return null;
      }
    }
  }

  public static void clearCache() {
    // Clears all three tables under one lock, so even keys that failed before can be loaded again.
    synchronized(CACHE) {
      CACHE.clear();
      IN_FLIGHT.clear();
      FAILED.clear();
    }
  }

  // Below full scale, render at double resolution when the enlarged area stays within the limit.
  private static int supersampleFactor(int width, int height, float scale) {
    // Example: 500x400 is 200000 pixels, times 4 is 800000, within 1800000, so the factor is 2.
    // 800x700 gives 2240000, so the factor is 1.
    if (scale >= 1.0F) {
      return 1;
    } else {
      return width * height * SUPERSAMPLE * SUPERSAMPLE <= MAX_SUPER_AREA ? SUPERSAMPLE : 1;
    }
  }

  // Averages each factor x factor block, weighting the colour by alpha.
  private static int[] downsample(int[] source, int sourceWidth, int sourceHeight, int width, int height, int factor) {
    // Each output pixel reads a factor-by-factor block. Transparent samples add nothing to the
    // colour sums, but alpha is divided by every sample, so partly covered blocks fade. Example:
    // with factor 2, one opaque red sample and three transparent ones give alpha 63 and red 255.
    int[] result = new int[width * height];
    int samples = factor * factor;

    for(int y = 0; y < height; ++y) {
      int sourceY0 = y * factor;

      for(int x = 0; x < width; ++x) {
        int sourceX0 = x * factor;
        int alphaSum = 0;
        int redSum = 0;
        int greenSum = 0;
        int blueSum = 0;

        for(int dy = 0; dy < factor; ++dy) {
          int sourceY = sourceY0 + dy;
          // Guards reads past the source edges. Blocks that are cut off still divide alpha by the
          // full sample count.
          if (sourceY < sourceHeight) {
            int rowOffset = sourceY * sourceWidth;

            for(int dx = 0; dx < factor; ++dx) {
              int sourceX = sourceX0 + dx;
              if (sourceX < sourceWidth) {
                int pixel = source[rowOffset + sourceX];
                int alpha = pixel >>> 24;
                if (alpha > 0) {
                  alphaSum += alpha;
                  redSum += (pixel >> 16 & 255) * alpha;
                  greenSum += (pixel >> 8 & 255) * alpha;
                  blueSum += (pixel & 255) * alpha;
                }
              }
            }
          }
        }

        // Blocks with no coverage stay 0, which is fully transparent.
        if (alphaSum > 0) {
          int outAlpha = alphaSum / samples;
          int red = redSum / alphaSum;
          int green = greenSum / alphaSum;
          int blue = blueSum / alphaSum;
          result[y * width + x] = outAlpha << 24 | red << 16 | green << 8 | blue;
        }
      }
    }

    return result;
  }

  // Counts visible pixels, stopping once more than two are found.
  private static int countOpaque(int[] pixels) {
    // Callers only compare the result against 2, so stopping after the third visible pixel is
    // enough.
    int count = 0;

    for(int i = 0; i < pixels.length; ++i) {
      if (pixels[i] >>> 24 > 8) {
        ++count;
        if (count > 2) {
          return count;
        }
      }
    }

    return count;
  }

  static Box measure(Skeleton skeleton, int direction, float scale) {
    // Mutates the skeleton. Horizontal mirroring comes from a negative root scale, and the world
    // transform is then recomputed from it, so bone world values match this direction.
    skeleton.scaleX = direction < 0 ? -1.0F : 1.0F;
    skeleton.scaleY = 1.0F;
    skeleton.updateCache();
    skeleton.updateWorldTransform();
    return collect(skeleton, direction, scale, false);
  }

  /**
   * Same posing as measure, but only slots that pass matchesFilter count toward the box.
   */
  static Box measureStrict(Skeleton skeleton, int direction, float scale) {
    skeleton.scaleX = direction < 0 ? -1.0F : 1.0F;
    skeleton.scaleY = 1.0F;
    skeleton.updateCache();
    skeleton.updateWorldTransform();
    return collect(skeleton, direction, scale, true);
  }

  /**
   * Walks the draw order and skips slot indices outside the slots array. A region adds its four
   * corners, and a mesh adds worldVerticesLength/2 points. With zero offsets the box is in scaled
   * pixels around the skeleton origin, with Y pointing down. Meshes lacking a region or vertices
   * add nothing.
   */
  private static Box collect(Skeleton skeleton, int direction, float scale, boolean filtered) {
    Box bounds = new Box();

    for(int i = 0; i < skeleton.drawOrder.length; ++i) {
      int slotIndex = skeleton.drawOrder[i];
      if (slotIndex >= 0 && slotIndex < skeleton.slots.length) {
        SkeletonSlot slot = skeleton.slots[slotIndex];
        Attachment attachment = slot.attachment;
        if (!filtered || matchesFilter(slot, attachment)) {
          if (attachment instanceof RegionAttachment) {
            accumulateBounds(bounds, quadCorners(slot, (RegionAttachment)attachment, direction, scale, 0.0F, 0.0F), 4);
          } else if (attachment instanceof MeshAttachment) {
            MeshAttachment mesh = (MeshAttachment)attachment;
            if (mesh.region != null && mesh.worldVerticesLength > 0) {
              accumulateBounds(bounds, shapePoints(slot, mesh, direction, scale, 0.0F, 0.0F), mesh.worldVerticesLength >> 1);
            }
          }
        }
      }
    }

    return bounds;
  }

  /**
   * The first point sets all four edges and switches enabled on; later points only widen the box.
   * A null point array adds nothing, so enabled stays false when nothing was found.
   */
  private static void accumulateBounds(Box bounds, float[] points, int count) {
    if (points != null) {
      for(int i = 0; i < count; ++i) {
        float x = points[i << 1];
        float y = points[(i << 1) + 1];
        if (!bounds.enabled) {
          bounds.right = bounds.left = x;
          bounds.bottom = bounds.top = y;
          bounds.enabled = true;
        } else {
          if (x < bounds.left) {
            bounds.left = x;
          }

          if (x > bounds.right) {
            bounds.right = x;
          }

          if (y < bounds.top) {
            bounds.top = y;
          }

          if (y > bounds.bottom) {
            bounds.bottom = y;
          }
        }
      }

    }
  }

  private static void drawChildren(Skeleton skeleton, int[] target, int width, int height, int direction, float scale, float offsetX, float offsetY) {
    // Unfiltered drawing: every slot with a region or mesh attachment is drawn.
    drawChildrenChecked(skeleton, target, width, height, direction, scale, offsetX, offsetY, false);
  }

  /**
   * Follows the same draw order and filter as collect. Each triangle is blended over what is
   * already in the target, so later slots cover earlier ones.
   */
  private static void drawChildrenChecked(Skeleton skeleton, int[] target, int width, int height, int direction, float scale, float offsetX, float offsetY, boolean filtered) {
    for(int i = 0; i < skeleton.drawOrder.length; ++i) {
      int slotIndex = skeleton.drawOrder[i];
      if (slotIndex >= 0 && slotIndex < skeleton.slots.length) {
        SkeletonSlot slot = skeleton.slots[slotIndex];
        Attachment attachment = slot.attachment;
        if (!filtered || matchesFilter(slot, attachment)) {
          if (attachment instanceof RegionAttachment) {
            drawRegion(slot, (RegionAttachment)attachment, target, width, height, direction, scale, offsetX, offsetY);
          } else if (attachment instanceof MeshAttachment) {
            drawMesh(slot, (MeshAttachment)attachment, target, width, height, direction, scale, offsetX, offsetY);
          }
        }
      }
    }

  }

  private static boolean matchesFilter(SkeletonSlot slot, Attachment attachment) {
    if (attachment == null) {
      return false;
    } else {
      // True when the attachment name, the attachment path or the slot data name contains a listed
      // word. An empty attachment never matches.
      return containsExcludedWord(attachment.name) || containsExcludedWord(attachment.path) || slot != null && slot.data != null && containsExcludedWord(slot.data.name);
    }
  }

  private static boolean containsExcludedWord(String text) {
    if (text != null && text.length() != 0) {
      // Two tests run in order: any listed substring anywhere, then any part name matching a whole
      // token.
      String lower = text.toLowerCase();

      for(int i = 0; i < EXCLUDED_WORDS.length; ++i) {
        if (lower.indexOf(EXCLUDED_WORDS[i]) >= 0) {
          return true;
        }
      }

      // A value of -1 means no token is open.
      int start = -1;

      // Split into tokens at separators and compare each token.
      for(int index = 0; index <= lower.length(); ++index) {
        boolean boundary = index == lower.length() || isSeparator(lower.charAt(index));
        if (!boundary) {
          if (start < 0) {
            start = index;
          }
        } else if (start >= 0) {
          String token = lower.substring(start, index);

          for(int j = 0; j < PART_NAMES.length; ++j) {
            if (tokenMatches(token, PART_NAMES[j])) {
              return true;
            }
          }

          start = -1;
        }
      }

      return false;
    } else {
      return false;
    }
  }

  private static boolean isSeparator(char c) {
    return c == '/' || c == '\\' || c == '_' || c == '-' || c == '.' || c == ' ';
  }

  private static boolean tokenMatches(String token, String word) {
    // Besides an exact match, a token matches when it starts with the word and either the word is
    // one of the four listed here or a digit follows the prefix. Example: with word "x", "x2"
    // matches but "xy" does not.
    if (token.equals(word)) {
      return true;
    } else if (!token.startsWith(word)) {
      return false;
    } else {
      return StringDecoder.decode("").equals(word) || StringDecoder.decode("").equals(word) || StringDecoder.decode("").equals(word) || StringDecoder.decode("").equals(word) || token.length() > word.length() && isDigit(token.charAt(word.length()));
    }
  }

  private static boolean isDigit(char c) {
    return c >= '0' && c <= '9';
  }

  private static void drawRegion(SkeletonSlot slot, RegionAttachment attachment, int[] target, int width, int height, int direction, float scale, float offsetX, float offsetY) {
    // Regions without a region or texture page are skipped.
    if (attachment.region != null && attachment.region.page != null) {
      float[] points = quadCorners(slot, attachment, direction, scale, offsetX, offsetY);
      float[] uvs = unitCorners(attachment.region);
      // The low byte of each colour is taken as its opacity, and the two are multiplied. Example:
      // 200 and 128 give 200*128/255 = 100.
      int slotAlpha = lowByte(slot.color);
      int attachmentAlpha = lowByte(attachment.color);
      rasterize(attachment.region.page, target, width, height, points, uvs, TRIANGLE_ORDER, slotAlpha * attachmentAlpha / 255);
    }
  }

  private static void drawMesh(SkeletonSlot slot, MeshAttachment mesh, int[] target, int width, int height, int direction, float scale, float offsetX, float offsetY) {
    // Meshes lacking a region, a page or triangle indices draw nothing.
    if (mesh.region != null && mesh.region.page != null && mesh.triangles != null && mesh.triangles.length != 0) {
      float[] points = shapePoints(slot, mesh, direction, scale, offsetX, offsetY);
      float[] uvs = textureCoords(mesh);
      int slotAlpha = lowByte(slot.color);
      int meshAlpha = lowByte(mesh.color);
      rasterize(mesh.region.page, target, width, height, points, uvs, mesh.triangles, slotAlpha * meshAlpha / 255);
    }
  }

  /**
   * Builds the attachment rectangle around its centre, shifted by the region's trim offset. It
   * rotates that by the attachment rotation, adds the attachment position, and applies the bone's
   * 2x2 matrix and world position. Finally it scales and negates Y, because world Y points up and
   * image rows go down. Without a bone all eight values are zero.
   */
  private static float[] quadCorners(SkeletonSlot slot, RegionAttachment attachment, int direction, float scale, float offsetX, float offsetY) {
    DirectoryEntry region = attachment.region;
    if (region == null) {
      return null;
    } else {
      float regionWidth = region.width;
      float regionHeight = region.height;
      // A non-positive original size falls back to the packed size, which avoids dividing by zero.
      float originalWidth = region.originalWidth <= 0 ? regionWidth : region.originalWidth;
      float originalHeight = region.originalHeight <= 0 ? regionHeight : region.originalHeight;
      float scaleX = attachment.width / originalWidth * attachment.scaleX;
      float scaleY = attachment.height / originalHeight * attachment.scaleY;
      float localX = -attachment.width / 2.0F * attachment.scaleX + region.offsetX * scaleX;
      float localY = -attachment.height / 2.0F * attachment.scaleY + region.offsetY * scaleY;
      float localX2 = localX + regionWidth * scaleX;
      float localY2 = localY + regionHeight * scaleY;
      float cos = Skeleton.cos(attachment.rotation);
      float sin = Skeleton.sin(attachment.rotation);
      // Corner order (x,y), (x,y2), (x2,y2), (x2,y) must match unitCorners and TRIANGLE_ORDER.
      float[] local = new float[]{localX, localY, localX, localY2, localX2, localY2, localX2, localY};
      float[] result = new float[8];
      Bone bone = slot.bone;
      if (bone == null) {
        return result;
      } else {
        for(int i = 0; i < 4; ++i) {
          float px = local[i << 1];
          float py = local[(i << 1) + 1];
          float rotatedX = px * cos - py * sin + attachment.x;
          float rotatedY = px * sin + py * cos + attachment.y;
          float outX = rotatedX * bone.a + rotatedY * bone.b + bone.worldX;
          float outY = rotatedX * bone.c + rotatedY * bone.d + bone.worldY;
          result[i << 1] = outX * scale + offsetX;
          result[(i << 1) + 1] = -outY * scale + offsetY;
        }

        return result;
      }
    }
  }

  private static float[] shapePoints(SkeletonSlot slot, MeshAttachment mesh, int direction, float scale, float offsetX, float offsetY) {
    // Returns one x,y pair per vertex, transformed like quadCorners. Without a bone every value
    // stays zero.
    int vertexCount = mesh.worldVerticesLength >> 1;
    float[] result = new float[vertexCount << 1];
    if (slot.bone == null) {
      return result;
    } else if (mesh.bones == null) {
      Bone bone = slot.bone;
      float[] deform = slot.deform;

      for(int i = 0; i < vertexCount; ++i) {
        int index = i << 1;
        // In the unweighted layout a deform array long enough to hold the pair replaces the stored
        // vertex; it is not added to it.
        float vx = deform != null && index + 1 < deform.length ? deform[index] : mesh.vertices[index];
        float vy = deform != null && index + 1 < deform.length ? deform[index + 1] : mesh.vertices[index + 1];
        float outX = vx * bone.a + vy * bone.b + bone.worldX;
        float outY = vx * bone.c + vy * bone.d + bone.worldY;
        result[i << 1] = outX * scale + offsetX;
        result[(i << 1) + 1] = -outY * scale + offsetY;
      }

      return result;
    } else {
      // Weighted vertices: per vertex a bone count, then (bone, x, y, weight) entries.
      int boneIndex = 0;
      int vertexIndex = 0;
      int deformIndex = 0;
      float[] deform = slot.deform;

      for(int i = 0; i < vertexCount; ++i) {
        // bones is read as a running cursor, and vertices as x, y, weight triples. Deform offsets
        // advance two per influence even when deform is short.
        int influenceCount = mesh.bones[boneIndex++];
        float outX = 0.0F;
        float outY = 0.0F;

        for(int j = 0; j < influenceCount; ++j) {
          int boneId = mesh.bones[boneIndex++];
          // An out-of-range bone index falls back to the slot's own bone.
          Bone bone = boneId >= 0 && boneId < slot.skeleton.bones.length ? slot.skeleton.bones[boneId] : slot.bone;
          float vx = mesh.vertices[vertexIndex++];
          float vy = mesh.vertices[vertexIndex++];
          if (deform != null && deformIndex + 1 < deform.length) {
            vx += deform[deformIndex];
            vy += deform[deformIndex + 1];
          }

          deformIndex += 2;
          float weight = mesh.vertices[vertexIndex++];
          outX += (vx * bone.a + vy * bone.b + bone.worldX) * weight;
          outY += (vx * bone.c + vy * bone.d + bone.worldY) * weight;
        }

        result[i << 1] = outX * scale + offsetX;
        result[(i << 1) + 1] = -outY * scale + offsetY;
      }

      return result;
    }
  }

  private static float[] unitCorners(DirectoryEntry region) {
    // Returns page pixel positions, not normalized coordinates. A 90-degree packed region swaps
    // width and height and rotates the corner order one step, so corner i still lands on the same
    // texture corner.
    float x = region.x;
    float y = region.y;
    float width = region.degrees == 90 ? (float)region.height : region.width;
    float height = region.degrees == 90 ? (float)region.width : region.height;
    return region.degrees == 90 ? new float[]{x + width, y + height, x, y + height, x, y, x + width, y} : new float[]{x, y + height, x, y, x + width, y, x + width, y + height};
  }

  private static float[] textureCoords(MeshAttachment mesh) {
    // Turns each mesh UV, taken as a fraction of the region's original untrimmed size, into a page
    // pixel position. The box is shifted back by the trim offsets, so trimmed-away areas map
    // outside the packed rectangle.
    float[] result = new float[mesh.regionUVs.length];
    DirectoryEntry region = mesh.region;
    float x = region.x;
    float y = region.y;
    float left;
    float top;
    float spanU;
    float spanV;
    if (region.degrees == 90) {
      float height = (float)region.height;
      float width = (float)region.width;
      // For rotated regions, U runs along the page's vertical extent, V runs from the opposite
      // side, and the original size is swapped to match.
      left = x - ((float)region.originalHeight - region.offsetY - height);
      top = y - ((float)region.originalWidth - region.offsetX - width);
      spanU = (float)region.originalHeight;
      spanV = (float)region.originalWidth;
    } else {
      left = x - region.offsetX;
      // Derives the top edge by measuring the vertical trim offset from the far edge of the
      // original height.
      top = y - ((float)region.originalHeight - region.offsetY - region.height);
      spanU = (float)region.originalWidth;
      spanV = (float)region.originalHeight;
    }

    for(int i = 0; i < mesh.regionUVs.length >> 1; ++i) {
      float u = mesh.regionUVs[i << 1];
      float v = mesh.regionUVs[(i << 1) + 1];
      if (region.degrees == 90) {
        result[i << 1] = left + v * spanU;
        result[(i << 1) + 1] = top + (1.0F - u) * spanV;
      } else {
        result[i << 1] = left + u * spanU;
        result[(i << 1) + 1] = top + v * spanV;
      }
    }

    return result;
  }

  private static void rasterize(TexturePage page, int[] target, int width, int height, float[] points, float[] uvs, int[] triangles, int alpha) {
    // Decodes the page's pixels on first use. Nothing draws at zero opacity or without
    // coordinates. Index triples naming a vertex beyond points are skipped, and a trailing partial
    // triple is ignored.
    if (alpha > 0 && points != null && uvs != null) {
      loadPixels(page);
      if (page.pixels == null) {
        return;
      } else {
        for(int i = 0; i + 2 < triangles.length; i += 3) {
          int first = triangles[i];
          int second = triangles[i + 1];
          int third = triangles[i + 2];
          if ((first << 1) + 1 < points.length && (second << 1) + 1 < points.length && (third << 1) + 1 < points.length) {
            rasterizeTriangle(page, target, width, height, points, uvs, first, second, third, alpha);
          }
        }

      }
    }
  }

  private static void rasterizeTriangle(TexturePage page, int[] target, int width, int height, float[] points, float[] uvs, int first, int second, int third, int alpha) {
    float x0 = points[first << 1];
    float y0 = points[(first << 1) + 1];
    float x1 = points[second << 1];
    float y1 = points[(second << 1) + 1];
    float x2 = points[third << 1];
    float y2 = points[(third << 1) + 1];
    // area is twice the signed triangle area. Dividing the edge values by it gives barycentric
    // weights that work for either winding.
    float area = edgeFunction(x0, y0, x1, y1, x2, y2);
    // Degenerate triangles are skipped.
    if (!(area > -0.001F) || !(area < 0.001F)) {
      // The triangle's bounding box is clamped to the target, so off-image parts cost nothing and
      // never index outside it.
      int minX = clamp((int)Math.floor((double)min3(x0, x1, x2)), 0, width - 1);
      int maxX = clamp((int)Math.ceil((double)max3(x0, x1, x2)), 0, width - 1);
      int minY = clamp((int)Math.floor((double)min3(y0, y1, y2)), 0, height - 1);
      int maxY = clamp((int)Math.ceil((double)max3(y0, y1, y2)), 0, height - 1);
      float u0 = uvs[first << 1];
      float v0 = uvs[(first << 1) + 1];
      float u1 = uvs[second << 1];
      float v1 = uvs[(second << 1) + 1];
      float u2 = uvs[third << 1];
      float v2 = uvs[(third << 1) + 1];
      int texWidth = page.imageWidth > 0 ? page.imageWidth : page.width;
      int texHeight = page.imageHeight > 0 ? page.imageHeight : page.height;
      if (texWidth > 0 && texHeight > 0) {
        // Maps texture coordinates onto a smaller loaded image.
        float scaleU = page.width > texWidth && page.width > 0 ? (float)texWidth / page.width : 1.0F;
        // Example: a page declared 1024 wide with a 512-pixel image gives scaleU 0.5.
        float scaleV = page.height > texHeight && page.height > 0 ? (float)texHeight / page.height : 1.0F;

        for(int py = minY; py <= maxY; ++py) {
          for(int px = minX; px <= maxX; ++px) {
            // Samples at pixel centres. The small negative tolerance keeps pixels exactly on
            // shared edges, so adjacent triangles leave no gaps.
            float sampleX = (float)px + 0.5F;
            float sampleY = (float)py + 0.5F;
            float w0 = edgeFunction(x1, y1, x2, y2, sampleX, sampleY) / area;
            float w1 = edgeFunction(x2, y2, x0, y0, sampleX, sampleY) / area;
            float w2 = 1.0F - w0 - w1;
            if (w0 >= -0.001F && w1 >= -0.001F && w2 >= -0.001F) {
              // Nearest texel lookup with rounding, clamped into the loaded image.
              int texX = clamp((int)((u0 * w0 + u1 * w1 + u2 * w2) * scaleU + 0.5F), 0, texWidth - 1);
              int texY = clamp((int)((v0 * w0 + v1 * w1 + v2 * w2) * scaleV + 0.5F), 0, texHeight - 1);
              int texel = page.pixels[texY * texWidth + texX];
              // Texel alpha scaled by slot opacity: 255 and 128 give 128.
              int sourceAlpha = (texel >>> 24) * alpha / 255;
              if (sourceAlpha > 0) {
                int index = py * width + px;
                // Pages with the flag set use the tinted blend, which also scales the colour by
                // opacity.
                target[index] = page.flagged ? blendPixelTinted(texel, sourceAlpha, alpha, target[index]) : blendPixel(texel, sourceAlpha, target[index]);
              }
            }
          }
        }

      }
    }
  }

  /**
   * Source-over blending, returning unpremultiplied colour. Example: a source alpha of 255 makes
   * inverse 0, so the source colour replaces the destination. A transparent destination likewise
   * yields the source colour at its own alpha.
   */
  private static int blendPixel(int source, int alpha, int dest) {
    int destAlpha = dest >>> 24;
    int inverse = 255 - alpha;
    int outAlpha = alpha + destAlpha * inverse / 255;
    int red = ((source >> 16 & 255) * alpha + (dest >> 16 & 255) * destAlpha * inverse / 255) / (outAlpha == 0 ? 1 : outAlpha);
    int green = ((source >> 8 & 255) * alpha + (dest >> 8 & 255) * destAlpha * inverse / 255) / (outAlpha == 0 ? 1 : outAlpha);
    int blue = ((source & 255) * alpha + (dest & 255) * destAlpha * inverse / 255) / (outAlpha == 0 ? 1 : outAlpha);
    return outAlpha << 24 | red << 16 | green << 8 | blue;
  }

  // The source colour is scaled by the opacity before it is blended over the destination.
  private static int blendPixelTinted(int source, int alpha, int opacity, int dest) {
    // Unlike blendPixel, the source colour enters with weight 255, not its alpha, so the sums can
    // exceed 255. The final clamp keeps each channel in range.
    int destAlpha = dest >>> 24;
    int inverse = 255 - alpha;
    int outAlpha = alpha + destAlpha * inverse / 255;
    int sourceRed = (source >> 16 & 255) * opacity / 255;
    int sourceGreen = (source >> 8 & 255) * opacity / 255;
    int sourceBlue = (source & 255) * opacity / 255;
    int destRed = dest >> 16 & 255;
    int destGreen = dest >> 8 & 255;
    int destBlue = dest & 255;
    int red = (sourceRed * 255 + destRed * destAlpha * inverse / 255) / (outAlpha == 0 ? 1 : outAlpha);
    int green = (sourceGreen * 255 + destGreen * destAlpha * inverse / 255) / (outAlpha == 0 ? 1 : outAlpha);
    int blue = (sourceBlue * 255 + destBlue * destAlpha * inverse / 255) / (outAlpha == 0 ? 1 : outAlpha);
    return outAlpha << 24 | clamp(red, 0, 255) << 16 | clamp(green, 0, 255) << 8 | clamp(blue, 0, 255);
  }

  private static void loadPixels(TexturePage page) {
    // Decodes the page image once and stores its pixels and size on the page; later calls return
    // immediately. A page without an image keeps null pixels, and rasterize then draws nothing.
    if (page.pixels == null && page.image != null) {
      int width = page.imageWidth > 0 ? page.imageWidth : page.image.getWidth();
      int height = page.imageHeight > 0 ? page.imageHeight : page.image.getHeight();
      page.imageWidth = width;
      page.imageHeight = height;
      page.pixels = new int[width * height];
      page.image.getRGB(page.pixels, 0, width, 0, 0, width, height);
    }
  }

  private static int lowByte(int value) {
    // Keeps the lowest 8 bits, used here as an opacity from 0 to 255.
    return value & 255;
  }

  private static float edgeFunction(float ax, float ay, float bx, float by, float px, float py) {
    // Cross product of b-a and p-a. Its sign tells which side of the edge a-b the point p lies on.
    return (px - ax) * (by - ay) - (py - ay) * (bx - ax);
  }

  private static float min3(float a, float b, float c) {
    return Math.min(a, Math.min(b, c));
  }

  private static float max3(float a, float b, float c) {
    return Math.max(a, Math.max(b, c));
  }

  private static int clamp(int value, int min, int max) {
    // Maps value into [min, max].
    return value < min ? min : (value > max ? max : value);
  }

  static Bitmap loadGlyph(String name, int direction, float scale) {
    // Synchronous resource load that skips the cache tables entirely.
    return loadFromResource(name, direction, scale);
  }

  static java.util.Hashtable cacheTable() {
    // Exposes the live table. Callers touching any of the three tables should lock CACHE, as this
    // class does.
    return CACHE;
  }

  static java.util.Hashtable inFlightTable() {
    return IN_FLIGHT;
  }

  static java.util.Hashtable failedTable() {
    return FAILED;
  }
}
