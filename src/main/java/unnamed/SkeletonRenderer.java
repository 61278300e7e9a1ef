/*
 * Draws an animated skeleton figure, chosen by path, onto a Painter surface and caches each
 * rendered result as a Bitmap in BitmapCache. setFigure has to run first: it loads the bundle and
 * builds the Skeleton, and draw, drawInBox and drawScaled return false until isReady holds. On the
 * skeleton paths, a track is started if none is playing, the figure is reset and posed, and a
 * cache key is built from the figure key and drawing parameters. On a cache miss, SpriteLoader
 * renders the image. Coordinates are multiplied by Painter.scale, which is treated as 1 when it is
 * not positive.
 */
package unnamed;

public final class SkeletonRenderer {
    private String name;
    /**
     * Trimmed path of the current figure; setFigure compares new paths against it to decide
     * whether to drop the loaded state.
     */
    private String key = StringDecoder.decode("");
    private Bundle bundle;
    private Skeleton figure;
    private Animator animator = new Animator();

    SkeletonRenderer(String name) {
        this.name = name;
    }

    /**
     * A repeat call with the same key keeps the bundle, figure and animator, but retries loading
     * if ImageLoader.request returned null or the library was missing. A new key also replaces the
     * animator, so playback from the old figure does not carry over.
     */
    public void setFigure(String path) {
        String key = LanguageNameResolver.trimPath(path);
        if (!key.equals(this.key)) {
            this.key = key;
            this.bundle = null;
            this.figure = null;
            this.animator = new Animator();
        }
        // An empty trimmed key leaves bundle and figure null, so isReady stays false.
        if (key.length() > 0) {
            if (this.bundle == null) {
                this.bundle = ImageLoader.request(key);
            }
            if (this.bundle != null && this.bundle.library != null && this.figure == null) {
                this.figure = new Skeleton(this.bundle.library);
            }
        }
    }

    public boolean isReady() {
        return this.bundle != null && this.figure != null;
    }

    public boolean hasTrack(String track) {
        return this.bundle != null && this.animator.contains(this.bundle.library, track);
    }

    public boolean playTrack(String track, boolean loop) {
        if (this.bundle == null) {
            return false;
        }
        return this.animator.play(this.bundle.library, track, loop);
    }

    /**
     * Tracks are tried in array order and the first one playTrack accepts wins; a null array, or
     * no playable track, returns false.
     */
    public boolean playAny(boolean loop, String[] tracks) {
        if (tracks == null) {
            return false;
        }
        for (int i = 0; i < tracks.length; i++) {
            if (playTrack(tracks[i], loop)) {
                return true;
            }
        }
        return false;
    }

    public boolean isIdle() {
        return !animator.isPlaying();
    }

    /**
     * dir is reduced to its sign, so cache keys only ever see -1 or 1. The bitmap anchor is
     * subtracted after scaling: with factor 2, x 10 and anchorX 5, the image is drawn at 15.
     */
    public boolean draw(Painter surface, int x, int y, int dir, float scale) {
        if (surface == null || surface.graphics == null || !isReady()) {
            return false;
        }
        int factor = Painter.scale <= 0 ? 1 : Painter.scale;
        Bitmap bitmap = loadBitmap(dir < 0 ? -1 : 1, scale, factor);
        if (bitmap == null || bitmap.image == null) {
            return false;
        }
        surface.graphics.drawImage(bitmap.image, x * factor - bitmap.anchorX, y * factor - bitmap.anchorY, 20);
        return true;
    }

