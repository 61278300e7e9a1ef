/*
 * A general record whose constructors fill separate groups of fields: a menu entry with text,
 * action and owner; an entry wrapping ItemData; or a quest record with wrapped name and value
 * lines. Fields a constructor does not set keep their Java defaults. The class also holds static
 * helpers that read length-prefixed byte arrays from a message or stream, replace substrings, and
 * turn times, durations and large numbers into display strings built from decoded text pieces.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Entry {

//Variables

    protected ItemData data;

    public boolean readOnly;
    public String label;

//Properties

    public String getTitle() {
        return data.title;
    }
    public String getCaption() {
        return data.caption;
    }
    public boolean isReadOnly() {
        return readOnly;
    }
    public String getLabel() {
        // Falls back to decoded text when no label was copied from the data.
        return (label != null)? label: StringDecoder.decode("");
    }
//Construction

    // an entry of an NPC's menu (the character message): its text, the command it sends and the character it is for
    public String text;
    public int action;
    public Entity owner;

    public Entry(String text, int action, Entity owner) {
        this.text = text;
        this.action = action;
        this.owner = owner;
    }

    /**
     * readOnly and label are copied once here, so later changes to data's fields do not reach
     * isReadOnly or getLabel, while getTitle and getCaption read data on every call.
     */
    public Entry(ItemData data) {
        this.data = data;
        readOnly = data.readOnly;
        label = data.label;
    }

    // a component of an item's upgrade tooltip: the level it needs (its text is getLabel()); a window's entry: its item
    public int level;
    public Item item;

    // the quest record and the formatting helpers
    public String[] names, values;
    public String[] tags;
    public String[] labels;
    public short[] codes;
    public int type;
    public short id, count;

    /**
     * The name and value are split into lines no wider than Layout.panelWidth - 20, with the title
     * font and the normal font respectively, so a caller draws names and values line by line.
     */
    public Entry(final short id, final byte type, final String name, final String value, final String[] labels, final short[] codes, final short count, final String[] tags) {
        this.id = id;
        this.type = type;
        // name and value are wrapped into lines that fit the panel width
        names = BitmapFont.titleFont.wrapText(name, Layout.panelWidth - 20);
        values = BitmapFont.normal.wrapText(value, Layout.panelWidth - 20);
        this.labels = labels;
        this.codes = codes;
        this.count = count;
        this.tags = tags;
    }

    public Entry() {
    }

    /**
     * Reads an int length and then that many bytes. A length of 1 or less returns null without
     * reading further, and any read exception is printed and also gives null.
     */
    public static byte[] readBytes(final Message message) {
        try {
            final int size = message.reader().readInt();
            if (size > 1) {
                final byte[] data = new byte[size];
                message.reader().readFully(data);
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the Message overload, this has no minimum size: a length of 0 gives an empty array,
     * and a negative length throws inside the try, which is printed and gives null.
     */
    public static byte[] readBytes(final DataInputStream dis) {
        try {
            final byte[] data = new byte[dis.readInt()];
            dis.readFully(data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each pass cuts mainStr just past the found match, so the search always starts after text
     * already replaced. Example: replace("a-b-c", "-", "+") appends "a+", then "b+", leaves "c",
     * and returns "a+b+c".
     */
    public static String replace(String mainStr, final String toReplace, final String replaceWith) {
        final StringBuffer strBuffer = new StringBuffer();
        int index = -1;
        while ((index = mainStr.indexOf(toReplace)) != -1) {
            strBuffer.append(new StringBuffer().append(mainStr.substring(0, index)).append(replaceWith).toString());
            mainStr = mainStr.substring(index + toReplace.length());
        }
        strBuffer.append(mainStr);
        return strBuffer.toString();
    }

    public static String formatDate(final int time) {
        // time holds seconds; multiplying by the long 1000L keeps the product from overflowing int
        // for times beyond about 2.1 million seconds.
        final long millis = time * 1000L;
        final Calendar cal = Calendar.getInstance();
        // The calendar fields read below are taken in this decoded time zone, not the device's
        // default zone.
        cal.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
        cal.setTime(new Date(millis));
        final int hour = cal.get(Calendar.HOUR_OF_DAY);
        cal.get(Calendar.MINUTE);
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so January would print as 0 without the + 1.
        final int month = cal.get(Calendar.MONTH) + 1;
        final int year = cal.get(Calendar.YEAR);
        // The result is day, month, year and hour in that order, each separated by its own decoded
        // piece.
        return new StringBuffer().append(day).append(StringDecoder.decode("")).append(month).append(StringDecoder.decode("")).append(year).append(StringDecoder.decode("")).append(hour).append(StringDecoder.decode("")).toString();
    }

    /**
     * time is in seconds and is split into days, hours, minutes and leftover seconds. Example:
     * 3725 gives mins 62 and time 5, then hours 1 and mins 2, so the hours branch prints the hours
     * and the minutes.
     */
    public static String formatDuration(int time) {
        int mins = 0, hours = 0, days = 0;
        if (time > 60) {
            mins = time / 60;
            time %= 60;
        }
        if (mins > 60) {
            hours = mins / 60;
            mins %= 60;
        }
        if (hours > 24) {
            days = hours / 24;
            hours %= 24;
        }
        String sDuration = StringDecoder.decode("");
        // Only the two largest units are shown: days with hours, hours with minutes, or else
        // minutes with seconds.
        if (days > 0) {
            sDuration = new StringBuffer().append(sDuration).append(days).toString();
            sDuration = new StringBuffer().append(sDuration).append(StringDecoder.decode("")).toString();
            sDuration = new StringBuffer().append(sDuration).append(hours).append(StringDecoder.decode("")).toString();
        } else if (hours > 0) {
            sDuration = new StringBuffer().append(sDuration).append(hours).toString();
            sDuration = new StringBuffer().append(sDuration).append(StringDecoder.decode("")).toString();
            sDuration = new StringBuffer().append(sDuration).append(mins).append(StringDecoder.decode("")).toString();
        } else {
            // A value under 10 gets a decoded prefix, which sets single digits apart from
            // two-digit values.
            if (mins > 9) {
                sDuration = new StringBuffer().append(sDuration).append(mins).toString();
            } else {
                sDuration = new StringBuffer().append(sDuration).append(StringDecoder.decode("")).append(mins).toString();
            }
            sDuration = new StringBuffer().append(sDuration).append(StringDecoder.decode("")).toString();
            if (time > 9) {
                sDuration = new StringBuffer().append(sDuration).append(time).toString();
            } else {
                sDuration = new StringBuffer().append(sDuration).append(StringDecoder.decode("")).append(time).toString();
            }
        }
        return sDuration;
    }

    /**
     * Builds the string right to left, three digits at a time, by prepending each group. Example:
     * 1234567 prepends group 567, then 234, and then 1, once the remainder is under 1000.
     */
    public static String formatNumber(long number) {
        String sNumber = StringDecoder.decode("");
        // iterations is one more than the number of full thousands, which is enough passes for the
        // loop to reach the leading group.
        final long iterations = number / 1000L + 1L;
        for (int i = 0; i < iterations; ++i) {
            if (number < 1000L) {
                sNumber = new StringBuffer().append(number).append(sNumber).toString();
                break;
            }
            final long group = number % 1000L;
            // A group is picked by size (zero, one digit, two digits, three digits), and each size
            // takes its own decoded prefix.
            if (group == 0L) {
                sNumber = new StringBuffer().append(StringDecoder.decode("")).append(sNumber).toString();
            } else if (group < 10L) {
                sNumber = new StringBuffer().append(StringDecoder.decode("")).append(group).append(sNumber).toString();
            } else if (group < 100L) {
                sNumber = new StringBuffer().append(StringDecoder.decode("")).append(group).append(sNumber).toString();
            } else {
                sNumber = new StringBuffer().append(StringDecoder.decode("")).append(group).append(sNumber).toString();
            }
            number /= 1000L;
        }
        return sNumber;
    }

    /**
     * Unlike formatDuration, the leftover seconds are dropped and the minutes are rounded down.
     * Example: 150 seconds gives mins 2 and prints minutes only.
     */
    public static String formatShortDuration(int time) {
        int mins = 0, hours = 0, days = 0;
        if (time > 60) {
            mins = time / 60;
        }
        if (mins > 60) {
            hours = mins / 60;
            mins %= 60;
        }
        if (hours > 24) {
            days = hours / 24;
            hours %= 24;
        }
        String sDuration = StringDecoder.decode("");
        if (days > 0) {
            sDuration = new StringBuffer().append(sDuration).append(days).toString();
            sDuration = new StringBuffer().append(sDuration).append(StringDecoder.decode("")).toString();
            sDuration = new StringBuffer().append(sDuration).append(hours).append(StringDecoder.decode("")).toString();
        } else if (hours > 0) {
            sDuration = new StringBuffer().append(sDuration).append(hours).toString();
            sDuration = new StringBuffer().append(sDuration).append(StringDecoder.decode("")).toString();
            sDuration = new StringBuffer().append(sDuration).append(mins).append(StringDecoder.decode("")).toString();
        } else {
            // A duration under one minute is shown as 1 minute, never 0.
            if (mins == 0) {
                mins = 1;
            }
            sDuration = new StringBuffer().append(sDuration).append(mins).toString();
            sDuration = new StringBuffer().append(sDuration).append(StringDecoder.decode("")).toString();
        }
        return sDuration;
    }
}
