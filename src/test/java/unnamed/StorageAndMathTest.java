/*
 * Checks the key-value record store and the integer math helpers: string splitting, number
 * shortening and the fixed-point trigonometry tables. The store is cleared first, so each
 * absent-key result comes from an empty store.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

public class StorageAndMathTest {

    @BeforeClass
    public static void emulator() {
        Headless.main(new String[0]);
    }

    @Test
    public void recordStorageKeepsBytesIntsAndStrings() {
        RecordStorage.clearAll();
        assertNull(RecordStorage.load("a"));
        // A missing key reads as null for bytes and strings, and as -1 for ints.
        assertEquals(-1, RecordStorage.loadInt("a"));
        assertNull(RecordStorage.loadString("a"));
        RecordStorage.save("a", new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, RecordStorage.load("a"));
        // saveInt overwrites the three bytes stored under the same key.
        RecordStorage.saveInt("a", 7);
        assertEquals(7, RecordStorage.loadInt("a"));
        RecordStorage.save("b", "text".getBytes());
        assertEquals("text", RecordStorage.loadString("b"));
        // Deleting one key leaves the other untouched.
        RecordStorage.delete("a");
        assertEquals(-1, RecordStorage.loadInt("a"));
        assertEquals("text", RecordStorage.loadString("b"));
    }

    @Test
    public void splitCutsAtEachSeparator() {
        // Each "::" cuts the string, so two in a row give an empty field; a string without the
        // separator comes back whole.
        assertArrayEquals(new String[] {"a", "bc", "", "d"}, GameMath.split("a::bc::::d", "::", 0));
        assertArrayEquals(new String[] {"abc"}, GameMath.split("abc", ",", 0));
    }

    @Test
    public void numbersShortenFromAMillionOn() {
        // the decimal point and the suffixes are hidden strings, so they read as blank
        assertEquals("999999", GameMath.formatNumber(999999));
        assertEquals("2", GameMath.formatNumber(2000000));
        assertEquals("25", GameMath.formatNumber(2500000));
        assertEquals("31", GameMath.formatNumber(3100000000L));
        assertEquals("1234", GameMath.formatNumberPrecise(1234));
        assertEquals("125", GameMath.formatNumberPrecise(12500));
        assertEquals("225", GameMath.formatNumberPrecise(2250000));
    }

    @Test
    public void trigonometryReadsTheSineTableAndRootsHold() {
        // initTables fills the tables that sin and cos read.
        GameMath.initTables();
        // The table is scaled so that 1.0 is 1024: sin 30° = 0.5 gives 512, and sin 270° = −1
        // gives −1024.
        assertEquals(512, GameMath.sin(30));
        assertEquals(-1024, GameMath.sin(270));
        assertEquals(512, GameMath.cos(60));
        // Angles come back in whole degrees: the point (10, 10) lies at 45.
        assertEquals(45, GameMath.angleOf(10, 10));
        assertEquals(1, GameMath.distance(0, 0, 0, 1));
    }
}