    private Bitmap loadBitmap(int dir, float scale, int factor) {
        // Keys accepted by LanguageNameResolver use a prebuilt sprite, whose cache key has no
        // animation time, so the skeleton and animator are not touched.
        if (LanguageNameResolver.isKnown(this.key)) {
            String imageKey = BitmapCache.buildKey(this.key, dir, scale, factor);
            Bitmap bitmap = BitmapCache.getEntry(imageKey);
            if (bitmap == null) {
                bitmap = SpriteLoader.loadCached(this.key, dir, scale * factor);
                if (bitmap == null || bitmap.image == null) {
                    return null;
                }
                BitmapCache.putEntry(imageKey, bitmap);
            }
            return bitmap;
        }
        if (!this.animator.isPlaying()) {
            playAny(true, new String[]{StringDecoder.decode(""), StringDecoder.decode("")});
        }
        // Resetting before render makes each pose start from the figure's base state rather than
        // from the previous frame.
        this.figure.reset();
        this.animator.render(this.figure);
        float time = this.animator.getTime();
        // The animation name and time are part of the key, so every frame is cached as its own
        // bitmap.
        String imageKey = BitmapCache.buildKey(this.key, this.animator.getName(), time, dir, scale, factor);
        Bitmap bitmap = BitmapCache.getEntry(imageKey);
        if (bitmap == null) {
            try {
                bitmap = SpriteLoader.renderSkeleton(this.figure, dir, scale, factor);
            } catch (Throwable ignored) {
                return null;
            }
            if (bitmap == null || bitmap.image == null) {
                return null;
            }
            BitmapCache.putEntry(imageKey, bitmap);
        }
        return bitmap;
    }

    /**
     * The pose is always taken at time 0 and the key omits time, so boxed drawings show one still
     * frame per orientation, scale and factor.
     */
    private Bitmap loadFittedBitmap(int dir, float scale, int factor) {
        if (!this.animator.isPlaying()) {
            playAny(true, new String[]{StringDecoder.decode(""), StringDecoder.decode("")});
        }
        this.figure.reset();
        this.animator.render(this.figure, 0.0f);
        String imageKey = BitmapCache.buildSizeKey(this.key, dir, scale, factor);
        Bitmap bitmap = BitmapCache.getEntry(imageKey);
        if (bitmap == null) {
            try {
                bitmap = SpriteLoader.renderSkeletonPadded(this.figure, dir, scale, factor);
            } catch (Throwable ignored) {
                return null;
            }
            if (bitmap == null || bitmap.image == null) {
                return null;
            }
            BitmapCache.putEntry(imageKey, bitmap);
        }
        return bitmap;
    }

    public boolean drawInBox(Painter surface, int x, int y, int w, int h, int dir, float scale) {
        return drawInBox(surface, x, y, w, h, dir, scale, 1.0f, 0.0f);
    }

    public boolean drawInBox(Painter surface, int x, int y, int w, int h, int dir, float scale, float fitRatio, float shiftRatio) {
        if (surface == null || surface.graphics == null || !isReady() || w <= 0 || h <= 0) {
            return false;
        }
        int factor = Painter.scale <= 0 ? 1 : Painter.scale;
        int orientation = dir < 0 ? -1 : 1;
        if (!this.animator.isPlaying()) {
            playAny(true, new String[]{StringDecoder.decode(""), StringDecoder.decode("")});
        }
        this.figure.reset();
        this.animator.render(this.figure, 0.0f);
        // Measuring at scale 1 gives the figure's own size, which the box is then divided by to
        // get the fit scale.
        Box metrics = SpriteLoader.measureStrict(this.figure, orientation, 1.0f);
        if (!metrics.enabled) {
            return false;
        }
        float rawW = metrics.right - metrics.left;
        float rawH = metrics.bottom - metrics.top;
        if (rawW <= 0.0f || rawH <= 0.0f) {
            return false;
        }
        // One pixel is kept free on each side. For a 50x100 box and a 40x20 figure: 48/40=1.2 and
        // 98/20=4.9. The smaller value, 1.2, is kept, and a fitRatio of 1 leaves it at 1.2; a
        // fitRatio at or below 0 instead gives 1.08.
        float availW = Math.max(1.0f, (float) (w - 2));
        float availH = Math.max(1.0f, (float) (h - 2));
        float fitScale = availW / rawW;
        float fitHeightScale = availH / rawH;
        if (fitHeightScale < fitScale) {
            fitScale = fitHeightScale;
        }
        if (fitRatio > 0.0f) {
            fitScale *= fitRatio;
        } else {
            fitScale *= 0.9f;
        }
        // The scale is clamped to 0.02..2.0, so a tiny box still renders something and a huge one
        // cannot produce an oversized bitmap.
        if (fitScale < 0.02f) {
            fitScale = 0.02f;
        } else if (fitScale > 2.0f) {
            fitScale = 2.0f;
        }
        Bitmap bitmap = loadFittedBitmap(orientation, fitScale, factor);
        if (bitmap == null || bitmap.image == null) {
            return false;
        }
        // The clip is saved here and restored in the finally block, so callers keep their clip
        // even if drawImage throws.
        int prevClipX = surface.graphics.getClipX();
        int prevClipY = surface.graphics.getClipY();
        int prevClipW = surface.graphics.getClipWidth();
        int prevClipH = surface.graphics.getClipHeight();
        int boxX = x * factor;
        int boxY = y * factor;
        int boxW = w * factor;
        int boxH = h * factor;
        // Intersection of the current clip with the target box
        int ix0 = Math.max(prevClipX, boxX);
        int iy0 = Math.max(prevClipY, boxY);
        int ix1 = Math.min(prevClipX + prevClipW, boxX + boxW);
        int iy1 = Math.min(prevClipY + prevClipH, boxY + boxH);
        int iw = ix1 - ix0;
        int ih = iy1 - iy0;
        // If the box lies wholly outside the current clip, nothing is drawn and the clip is never
        // changed.
        if (iw <= 0 || ih <= 0) {
            return false;
        }
        try {
            surface.graphics.setClip(ix0, iy0, iw, ih);
            // The bitmap is centred in the scaled box, then moved left by shiftRatio times the box
            // width.
            int drawX = x * factor + (((w * factor) - bitmap.width) / 2) - ((int) ((w * factor) * shiftRatio));
            int drawY = y * factor + (((h * factor) - bitmap.height) / 2);
            surface.graphics.drawImage(bitmap.image, drawX, drawY, 20);
            return true;
        } finally {
            surface.graphics.setClip(prevClipX, prevClipY, prevClipW, prevClipH);
        }
    }

