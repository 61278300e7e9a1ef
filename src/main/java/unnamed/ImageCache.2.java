package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import main.GameState;

public final class ImageCache
{
    public static Sprite[] sprites;
    public static int[][] spriteData;
    public static Image[] sheetImages;
    public static short spriteLimit;
    public static byte[] checksums;
    private static Image placeholder = null;
    public static ResourceFile resourceFile = new ResourceFile(StringDecoder.decode(""));
    private static int loadedCount;

    public static void loadSheets()
    {
        if (sheetImages == null)
        {
            sheetImages = new Image[]{ImageLoader.loadImage(StringDecoder.decode("")),
                    ImageLoader.loadImage(StringDecoder.decode("")),
                    ImageLoader.loadImage(StringDecoder.decode("")),
                    ImageLoader.loadImage(StringDecoder.decode(""))};
            System.gc();
        }
    }

    public static void createPlaceholder()
    {
        System.gc();
        placeholder = Image.createRGBImage(new int[]{0x88000000}, 1, 1, true);
    }

    public ImageCache()
    {
        super();
        this.loadSpriteData();
    }

    public static void init()
    {
        new ImageCache();
    }

    private static void loadSpriteData()
    {
        try
        {
            final DataInputStream bis = new DataInputStream(new ByteArrayInputStream(ResourceLoader.readBytes(StringDecoder.decode(""))));
            final short n = bis.readShort();
            ImageCache.spriteData = new int[n][5];
            for (int i = 0; i < n; ++i)
            {
                ImageCache.spriteData[i][0] = bis.readUnsignedByte();
                ImageCache.spriteData[i][1] = bis.readShort();
                ImageCache.spriteData[i][2] = bis.readShort();
                ImageCache.spriteData[i][3] = bis.readShort();
                ImageCache.spriteData[i][4] = bis.readShort();
                // Outside these index ranges, entries whose region exceeds 256 are dropped
                if ((i < 84 || i > 90) && (i < 372 || i > 384) && (i < 371 || i > 377))
                {
                    if (ImageCache.spriteData[i][1] >= 256 || ImageCache.spriteData[i][3] >= 256 || ImageCache.spriteData[i][2] >= 256 || ImageCache.spriteData[i][4] >= 256)
                        ImageCache.spriteData[i] = null;
                }
            }
        }
        catch (Exception anException)
        {
            anException.printStackTrace();
        }
    }

    public static void loadSprite(final int n)
    {
        if (!isValidIndex(n))
        {
            return;
        }
        Image image = null;
        if (Painter.mode == 1)
        {
            if (ImageLoader.findImage(new StringBuffer().append(StringDecoder.decode("")).append(n).append(StringDecoder.decode("")).toString()) != null)
            {
                image = ImageLoader.findImage(new StringBuffer().append(StringDecoder.decode("")).append(n).append(StringDecoder.decode("")).toString());
                ImageCache.sprites[n] = new Sprite(image, n);
            }
            else
            {
                ImageCache.sprites[n] = new Sprite(ImageCache.placeholder, n);
                ImageManager.getInstance().requestLoad(n);
            }
        }
        else
        {
            if (ImageLoader.findImage(new StringBuffer().append(StringDecoder.decode("")).append(n).append(StringDecoder.decode("")).toString()) != null)
            {
                image = ImageLoader.findImage(new StringBuffer().append(StringDecoder.decode("")).append(n).append(StringDecoder.decode("")).toString());
                ImageCache.sprites[n] = new Sprite(image, n);
            }
            else
            {
                boolean failed = false;
                byte[] bytes;
                final byte[] data = (((bytes = ResourceLoader.readBytes(new StringBuffer().append(Painter.mode).append(StringDecoder.decode("")).append(n).toString())) != null)) ? bytes : null;
                if (data != null)
                {
                    // The data length modulo 127 must match the stored checksum
                    if (ImageCache.checksums != null && n < ImageCache.checksums.length)
                    {
                        if (data.length % 127 != ImageCache.checksums[n])
                        {
                            failed = true;
                        }
                    }
                    if (!failed)
                    {
                        if ((image = Image.createImage(data, 0, data.length)) != null)
                        {
                            ImageCache.sprites[n] = new Sprite(image, n);
                        }
                        else
                        {
                            failed = true;
                        }
                    }
                }
                else
                {
                    failed = true;
                }
                if (failed)
                {
                    ImageCache.sprites[n] = new Sprite(ImageCache.placeholder, n);
                    ImageManager.getInstance().requestLoad(n);
                }
            }
        }
    }

    public static void drawSprite(final Painter painter, final int n, final int n2, final int n3, final int n4, final int n5)
    {
        drawSpriteAt(painter, n, n2, n3, 0, n5);
    }

