package unnamed;

import java.util.Vector;

public class LoggedVector extends Vector
{

    public LoggedVector(String name)
    {
        this.name = name;
    }

    public LoggedVector()
    {
    }

    public synchronized void removeAllElements()
    {
        super.removeAllElements();
    }

    public synchronized boolean removeElement(Object obj)
    {
        return super.removeElement(obj);
    }

    public synchronized void removeElementAt(int index)
    {
        super.removeElementAt(index);
    }

    public synchronized void addElement(Object obj)
    {
        if(size() > 1000)
            System.out.println((new StringBuffer()).append(StringDecoder.decode("")).append(name).append(StringDecoder.decode("")).append(size()).toString());
        super.addElement(obj);
    }

    public synchronized void insertElementAt(Object o, int index)
    {
        if(size() > 1000)
            System.out.println((new StringBuffer()).append(StringDecoder.decode("")).append(name).append(StringDecoder.decode("")).append(size()).toString());
        super.insertElementAt(o, index);
    }

    private String name;
}

/*
 * The names the game's files give their lists; each is a LoggedVector.
 */
class NamedVector extends LoggedVector {
    NamedVector() { }
    NamedVector(String name) { super(name); }
}

final class EntryList extends LoggedVector {
    EntryList() { }
    EntryList(String name) { super(name); }
}

final class IndexList extends LoggedVector {
    IndexList() { }
}

final class NodeList extends LoggedVector {
    NodeList() { }
}

final class NotificationList extends LoggedVector {
    NotificationList() { }
}

final class NamedList extends LoggedVector {
    NamedList(String name) { super(name); }
}

final class KeyList extends LoggedVector {
    KeyList(String name) { super(name); }
}

final class EntityList extends LoggedVector {
    EntityList(String name) { super(name); }
}

final class OptionList extends LoggedVector {
    OptionList() { }
}

final class MenuItems extends LoggedVector {
    MenuItems(String name) { super(name); }
}

final class MyVector extends LoggedVector {
    MyVector(String name) { super(name); }
}

final class MessageQueue extends LoggedVector {
    MessageQueue(String name) { super(name); }
}

final class ItemVector extends LoggedVector {
    ItemVector(String name) { super(name); }
}
