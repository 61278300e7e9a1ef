package unnamed;

public class Alert
{
    public static boolean enabledOne = false;
    public static boolean enabledTwo = false;
    public static boolean enabledThree = false;


    public static NotificationList notifications = new NotificationList();
    public String name;
    public String value;
    private static final NotificationList settings = new NotificationList();
    public int index;
    public long time;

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
        String[] str = Network.split(message, '|');

        name = str[0].trim();
        value = str[1].trim();
        this.index = this.indexOf(value);
        time = Clock.now();
    }

    public int indexOf(String target)
    {
        for (int in = 0; in < Selector.values.length; in++)
        {
            if (Selector.values[in].equals(target))
            {
                return in;
            }
        }

        return -1;
    }

    public static void sendMessages()
    {
        for (int pos = 0; pos < 5; pos++)
        {
            String message = (pos <= 3) ? StringDecoder.decode("") : StringDecoder.decode("");
            Game.getChat().send(message);
        }
    }

    public static boolean checkMessage(String message)
    {
        if (message.equals(StringDecoder.decode("")))
        {
            sendMessages();
            return true;
        }

        return false;
    }


    public void render(Painter r, int x, int y, int increment)
    {
        boolean active = false;
        int seconds = (int) ((Clock.now() - time) / 1000L);

        for (int i = 0; i < TileMap.entities.size(); i++)
        {
            if (((Entity) TileMap.entities.elementAt(i)).name.equals(name))
            {
                active = true;
                break;
            }
        }

        BitmapFont f = (Selector.selected == index) ? BitmapFont.FONT_SELECTED : (active) ? BitmapFont.FONT_ACTIVE : BitmapFont.FONT_DEFAULT;
        f.drawString(r, name + StringDecoder.decode("") + value + StringDecoder.decode("") + ((seconds < 60) ? seconds + StringDecoder.decode("") : ((seconds / 60) + StringDecoder.decode(""))), x, y, increment);
    }

    public static void render(Painter renderer)
    {
        try
        {
            if (enabledTwo)
            {
                for (int loop = 0; loop < TileMap.entities.size(); loop++)
                {
                    Entity entity = (Entity) TileMap.entities.elementAt(loop);

                    if (entity != null && !entity.hidden && !entity.invisible && entity.timer < 0 &&
                            entity.type == 0x05 && !entity.name.toLowerCase().equals(StringDecoder.decode("")))
                    {
                        renderer.setColor(0x00FFFF00);
                        renderer.drawLine(Entity.player().x - Viewport.offsetX,
                                Entity.player().y - Viewport.offsetY,
                                entity.x - Viewport.offsetX, entity.y - Viewport.offsetY
                        );
                    }
                }
            }

            if (enabledOne && !notifications.isEmpty())
            {
                int x = main.App.screenWidth - 7;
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
        if (!enabledThree)
        {
            return;
        }

        for (int loop = 0; loop < TileMap.entities.size(); loop++)
        {
            Entity entity = (Entity) TileMap.entities.elementAt(loop);

            if (entity != null && !entity.hidden && !entity.invisible &&
                    entity.timer < 0 && entity.type == 0x05 && entity.name.toLowerCase().equals(StringDecoder.decode("")))
            {
                Entity.getLocalPlayer().add(entity);
                break;
            }
        }
    }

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
                    enabledOne = setting.getValue();
                }
                else if (loop == 1)
                {
                    enabledTwo = setting.getValue();
                }
                else if (loop == 2)
                {
                    enabledThree = setting.getValue();
                }
            }
        }
    }

    public static void buildNotifications()
    {
        NotificationList list = new NotificationList();

        for (int i = 0; i < settings.size(); i++)
        {
            Setting set = (Setting) settings.elementAt(i);

            if (set != null)
            {
                list.addElement(new MenuEntry(Texts.format(set.getName(), set.getValue()), new AlertListener(), i + 1, null));
            }
        }

        main.App.navigator.show(list);
    }

    static NotificationList getSettings()
    {
        return settings;
    }
}