    public static void drawSpriteAt(final Painter painter, final int n, final int n2, final int n3, final int n4, final int n5)
    {
        if (!isAvailable(n))
        {
            return;
        }
        try
        {
            if (ImageCache.sheetImages == null)
            {
                final Sprite sprite;
                if ((sprite = getSprite(n)) == null)
                {
                    loadSprite(n);
                    return;
                }
                painter.drawImage(sprite.image, 0, 0, Painter.getWidth(sprite.image), Painter.getHeight(sprite.image), n4, n2, n3, n5);
                return;
            }
            else if (ImageCache.spriteData != null)
            {
                if (n < ImageCache.spriteData.length && ImageCache.spriteData[n] != null && ImageCache.spriteData[n][1] < 256 && ImageCache.spriteData[n][3] < 256 && ImageCache.spriteData[n][2] < 256 && ImageCache.spriteData[n][4] < 256)
                {
                    if (ImageCache.spriteData[n][0] != 4 && ImageCache.sheetImages[ImageCache.spriteData[n][0]] != null)
                    {
                        painter.drawImage(ImageCache.sheetImages[ImageCache.spriteData[n][0]], ImageCache.spriteData[n][1], ImageCache.spriteData[n][2], ImageCache.spriteData[n][3], ImageCache.spriteData[n][4], n4, n2, n3, n5);
                        return;
                    }
                    final Sprite sprite2;
                    if ((sprite2 = getSprite(n)) == null)
                    {
                        loadSprite(n);
                        return;
                    }
                    sprite2.draw(painter, n4, n2, n3, n5);
                    return;
                }
                else
                {
                    final Sprite sprite3;
                    if ((sprite3 = getSprite(n)) == null)
                    {
                        loadSprite(n);
                        return;
                    }
                    sprite3.draw(painter, n4, n2, n3, n5);
                }
            }
            else
            {
                if (GameState.state == Screen.getMode())
                {
                    return;
                }
                final Sprite sprite4;
                if ((sprite4 = getSprite(n)) == null)
                {
                    loadSprite(n);
                    return;
                }
                sprite4.draw(painter, n4, n2, n3, n5);
            }
        }
        catch (Exception ex)
        {
        }
    }

    public static void drawSpriteScaled(final Painter painter, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8)
    {
        if (!isAvailable(n))
        {
            return;
        }
        try
        {
            if (ImageCache.sheetImages == null)
            {
                final Sprite sprite;
                if ((sprite = getSprite(n)) == null)
                {
                    loadSprite(n);
                    return;
                }
                painter.drawImage(sprite.image, 0, n2 * n5, n5, n6, n7, n3, n4, n8);
                return;
            }
            else if (ImageCache.spriteData != null)
            {
                if (n < ImageCache.spriteData.length && ImageCache.spriteData[n] != null && ImageCache.spriteData[n][1] < 256 && ImageCache.spriteData[n][3] < 256 && ImageCache.spriteData[n][2] < 256 && ImageCache.spriteData[n][4] < 256)
                {
                    if (ImageCache.spriteData[n][0] != 4 && ImageCache.sheetImages[ImageCache.spriteData[n][0]] != null)
                    {
                        painter.drawImage(ImageCache.sheetImages[ImageCache.spriteData[n][0]], 0, n2 * n5, n5, n6, n7, n3, n4, n8);
                        return;
                    }
                    final Sprite sprite2;
                    if ((sprite2 = getSprite(n)) == null)
                    {
                        loadSprite(n);
                        return;
                    }
                    sprite2.draw(painter, n7, n2, n3, n4, n5, n6, n8);
                    return;
                }
                else
                {
                    final Sprite sprite3;
                    if ((sprite3 = getSprite(n)) == null)
                    {
                        loadSprite(n);
                        return;
                    }
                    sprite3.draw(painter, n7, n2, n3, n4, n5, n6, n8);
                }
            }
            else
            {
                if (GameState.state == Screen.getMode())
                {
                    return;
                }
                final Sprite sprite4;
                if ((sprite4 = getSprite(n)) == null)
                {
                    loadSprite(n);
                    return;
                }
                sprite4.draw(painter, n7, n2, n3, n4, n5, n6, n8);
            }
        }
        catch (Exception ex)
        {
        }
    }

    private static Sprite getSprite(final int n)
    {
        return isValidIndex(n) ? ImageCache.sprites[n] : null;
    }

    private static boolean isValidIndex(final int n)
    {
        return n >= 0 && ImageCache.sprites != null && n < ImageCache.sprites.length;
    }

    private static boolean isAvailable(final int n)
    {
        return n >= 0 && ((ImageCache.sprites != null && n < ImageCache.sprites.length) || (ImageCache.spriteData != null && n < ImageCache.spriteData.length));
    }

    public static void update()
    {
        int count = 0;
        if (ImageCache.sprites != null && GameState.frame % 1000 == 0)
        {
            for (int i = 0; i < ImageCache.sprites.length; ++i)
            {
                if (ImageCache.sprites[i] != null)
                {
                    ++count;
                    final Sprite sprite = ImageCache.sprites[i];
                    ++sprite.useCount;
                    if (sprite.useCount - sprite.lastUse > 1 && !ResourceTracker.getManager().isLoaded(sprite.index))
                    {
                        ImageCache.sprites[sprite.index] = null;
                    }
                    ++ImageCache.loadedCount;
                }
            }
            if (count > 200 && GameState.debug)
            {
                ImageCache.sprites = new Sprite[ImageCache.spriteLimit];
            }
        }
    }
}
