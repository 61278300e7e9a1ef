/*
 * Refreshes the setting at the 1-based menu index minus one and copies its new value into the
 * matching Alert flag.
 */
package unnamed;

public class AlertListener implements Callback
{
    public void onEvent(int index, Object object)
    {
        Setting setting = (Setting) Alert.getSettings().elementAt(index - 1);
        setting.refresh();

        if (index == 1)
        {
            Alert.showList = setting.getValue();
        }
        else if (index == 2)
        {
            Alert.showLines = setting.getValue();
        }
        else if (index == 3)
        {
            Alert.autoAdd = setting.getValue();
        }
    }
}
