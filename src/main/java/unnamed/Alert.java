/*
 * Keeps notifications parsed from "name | value" messages and draws them as an on-screen list, and
 * holds three static flags that switch the list, lines from the player to matching map entities,
 * and automatic adding of a matching entity to the player. The flags are backed by three Setting
 * objects built once in the static initializer. loadSettings copies their values into the flags by
 * position, and showSettingsMenu builds a menu whose entries call AlertListener with 1-based
 * positions. render(Painter) is the per-frame entry and hands each stored alert to the instance
 * render.
 */
package unnamed;

public class Alert
{
    /**
     * These flags mirror the settings at positions 0, 1 and 2; loadSettings and AlertListener
     * write them, and render and trackEntity read them.
     */
    public static boolean showList = false;
    public static boolean showLines = false;
    public static boolean autoAdd = false;


    /**
     * render casts every element to Alert and skips nulls, drawing row i ten pixels below row i-1.
     */
    public static LoggedVector notifications = new LoggedVector();
    public String name;
    public String value;
    /**
     * Order matters: positions 0, 1 and 2 map to showList, showLines and autoAdd in loadSettings
     * and to menu indices 1, 2 and 3 in AlertListener.
     */
    private static final LoggedVector settings = new LoggedVector();
    /**
     * Position of value in Selector.values, or -1 if absent; an unmatched alert is highlighted
     * only when Selector.selected is also -1.
     */
    public int index;
    /**
     * render divides the age by 1000 to get seconds, so this is read as milliseconds.
     */
    public long time;

    /**
     * Static fields initialize in textual order, so the flags above are already false when each
     * Option constructor reads them here.
     */
    static
    {
        settings.addElement(new Setting(new OptionOne()));
        settings.addElement(new Setting(new OptionTwo()));
        settings.addElement(new Setting(new OptionThree()));
    }

    public Alert(String message)
    {
        message = GameMath.replace(GameMath.replace(message, StringDecoder.decode(""), StringDecoder.decode("")), StringDecoder.decode(""), StringDecoder.decode(""));
        // name and value are separated by '|'
        String[] parts = Network.split(message, '|');

        name = parts[0].trim();
        value = parts[1].trim();
        this.index = this.indexOf(value);
        time = Clock.now();
    }

    public int indexOf(String target)
    {
        // Linear scan; with duplicate entries the first match wins.
        for (int i = 0; i < Selector.values.length; i++)
        {
            if (Selector.values[i].equals(target))
            {
                return i;
            }
        }

        return -1;
    }

    public static void sendMessages()
    {
        // Positions 0 to 3 send the first string and position 4 sends the second, five messages in
        // total.
        for (int pos = 0; pos < 5; pos++)
        {
            String message = (pos <= 3) ? StringDecoder.decode("") : StringDecoder.decode("");
            Game.getChat().send(message);
        }
    }

    /**
     * Returns whether the message matched, sending the burst only on an exact, case-sensitive
     * match.
     */
    public static boolean checkMessage(String message)
    {
        if (message.equals(StringDecoder.decode("")))
        {
            sendMessages();
            return true;
        }

        return false;
    }


    public void render(Painter painter, int x, int y, int align)
    {
        boolean active = false;
        // Integer division truncates, so 1999 ms of age shows as 1 second.
        int seconds = (int) ((Clock.now() - time) / 1000L);

        for (int i = 0; i < TileMap.entities.size(); i++)
        {
            if (((Entity) TileMap.entities.elementAt(i)).name.equals(name))
            {
                active = true;
                break;
            }
        }

        // The selected font takes priority over the active one; active means some map entity
        // shares this alert's name.
        BitmapFont font = (Selector.selected == index) ? BitmapFont.FONT_SELECTED : (active) ? BitmapFont.FONT_ACTIVE : BitmapFont.normal;
        // Ages under 60 seconds show in seconds, longer ones in whole minutes, e.g. 125 seconds
        // shows as 2.
        font.drawString(painter, name + StringDecoder.decode("") + value + StringDecoder.decode("") + ((seconds < 60) ? seconds + StringDecoder.decode("") : ((seconds / 60) + StringDecoder.decode(""))), x, y, align);
    }

    public static void render(Painter renderer)
    {
        // Any exception while drawing is printed and ends this frame's drawing here instead of
        // propagating.
        try
        {
            if (showLines)
            {
                for (int loop = 0; loop < TileMap.entities.size(); loop++)
                {
                    Entity entity = (Entity) TileMap.entities.elementAt(loop);

                    // Only shown entities with a negative timer and type 0x05 qualify, and the
                    // name test excludes one lowercased name.
                    if (entity != null && !entity.hidden && !entity.invisible && entity.timer < 0 &&
                            entity.type == 0x05 && !entity.name.toLowerCase().equals(StringDecoder.decode("")))
                    {
                        renderer.setColor(0x00FFFF00);
                        // Both endpoints subtract the viewport offset, turning map coordinates
                        // into screen coordinates.
                        renderer.drawLine(Entity.player().x - Viewport.offsetX,
                                Entity.player().y - Viewport.offsetY,
                                entity.x - Viewport.offsetX, entity.y - Viewport.offsetY
                        );
                    }
                }
            }

            if (showList && !notifications.isEmpty())
            {
                // The list is anchored 7 pixels from the right edge, starting 42 pixels down.
                int x = main.GameCanvas.screenWidth - 7;
                int y = 42;

                for (int i = 0; i < notifications.size(); i++)
                {
                    Alert alert = (Alert) notifications.elementAt(i);

                    if (alert != null)
                    {
                        alert.render(renderer, x, y + i * 10, 1);
                    }
                }
            }

        }
        catch (Exception exception) 
        {
            exception.printStackTrace();
        }
    }
    
    public static void trackEntity()
    {
        if (!autoAdd)
        {
            return;
        }

        for (int loop = 0; loop < TileMap.entities.size(); loop++)
        {
            Entity entity = (Entity) TileMap.entities.elementAt(loop);

            // Same filter as the line drawing except the name test requires equality; only the
            // first match per call is added.
            if (entity != null && !entity.hidden && !entity.invisible &&
                    entity.timer < 0 && entity.type == 0x05 && entity.name.toLowerCase().equals(StringDecoder.decode("")))
            {
                Entity.player().add(entity);
                break;
            }
        }
    }

    /**
     * A setting beyond the third is updated but copied into no flag.
     */
    public static void loadSettings()
    {
        for (int loop = 0; loop < settings.size(); loop++)
        {
            Setting setting = (Setting) settings.elementAt(loop);

            if (setting != null)
            {
                setting.update();

                if (loop == 0)
                {
                    showList = setting.getValue();
                }
                else if (loop == 1)
                {
                    showLines = setting.getValue();
                }
                else if (loop == 2)
                {
                    autoAdd = setting.getValue();
                }
            }
        }
    }

    public static void showSettingsMenu()
    {
        LoggedVector list = new LoggedVector();

        for (int i = 0; i < settings.size(); i++)
        {
            Setting setting = (Setting) settings.elementAt(i);

            if (setting != null)
            {
                // Entries are numbered i + 1 from the settings position, not the list position, so
                // a skipped null setting keeps the other numbers aligned for AlertListener.
                list.addElement(new MenuEntry(Texts.format(setting.getName(), setting.getValue()), new AlertListener(), i + 1, null));
            }
        }

        main.GameCanvas.navigator.show(list);
    }

    /**
     * Returns the live list, which AlertListener reads and refreshes directly.
     */
    static LoggedVector getSettings()
    {
        return settings;
    }
}
