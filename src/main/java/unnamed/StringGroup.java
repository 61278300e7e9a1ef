/*
 * Holds a list of string parts and offers substring replacement and several match tests against
 * them, each test skipping null and zero-length parts. The static groups are built once, at class
 * initialization, from StringDecoder output and are shared by every caller. replaceParts runs each
 * part, in array order, through the static replace, so the order of the parts affects the result.
 */
package unnamed;

/**
 * Represents a group of Strings that can be searched for or replaced within other strings.
 */
public class StringGroup {
  /**
   * Four groups in an array so callers can pick one by index; each holds three decoded strings,
   * like the named groups below.
   */
  public static StringGroup[] groups = new StringGroup[] { new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") }), new StringGroup(
  new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") }), new StringGroup(
  new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") }), new StringGroup(
  new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") }) };
  /**
   * Named groups share the three-string shape; the fields are public and not final, so any code
   * can swap them.
   */
  public static StringGroup group1 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group2 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group3 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group4 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group5 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group6 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group7 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group8 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group9 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group10 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group11 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group12 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group13 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group14 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group15 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group16 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group17 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group18 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });
  public static StringGroup group19 = new StringGroup(new String[] {
  StringDecoder.decode(""),
  StringDecoder.decode(""),
  StringDecoder.decode("") });

  /**
   * The constructor keeps the caller's array itself rather than a copy, so later writes to that
   * array or to this field change every result.
   */
  public String[] parts;

  public StringGroup(String[] parts) {
    this.parts = parts;
  }

  /**
   * Returns the given String, but all the parts are replaced by a replacement.
   */
  public String replaceParts(String string, String replacement) {
    // Each part is applied to the output of the previous one: with parts {"cat","at"} and
    // replacement "x", "cat hat" becomes "x hat", then "x hx", while the reverse order gives "cx
    // hx". A null string stays null.
    String result = string;
    for (int i = 0; i < parts.length; i++) {
      if (parts[i] != null && parts[i].length() > 0)
        result = replace(result, parts[i], replacement);
    }
    return result;
  }

  /**
   * Replaces all occurrences of key in string by replacement.
   */
  public static String replace(String string, String key, String replacement) {
    // An empty key is refused because indexOf would keep finding it at pos while pos never
    // advanced, so the loop would not end.
    if (string == null || key == null || replacement == null || key.length() == 0)
      return string;
    StringBuffer result = new StringBuffer();
    int pos = 0;
    int len = key.length();
    while (true) {
      // Searching resumes after the previous match, so matches never overlap and the inserted text
      // is never rescanned: "aaa" with key "aa" gives one replacement plus a trailing "a". Tracing
      // "a-b-c" with "-" to "+": matches at 1 and 3 build "a+b+", then the tail adds "c".
      int foundPos = string.indexOf(key, pos);
      if (foundPos == -1) {
        break;
      } else {
        result.append(string.substring(pos, foundPos));
        result.append(replacement);
        pos = foundPos + len;
      }
    }
    // Copies what follows the last match, or the whole string when there was no match.
    result.append(string.substring(pos));
    return result.toString();
  }

  /**
   * Returns whether the given string is a substring of any of the parts.
   */
  public boolean anyPartContains(String searchStr) {
    // An empty searchStr matches any non-empty part, since indexOf returns 0; a null searchStr
    // throws NullPointerException once a non-empty part is tested.
    for (int i = 0; i < parts.length; i++) {
      if (parts[i] != null && parts[i].length() > 0 && parts[i].indexOf(searchStr) != -1)
        return true;
    }
    return false;
  }

  /**
   * Returns whether any of the parts is a substring of the given string.
   */
  public boolean containsAnyPart(String searchStr) {
    // A group whose parts are all null or empty never matches; a null searchStr throws once a
    // non-empty part is tested.
    for (int i = 0; i < parts.length; i++) {
      if (parts[i] != null && parts[i].length() > 0 && searchStr.indexOf(parts[i]) != -1)
        return true;
    }
    return false;
  }

  /**
   * Returns whether any of the parts starts with the given string.
   */
  public boolean anyPartStartsWith(String searchStr) {
    // As with anyPartContains, an empty searchStr returns true whenever some part is non-empty.
    for (int i = 0; i < parts.length; i++) {
      if (parts[i] != null && parts[i].length() > 0 && parts[i].startsWith(searchStr))
        return true;
    }
    return false;
  }

  /**
   * Returns whether the given string starts with any of the parts.
   */
  public boolean startsWithAnyPart(String searchStr) {
    // Stops at the first part found at the start and does not report which part it was.
    for (int i = 0; i < parts.length; i++) {
      if (parts[i] != null && parts[i].length() > 0 && searchStr.startsWith(parts[i]))
        return true;
    }
    return false;
  }

  /**
   * Returns whether any of the parts ends with the given string.
   */
  public boolean anyPartEndsWith(String searchStr) {
    // An empty searchStr again matches any non-empty part.
    for (int i = 0; i < parts.length; i++) {
      if (parts[i] != null && parts[i].length() > 0 && parts[i].endsWith(searchStr))
        return true;
    }
    return false;
  }

  /**
   * Returns whether the given string ends with any of the parts.
   */
  public boolean endsWithAnyPart(String searchStr) {
    for (int i = 0; i < parts.length; i++) {
      if (parts[i] != null && parts[i].length() > 0 && searchStr.endsWith(parts[i]))
        return true;
    }
    return false;
  }

  /**
   * Returns whether any of the parts equals the given string.
   */
  public boolean anyPartEquals(String searchStr) {
    // Because empty parts are skipped, an empty searchStr never matches here, unlike the prefix,
    // suffix and contains tests.
    for (int i = 0; i < parts.length; i++) {
      if (parts[i] != null && parts[i].length() > 0 && parts[i].equals(searchStr))
        return true;
    }
    return false;
  }
}
