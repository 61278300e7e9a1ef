/*
 * Integer geometry, random, string and number-formatting helpers shared by game code, plus a label
 * painter, a timer check and a mode-dependent text filter. Trigonometry works in whole degrees
 * with values scaled by 1024: the static initializer fills the sine table at class load, and
 * initTables must then run once to derive the cosine and tangent tables, since cos and angleOf
 * read those and fail while they are null. sin and cos fold any normalized angle onto the 0–90
 * tables by quadrant, and angleOf inverts the tangent table by linear search. One shared Random
 * feeds every random helper.
 */
package unnamed;

import java.util.Random;

public final class GameMath
{
  /**
   * Sine of 0..90 degrees, scaled by 1024 and rounded: sin 30° gives 512 + 0.5, stored as 512;
   * index 90 holds 1024.
   */
  private static short[] sineTable = new short[91];
  /**
   * Cosine of 0..90 degrees at the same scale, mirrored from the sine table by initTables.
   */
  private static short[] cosineTable;
  /**
   * Tangent of 0..90 degrees scaled by 1024; index 90 holds Integer.MAX_VALUE because its cosine
   * is 0.
   */
  private static int[] tangentTable;
  /**
   * Single generator shared by randomInt, randomRange, randomNonZero and randomSigned.
   */
  public static Random random;
  public static boolean flagA;
  public static boolean flagB;

  /**
   * Runs at class load, so sin works without initTables; the cosine and tangent tables are left
   * for initTables.
   */
  static
  {
    random = new Random();
    for (int i = 0; i <= 90; i++) sineTable[i] = (short) (Math.sin(Math.toRadians(i)) * 1024 + 0.5);
    new ResourceLoader(StringDecoder.decode(""));
  }

  /**
   * Must be called before cos or angleOf. Each call builds fresh arrays from the sine table.
   */
  public static void initTables()
  {
    cosineTable = new short[91];
    tangentTable = new int[91];
    for (int i = 0; i <= 90; i++)
    {
      // cos(i) = sin(90 - i), so the cosine table is the sine table reversed.
      cosineTable[i] = sineTable[90 - i];
      if (cosineTable[i] == 0) tangentTable[i] = Integer.MAX_VALUE; else {
        // The sine is shifted left 10 so the quotient keeps the 1024 scale: at 45 degrees both
        // tables hold 724, giving (724 << 10) / 724 = 1024.
        tangentTable[i] = (sineTable[i] << 10) / cosineTable[i];
      }
    }
  }

  /**
   * Returns sin(angle) × 1024. Example: 200 lies in the third quadrant, so the result is
   * -sineTable[20]. The angle must lie in -360..719 so that normalizeAngle brings it into 0..359.
   */
  public static final int sin(int angle) {
      int i = normalizeAngle(angle);
      if ((i >= 0) && (i < 90)) {
          return sineTable[i];
      }
      if ((i >= 90) && (i < 180)) {
          // Second quadrant mirrors the first: sin(180 - i) = sin(i).
          return sineTable[(180 - i)];
      }
      if ((i >= 180) && (i < 270)) {
          return -sineTable[(i - 180)];
      }
      // Fourth quadrant: sin(i) = -sin(360 - i); an input of 360 reaches here and reads index 0.
      return -sineTable[(360 - i)];
  }

  /**
   * Returns cos(angle) × 1024 by the same quadrant folding as sin. Example: 120 gives
   * -cosineTable[60] = -sineTable[30] = -512.
   */
  public static final int cos(int angle) {
      int i = normalizeAngle(angle);
      if ((i >= 0) && (i < 90)) {
          return cosineTable[i];
    }
    if ((i >= 90) && (i < 180)) {
          return -cosineTable[(180 - i)];
    }
    if ((i >= 180) && (i < 270)) {
          return -cosineTable[(i - 180)];
    }
    return cosineTable[(360 - i)];
  }

