/*
 * Shows the avatars in Gallery.sprites as stacked rows, builds each preview from three FrameSets
 * placed by Layout.poseTable, and highlights the row last pressed. init(count) lays out the rows
 * and creates the two buttons, and it must run before update, which reads items without a null
 * check. The buttons raise event codes that reach handleEvent: code 1 plays the selected avatar's
 * sound, and code 2 returns to the menu screen. reset clears the input flags and loads Sprites
 * before BaseMenu's own reset.
 */
package unnamed;

public final class Gallery extends BaseMenu implements Selectable
{
    /**
     * offsetY lifts both the row box and its text above itemY, while offsetX is applied only in
     * the pointer test, matching the -20 that paint uses for the box.
     */
    private int     offsetX         = -20,
                    offsetY         = -35,
                    selected        = 0,
                    phase;
    /**
     * bounds holds the panel's x, y, width and height; itemX and itemY are replaced by init.
     */
    private int[]   itemX           = {},
                    itemY           = new int[2],
                    bounds          = {10, 0, main.GameCanvas.screenWidth - 20, main.GameCanvas.screenHeight};
    /**
     * paint indexes itemX and itemY by each sprite index, so the count given to init must be at
     * least sprites.length.
     */
    public static Avatar[] sprites;
    private MenuItem[] items;
    public final void reset()
    {
        Input.clicking = false;
        Layout.released = false;
        Keyboard.enabled = false;
        Input.dragging = false;
        Sprites.instance().load();
        super.reset();
    }
    /**
     * phase is 1 when frameCount % 10 is 3 to 9 and 0 when it is 0 to 2, which selects the pose
     * row paint uses.
     */
    public final void update()
    {
        // alternates the animation frame used for the previews
        if((main.GameCanvas.frameCount % 10) > 2)
            phase = 1;
        else
            phase = 0;

        for(int i = 0; i < items.length; i++)
            if(items[i].isVisible())
                items[i].action();

        // Each row's hit area starts at (itemX + offsetX, itemY + offsetY) and is bounds[2] wide
        // and 60 high; for example, row 1 with itemY 120 covers y 85 to 145. The first matching
        // row wins.
        for(int i = 0; i < itemX.length; i++)
            if(main.GameCanvas.isPointerIn(itemX[i] + offsetX, itemY[i] + offsetY, bounds[2], 60) && main.GameCanvas.pointerPressed)
            {
                selected = i;
                break;
            }

        super.update();
    }
    public final void paint(Painter canvas)
    { 
        main.GameCanvas.setGraphics(canvas);
        try
        {
            // The panel box is widened by 10 on each side, which gives x 0 and the full screen
            // width.
            Gfx.drawBox(
                canvas,

                bounds[0] - 10,
                bounds[1],

                bounds[2] + 20,
                bounds[3],

                0x00FFFFFF,

                true
            );

            // items is checked for null because paint can run before init.
            if(items != null)
                for(int i = 0; i < items.length; i++)
                    items[i].paint(canvas);
            
            if(sprites != null)
            {
                for(int i = 0; i < sprites.length; i++)
                {
                    Gfx.drawBox(
                        canvas,

                        itemX[i] - 20,
                        itemY[i] + offsetY,

                        bounds[2],
                        60,

                        0x00FFFFFF,

                        false
                    );

                    // poseTable[phase][part] gives a part index and x and y shifts for head (0),
                    // body (1) and tail (2); the shifts are added to or subtracted from the row
                    // position together with that part's own offsets.
                    FrameSet head = Sprites.frames[sprites[i].headIndex];
                    FrameSet body = Sprites.frames[sprites[i].bodyIndex];
                    FrameSet tail = Sprites.frames[sprites[i].tailIndex];

                    Painter.draw(
                        canvas,

                        head.parts[Layout.poseTable[phase][0][0]].image,

                        itemX[i] + Layout.poseTable[phase][0][1] + head.parts[Layout.poseTable[phase][0][0]].offsetX,
                        itemY[i] - Layout.poseTable[phase][0][2] + head.parts[Layout.poseTable[phase][0][0]].offsetY,

                        0, 0
                    );

                    Painter.draw(
                        canvas,

                        body.parts[Layout.poseTable[phase][1][0]].image,

                        itemX[i] + Layout.poseTable[phase][1][1] + body.parts[Layout.poseTable[phase][1][0]].offsetX,
                        itemY[i] - Layout.poseTable[phase][1][2] + body.parts[Layout.poseTable[phase][1][0]].offsetY,

                        0, 0
                    );

                    Painter.draw(
                        canvas,

                        tail.parts[Layout.poseTable[phase][2][0]].image,

                        itemX[i] + Layout.poseTable[phase][2][1] + tail.parts[Layout.poseTable[phase][2][0]].offsetX,
                        itemY[i] - Layout.poseTable[phase][2][2] + tail.parts[Layout.poseTable[phase][2][0]].offsetY,

                        0, 0
                    );

                    // The selected row draws both text lines in the highlight font, and the second
                    // line goes one font height below the first.
                    if(selected == i)
                    {
                        BitmapFont.highlight.drawString(
                            canvas,
                            
                            sprites[i].image,
                            
                            itemX[i] + bounds[2] - 25,
                            itemY[i] + offsetY,
                            1
                        );

                        BitmapFont.highlight.drawString(
                            canvas,

                            Texts.galleryTitle + StringDecoder.decode("") + Texts.lookup(sprites[i].textId),

                            itemX[i] + bounds[2] - 25,
                            itemY[i] + offsetY + BitmapFont.highlight.getHeight(),
                            1
                        );
                    }
                    else
                    {
                        BitmapFont.normal.drawString(
                            canvas,
                            
                            sprites[i].image,
                            
                            itemX[i] + bounds[2] - 25,
                            itemY[i] + offsetY,
                            1
                        );

                        BitmapFont.normal.drawString(
                            canvas,

                            Texts.galleryTitle + StringDecoder.decode("") + Texts.lookup(sprites[i].textId),

                            itemX[i] + bounds[2] - 25,
                            itemY[i] + offsetY + BitmapFont.normal.getHeight(),
                            1
                        );
                    }
                }
            }
        } catch(Exception e) { }

        // Drawing errors above are caught and dropped, so BaseMenu still paints on top.
        super.paint(canvas);
    }
    /**
     * Rows are 70 apart starting 50 below the panel top, so with bounds[1] 0 they sit at y 50, 120
     * and 190, all at x 30.
     */
    public final void init(byte count)
    {
        itemX = new int[count];
            itemY = new int[count];

        for(int i = 0; i < count; i++)
        {
            itemX[i] = bounds[0] + 20;
            itemY[i] = (i * 70) + bounds[1] + 50;
        }

        items = new MenuItem[2];
            // Both buttons sit 30 above the panel bottom: items[0] (code 2) at screenWidth - 90
            // and items[1] (code 1) 80 further left.
            items[1] = new MenuItem(StringDecoder.decode(""), this, 1, null, bounds[0] + bounds[2] - 80 - 80, bounds[1] + bounds[3] - 30);
            items[0] = new MenuItem(StringDecoder.decode(""), this, 2, null, bounds[0] + bounds[2] - 80, bounds[1] + bounds[3] - 30);
    }
    public final void handleEvent(int code, Object data)
    {
        switch(code)
        {
            case 1:
                if(selected != -1)
                {
                    main.GameCanvas.playClickSound();
                    // The sound played is the id of whichever avatar was last pressed, starting
                    // from row 0.
                    Audio.get().play(sprites[selected].id);
                }
            break;
            case 2:
                main.GameCanvas.setScreen(main.GameCanvas.menuScreen);
            break;
        }
    }
}
