/*
 * Menu callback that compares the key fixed at construction with three decoded names and runs the
 * matching Modes handler; the first match wins and an unmatched key does nothing.
 */
package unnamed;

class ModeAction implements Callback
{
    private int id;
    private String key;

    public ModeAction(int id, String name)
    {
        this.id = id;
        this.key = name;
    }

    public void onEvent(int index, Object object)
    {
        if (this.key.equals(StringDecoder.decode("")))
        {
            Modes.onFirst();
        }
        else if (this.key.equals(StringDecoder.decode("")))
        {
            Modes.onSecond();
        }
        else if (this.key.equals(StringDecoder.decode("")))
        {
            Modes.onThird();
        }
    }
}
