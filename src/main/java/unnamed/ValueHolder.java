/*
 * A get and set pair through which SliderItem reads and writes its value, which must be a Double.
 */
package unnamed;

public interface ValueHolder {

    Object get();
    void set(Object value);

}