  /**
   * Returns the direction of vector (x, y) in whole degrees, 0..359. The first-quadrant angle is
   * the smallest i whose scaled tangent reaches |y/x| × 1024; quadrant signs then reflect it.
   * Example: (-1, 1) gives diff 1024, first reached at i = 45 (tangentTable[44] is 987), and x <
   * 0, y >= 0 turns it into 135.
   */
  public static final int angleOf(int x, int y)
  {
      if (x != 0) {
          int diff = Math.abs((y << 10) / x);
          int tmp = 0;
          // The search always stops by 90, because tangentTable[90] is Integer.MAX_VALUE.
          for (int i = 0; i <= 90; i++) {
              if (tangentTable[i] >= diff) {
                  tmp = i;
                  break;
              }
        }
          int j = tmp;
        if ((y >= 0) && (x < 0)) {
            j = 180 - j;
        }
        if ((y < 0) && (x < 0)) {
            j += 180;
        }
        if ((y < 0) && (x >= 0)) {
            j = 360 - j;
        }
        return j;
    }
    // With x == 0, positive y is straight up (90) and zero or negative y maps to 270.
    return y > 0 ? 90 : 270;
  }

  /**
   * Adds or subtracts 360 at most once: 400 becomes 40 and -30 becomes 330. Inputs must lie in
   * -360..719 to land in 0..359.
   */
  public static final int normalizeAngle(int angle)
  {
      if (angle >= 360) {
          angle -= 360;
      }
      if (angle < 0) {
          angle += 360;
      }
      return angle;
  }

  /**
   * Draws two text lines at x = 3, y = 55 and y = 75. Each line is a decoded prefix followed by
   * one of GameSession's labels.
   */
  public static void addLabels(Painter graphics)
    {
        BitmapFont.normal.drawString(graphics, new StringBuffer().append(StringDecoder.decode("")).append(GameSession.firstLabel).toString(), 3, 55, 0);
        BitmapFont.normal.drawString(graphics, new StringBuffer().append(StringDecoder.decode("")).append(GameSession.secondLabel).toString(), 3, 75, 0);
}

    /**
     * Calls the matching GameSession reset when a stored timestamp lies more than 5000 ms after
     * Clock.now().
     */
    public static void checkTimers() {
        long now = Clock.now();
        if (GameSession.firstTimestamp - now > 5000L) {
            GameSession.getInstance().resetFirstTimer();
    }
        if (GameSession.secondTimestamp - now > 5000L) GameSession.getInstance().resetSecondTimer();
}

    /**
     * Returns the input unchanged unless Engine.mode is 7 and there is no player or the player's
     * level is below 10. Otherwise it applies 52 fixed decoded substitutions in order, so later
     * ones see the output of earlier ones.
     */
    public static String cleanText(String str) {
        if (Engine.mode != 7) return str;
        if ((Entity.player() != null) && (Entity.player().level >= 10)) return str;
        // indexOf is checked first so replace, which always builds a new string, runs only when
        // there is a match.
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        if (str.indexOf(StringDecoder.decode("")) != -1) str = replace(str, StringDecoder.decode(""), StringDecoder.decode(""));
        return str;
}

    /**
     * Replaces every non-overlapping occurrence, scanning left to right and resuming just past
     * each match. Example: ("aXbX", "X", "-") appends "a-", then "b-", then the empty tail, giving
     * "a-b-". An empty target matches nothing, and a copy of str is returned.
     */
    public static String replace(String str, String target, String replacement) {
    StringBuffer ret = new StringBuffer();
    int j = target.length() == 0 ? -1 : str.indexOf(target);
    int i = 0;
    int length = target.length();
    for (; j != -1; j = str.indexOf(target, i))
{
      ret.append(str.substring(i, j)).append(replacement);
      i = j + length;
}
    ret.append(str.substring(i, str.length()));
    return ret.toString();
}

    /**
     * Returns 0..bound-1; Random.nextInt throws IllegalArgumentException when bound is not
     * positive.
     */
    public static int randomInt(int bound) {
		return random.nextInt(bound);
}

