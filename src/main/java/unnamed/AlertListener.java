package unnamed;

public class AlertListener implements Callback
{
    public void onEvent(int index, Object object)
    {
        Setting setting = (Setting) Alert.getSettings().elementAt(index - 1);
        setting.refresh();

        if (index == 1)
        {
            Alert.enabledOne = setting.getValue();
        }
        else if (index == 2)
        {
            Alert.enabledTwo = setting.getValue();
        }
        else if (index == 3)
        {
            Alert.enabledThree = setting.getValue();
        }
    }
}
