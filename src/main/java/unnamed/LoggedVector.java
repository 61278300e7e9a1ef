/*
 * Vector that prints a size report to standard output whenever an element is added or inserted
 * while it already holds more than 1000 elements, then adds as usual.
 */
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
        // The check runs before the add, so the report first appears on the add that takes the
        // size from 1001 to 1002.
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