    /**
     * Returns min when min equals max, otherwise a value from min up to max - 1; max below min
     * makes nextInt throw.
     */
    public static int randomRange(int min, int max) {
    if (min == max) {
        return min;
    }
	return min + random.nextInt(max - min);
}

    /**
     * The remainder of a signed int takes the dividend's sign, so results fall between
     * -(|range|-1) and |range|-1, excluding 0. A range of 0 throws ArithmeticException, and the
     * loop ends only for |range| of at least 2.
     */
    public static int randomNonZero(int range) {
    int ret = 0;
    while (ret == 0)
    {
        ret = random.nextInt() % range;
}
    return ret;
}

    /**
     * Picks a magnitude in min..max-1 as randomRange does, then negates it half the time.
     */
    public static int randomSigned(int min, int max)
    {
        int ret = min + random.nextInt(max - min);
        if (random.nextInt(2) == 0)
    {
            ret = -ret;
}
        return ret;
}

    /**
     * Euclidean distance rounded through sqrt. The squares are int arithmetic, so coordinate
     * differences above 46340 overflow.
     */
    public static int distance(int x1, int y1, int x2, int y2) {
		return sqrt(((x1 - x2) * (x1 - x2)) + ((y1 - y2) * (y1 - y2)));
}

    /**
     * Vector length via the same integer sqrt, with the same overflow limit per component.
     */
    public static int magnitude(int x, int y) {
		return sqrt((x * x) + (y * y));
}

    // Integer square root by Newton iteration
    public static int sqrt(int i) {
    if (i <= 0) {
        return 0;
    }
    // from 1 the first step would give 0
    if (i == 1) return 1;
    // (i + 1) / 2 starts above the root for every i >= 2.
    int j = (i + 1) / 2;
    do {
        int k = j;
        // Newton step (j + i/j) / 2 with each half truncated separately. Example for 100: 50 → 26
        // → 14 → 10 → 10.
        j = j / 2 + i / (j * 2);
        // Stops once successive estimates differ by at most 1, so the result can be one off from
        // the true floor.
        if (Math.abs(k - j) > 1) {
            continue;
        }
        return j;
        } while (true);
}

    /**
     * Multiplies 1 by i twice, so the result is i × i.
     */
    public static int square(int i, int j) {
        int ret = 1;
        for (int k = 0; k < 2; k++)
        {
            ret *= i;
}
        return ret;
}

    /**
     * Integer.MIN_VALUE has no positive counterpart and comes back unchanged.
     */
    public static int abs(int i) {
        return i > 0 ? i : -i;
}

    /**
     * All four edges are inclusive: x = 0, width = 10 accepts px from 0 through 10.
     */
    public static boolean contains(int x, int y, int width, int height, int px, int py) {
        return (px >= x) && (px <= x + width) && (py >= y) && (py <= y + height);
}

    public static void logInfo(String s)
    {
    }
    public static void logWarning(String s)
    {
}
    /**
     * Recursively splits str at every delimiter. Each level cuts at the first match and recurses
     * on the rest with index + 1; the deepest call allocates an array of index + 1 slots, and each
     * level fills its own slot on the way back. Example: ("a,b,,c", ",", 0) yields ["a", "b", "",
     * "c"]. Callers pass 0, since a higher start leaves the leading slots null. An empty delimiter
     * returns the whole string in one slot.
     */
    public static String[] split(String str, String delimiter, int index)
    {
        int cut = delimiter.length() == 0 ? -1 : str.indexOf(delimiter);
        String[] parts;
        if (cut >= 0)
    {
            parts = split(str.substring(cut + delimiter.length()), delimiter, index + 1);
    }
        else
    {
            parts = new String[index + 1];
            cut = str.length();
    }
        parts[index] = str.substring(0, cut);
    return parts;
}