    /**
     * The scale is only ever shrunk to fit. With library 200x100, scale 1, factor 1 and a 100x100
     * box, it becomes 0.5. A library with no size falls back to measuring the posed figure, whose
     * bounds already include scale and factor. Up to three draws are tried, each at 0.75 of the
     * last scale (0.5, 0.375, 0.28125), stopping once the scale drops under 0.02.
     */
    public boolean drawScaled(Painter surface, int x, int y, int dir, int w, int h, float scale) {
        if (this.bundle != null && this.bundle.library != null && w > 0 && h > 0 && scale > 0.0f) {
            int factor = Painter.scale <= 0 ? 1 : Painter.scale;
            float rawW = this.bundle.library.width * scale * factor;
            float rawH = this.bundle.library.height * scale * factor;
            if ((rawW <= 0.0f || rawH <= 0.0f) && this.figure != null) {
                if (!this.animator.isPlaying()) {
                    playAny(true, new String[]{StringDecoder.decode(""), StringDecoder.decode("")});
                }
                this.figure.reset();
                this.animator.render(this.figure);
                Box bounds = SpriteLoader.measure(this.figure, dir < 0 ? -1 : 1, scale * factor);
                if (bounds.enabled) {
                    rawW = bounds.right - bounds.left;
                    rawH = bounds.bottom - bounds.top;
                }
            }
            float maxW = w * factor;
            float maxH = h * factor;
            if (rawW > 0.0f && rawH > 0.0f && (rawW > maxW || rawH > maxH)) {
                float fitScale = maxW / rawW;
                float hScale = maxH / rawH;
                if (hScale < fitScale) {
                    fitScale = hScale;
                }
                scale *= fitScale;
            }
        }
        for (int i = 0; i < 3; i++) {
            if (draw(surface, x, y, dir, scale)) {
                return true;
            }
            scale *= 0.75f;
            if (scale < 0.02f) {
                break;
            }
        }
        return false;
    }

    /**
     * Height is in library units, truncated to int, and is 0 while nothing is loaded.
     */
    public int getHeight() {
        if (this.bundle == null || this.bundle.library == null) {
            return 0;
        }
        return (int) this.bundle.library.height;
    }

    /**
     * The key is reset as well, so the next setFigure call compares against the reset key and
     * reloads from scratch.
     */
    public void clear() {
        this.bundle = null;
        this.figure = null;
        this.animator = new Animator();
        this.key = StringDecoder.decode("");
    }
}