    /**
     * Formats values of a million or more as whole units, a decoded separator, one truncated
     * tenths digit, and the Texts suffix. Example: 2,750,000,000 gives whole 2, fraction 7. An
     * exact 3,000,000,000 drops the separator and digit. Values below a million, including
     * negatives, are printed plainly.
     */
    public static String formatNumber(long value)
    {
    String suffix;
    String result;
    long fraction;
    if (value >= 1000000000L)
    {
        suffix = Texts.billionSuffix;
        // Remainder below one unit, divided down to its tenths digit: 750,000,000 / 100,000,000 =
        // 7.
        fraction = value % 1000000000L / 100000000L;
        String whole = String.valueOf(value / 1000000000L);
        if (fraction > 0L) {
            result = new StringBuffer().append(whole).append(StringDecoder.decode("")).append(fraction).append(suffix).toString();
    }
        else
    {
            result = new StringBuffer().append(whole).append(suffix).toString();
    }
    }
    else if (value >= 1000000L)
    {
        suffix = Texts.millionSuffix;
        fraction = value % 1000000L / 100000L;
        String whole = String.valueOf(value / 1000000L);
        if (fraction > 0L) {
            result = new StringBuffer().append(whole).append(StringDecoder.decode("")).append(fraction).append(suffix).toString();
    }
        else
    {
            result = new StringBuffer().append(whole).append(suffix).toString();
    }
    }
    else
    {
        result = String.valueOf(value);
    }
    return result;
}

    /**
     * Like formatNumber but keeps up to two fraction digits and adds a thousands tier for values
     * from 10,000 up.
     */
    public static String formatNumberPrecise(long value) {
    String suffix;
    String result;
    long fraction;
    if (value >= 1000000000L)
    {
        suffix = Texts.billionSuffix;
        // Two digits of the remainder: 1,234,000,000 gives 234,000,000 / 10,000,000 = 23.
        fraction = value % 1000000000L / 10000000L;
        String whole = String.valueOf(value / 1000000000L);
        if (fraction >= 10L) {
            // A trailing zero is dropped, so 1,500,000,000 gives fraction 50, shown as 5.
            if (fraction % 10L == 0L)
    {
                fraction /= 10L;
    }
            result = new StringBuffer().append(whole).append(StringDecoder.decode("")).append(fraction).append(suffix).toString();
    }
        else if (fraction > 0L) {
            result = new StringBuffer().append(whole).append(StringDecoder.decode("")).append(fraction).append(suffix).toString();
    }
        else
    {
            result = new StringBuffer().append(whole).append(suffix).toString();
    }
    }
    else if (value >= 1000000L)
    {
        suffix = Texts.millionSuffix;
        fraction = value % 1000000L / 10000L;
        String whole = String.valueOf(value / 1000000L);
        if (fraction >= 10L) {
            if (fraction % 10L == 0L)
    {
                fraction /= 10L;
    }
            result = new StringBuffer().append(whole).append(StringDecoder.decode("")).append(fraction).append(suffix).toString();
    }
        else if (fraction > 0L) {
            result = new StringBuffer().append(whole).append(StringDecoder.decode("")).append(fraction).append(suffix).toString();
    }
        else
    {
            result = new StringBuffer().append(whole).append(suffix).toString();
    }
    }
    else if (value >= 10000L)
    {
        suffix = StringDecoder.decode("");
        // Hundredths of a thousand: 12,345 gives whole 12 and 345 / 10 = 34.
        fraction = value % 1000L / 10L;
        String whole = String.valueOf(value / 1000L);
        if (fraction >= 10L) {
            if (fraction % 10L == 0L)
    {
                fraction /= 10L;
    }
            result = new StringBuffer().append(whole).append(StringDecoder.decode("")).append(fraction).append(suffix).toString();
    }
        else if (fraction > 0L) {
            result = new StringBuffer().append(whole).append(StringDecoder.decode("")).append(fraction).append(suffix).toString();
    }
        else
    {
            result = new StringBuffer().append(whole).append(suffix).toString();
    }
    }
    else
    {
        // Values below 10,000, including negatives, are printed without a suffix.
        result = String.valueOf(value);
    }
    return result;
}
}
