/*
 * Turns file-name strings into resolved paths and looks up per-name numeric weights and yes/no
 * flags. Every public entry point first normalizes its input with trimPath. Resolution tries an
 * alias table first, then a built-in name check in resolveAny, then prefix rules. Tables are built
 * lazily on first use, all as static state. Weight and flag lookups try the full path, then its
 * base name, then the base name without a leading "digits-" part, and the weight and flag builders
 * also register each name's alias forms.
 */
package unnamed;

import java.util.Hashtable;

public final class LanguageNameResolver
{
	private static final String UNKNOWN_TAG = "";
	private static final String FALLBACK_TAG = "";
	private static final String DEFAULT_TAG = "";
	public static final String LANG_KEY = "";
	public static final String COUNTRY_KEY = "";
	public static final String SCRIPT_KEY = "";
	private static final float WEIGHT_A = 0.2F;
	private static final float WEIGHT_B = 0.2F;
	private static final float WEIGHT_C = 0.2F;
	/**
	 * Maps lowercase normalized names to alias values kept as written; null until loadAliases
	 * runs, after which it is never rebuilt.
	 */
	private static Hashtable aliasMap;
	/**
	 * Each score table maps lowercase names to Float weights and is filled once by its init
	 * method.
	 */
	private static Hashtable scoresA;
	private static Hashtable scoresB;
	private static Hashtable scoresC;
	private static Hashtable scoresD;
	/**
	 * Maps lowercase names to Boolean.TRUE; only the presence of a key matters to isKnown.
	 */
	private static Hashtable flags;
	
	private LanguageNameResolver()
	{
		/* static helpers */	
	}
	
	public static String resolve(String fileName)
	{
		return resolveLocale(fileName);
	}
	
	/**
	 * Checks run in order: an empty name gives a decoded default, then an alias is used only if it
	 * starts case-insensitively with a decoded prefix. A name containing a slash is kept only if
	 * it starts case-sensitively with a decoded prefix, and a bare name gets that prefix
	 * prepended. The alias key is lowercased, so "Foo.TXT" and "foo.txt" hit the same entry.
	 */
	public static String resolveLocale(String fileName)
	{
		String name = trimPath(fileName);
		
		if(name.length() == 0)
		{
			return StringDecoder.decode("");
		}
		
		loadAliases();
		
		String alias = (String) aliasMap.get(name.toLowerCase());
		if(alias != null)
		{
			return startsWithIgnoreCase(alias, StringDecoder.decode("")) ? alias : StringDecoder.decode("");
		}
		
		if(name.indexOf('/') >= 0)
		{
			return name.startsWith(StringDecoder.decode("")) ? name : StringDecoder.decode("");
		}
		
		return (new StringBuffer()).append(StringDecoder.decode("")).append(name).toString();
	}
	
	/**
	 * Same steps as resolveLocale, except the slash-name prefix test ignores case.
	 */
	public static String resolveLocaleChecked(String fileName)
	{
		String name = trimPath(fileName);
		
		if(name.length() == 0)
		{
			return StringDecoder.decode("");
		}
		
		loadAliases();
		
		String alias = (String) aliasMap.get(name.toLowerCase());
		if(alias != null)
		{
			return startsWithIgnoreCase(alias, StringDecoder.decode("")) ? alias : StringDecoder.decode("");
		}
		
		if(name.indexOf('/') >= 0)
		{
			return startsWithIgnoreCase(name, StringDecoder.decode("")) ? name : StringDecoder.decode("");
		}
		
		return (new StringBuffer()).append(StringDecoder.decode("")).append(name).toString();
	}
	
	/**
	 * Aliases for indexes are stored under the decimal text of the number, so index 3 looks up key
	 * "3". A negative index returns without loading the table.
	 */
	public static String resolveIndex(int languageIndex)
	{
		if(languageIndex < 0)
		{
			return StringDecoder.decode("");
		}
		
		loadAliases();
		
		String name = (String) aliasMap.get(String.valueOf(languageIndex));
		return name != null && startsWithIgnoreCase(name, StringDecoder.decode("")) ? name : StringDecoder.decode("");
	}
	
	/**
	 * Applies only the prefix rules of resolveLocale and never loads or consults the alias table.
	 */
	public static String resolvePath(String fileName)
	{
		String name = trimPath(fileName);
		
		if(name.length() == 0)
		{
			return StringDecoder.decode("");
		}
		
		if(name.indexOf('/') >= 0)
		{
			return name.startsWith(StringDecoder.decode("")) ? name : StringDecoder.decode("");
		}
		
		return (new StringBuffer()).append(StringDecoder.decode("")).append(name).toString();
	}
	
	/**
	 * Unlike resolveLocale, an alias lacking the prefix does not end the search. It falls through
	 * to lookupFallback, whose result wins whenever it is non-empty.
	 */
	public static String resolveAny(String fileName)
	{
		String path = trimPath(fileName);
		
		if(path.length() == 0)
		{
			return StringDecoder.decode("");
		}
		
		loadAliases();
		String alias = (String) aliasMap.get(path.toLowerCase());
		if(alias != null && startsWithIgnoreCase(alias, StringDecoder.decode("")))
		{
			return alias;
		}
		
		String fallback = lookupFallback(path);
		if(fallback.length() > 0)
		{
			return fallback;
		}
		
		if(path.indexOf('/') >= 0)
		{
			return startsWithIgnoreCase(path, StringDecoder.decode("")) ? path : StringDecoder.decode("");
		}
		
		return (new StringBuffer()).append(StringDecoder.decode("")).append(path).toString();
	}
	
	/**
	 * Tests three name forms against three groups of decoded names, checking the groups in order.
	 * The first group that matches decides the returned value.
	 */
	private static String lookupFallback(String fileName)
	{
		String normalized = trimPath(fileName).toLowerCase();
		String leafName = baseName(normalized);
		// Example: "Dir/01-Intro.txt" gives normalized "dir/01-intro.txt", leafName "01-intro.txt"
		// and key "intro.txt".
		String key = stripNumericPrefix(leafName).toLowerCase();
		
		if(StringDecoder.decode("").equals(normalized) || StringDecoder.decode("").equals(leafName) || StringDecoder.decode("").equals(key) || StringDecoder.decode("").equals(key) || StringDecoder.decode("").equals(key) || StringDecoder.decode("").equals(key) || StringDecoder.decode("").equals(key)
				|| StringDecoder.decode("").equals(key)	)
		{
			return StringDecoder.decode("");
		}
		
		if(StringDecoder.decode("").equals(normalized) || StringDecoder.decode("").equals(leafName) || StringDecoder.decode("").equals(key) || StringDecoder.decode("").equals(key) || StringDecoder.decode("").equals(key))
		{
			return StringDecoder.decode("");
		}
		
		if(StringDecoder.decode("").equals(normalized) || StringDecoder.decode("").equals(leafName) || StringDecoder.decode("").equals(key) || StringDecoder.decode("").equals(key) || StringDecoder.decode("").equals(key) || StringDecoder.decode("").equals(key) || StringDecoder.decode("").equals(key)
				|| StringDecoder.decode("").equals(key)
				|| StringDecoder.decode("").equals(key)
				|| StringDecoder.decode("").equals(key)	)
		{
			return StringDecoder.decode("");
		}
		
		return StringDecoder.decode("");
	}
	
	public static float getScoreA(String fileName)
	{
		initScoresA();
		String path = trimPath(fileName).toLowerCase();
		// The default depends on which of three decoded prefixes the path matches first, falling
		// back to 1.0. A table entry for the name overrides this default.
		float value = startsWithIgnoreCase(path, StringDecoder.decode("")) ? WEIGHT_A : startsWithIgnoreCase(path, StringDecoder.decode("")) ? WEIGHT_B : startsWithIgnoreCase(path, StringDecoder.decode("")) ? WEIGHT_C : 1.0F;
		return getWeight(scoresA, fileName, value);
	}
	
	public static float getScoreB(String fileName)
	{
		initScoresB();
		return getWeight(scoresB, fileName, 1.0F);
	}
	
	public static float getScoreC(String fileName)
	{
		initScoresC();
		return getWeight(scoresC, fileName, 1.0F);
	}
	
	public static float getScoreD(String fileName)
	{
		initScoresD();
		// Absent names score 0.0, while the names listed in initScoresD carry negative weights.
		return getWeight(scoresD, fileName, 0.0F);
	}
	
	public static boolean isKnown(String fileName)
	{
		initFlags();
		String path = trimPath(fileName).toLowerCase();
		// Accepts a match on the full path, the base name, or the base name without its leading
		// "digits-" part.
		return flags.get(path) != null || flags.get(baseName(path)) != null || flags.get(stripNumericPrefix(baseName(path))) != null;
	}
	
	/**
	 * Null becomes a decoded default. Otherwise the value is trimmed and backslashes become
	 * forward slashes, so " a\b.txt" becomes "a/b.txt" before the leading-character and prefix
	 * stripping below.
	 */
	public static String trimPath(String value)
	{
		if(value == null)
		{
			return StringDecoder.decode("");
		}
		
		String path = value.trim().replace('\\', '/');
		// Removes one character per pass for as long as the path still starts with the decoded
		// string.
		for(; path.length() > 0 && path.startsWith(StringDecoder.decode("")); path = path.substring(1))
		{
			;
		}
		
		// Only one occurrence of this prefix is removed, matched without regard to case.
		if(startsWithIgnoreCase(path, StringDecoder.decode("")))
		{
			path = path.substring(StringDecoder.decode("").length());
		}
		
		return path;
	}
	
	private static void loadAliases()
	{
		if(aliasMap != null)
		{
			return;
		}
		
		// The map is assigned before the resource is read, so a null read leaves it empty and no
		// later call retries the load.
		aliasMap = new Hashtable();
		String raw = ImageLoader.readText(StringDecoder.decode(""));
		if(raw == null)
		{
			return;
		}
		
		/* one alias entry per line; CR, LF and CRLF endings are accepted */
		int start = 0;
		// Running i up to raw.length() flushes a last line that has no line terminator. For
		// "a=b\r\nc=d", the '\r' at index 3 ends "a=b" and the '\n' is skipped, so start becomes
		// 5.
		for(int i = 0; i <= raw.length(); i++)
		{
			if(i == raw.length() || raw.charAt(i) == '\n' || raw.charAt(i) == '\r')
			{
				// Consecutive line breaks produce empty slices, which are skipped here.
				if(i > start)
				{
					parseAliasLine(raw.substring(start, i));
				}
				
				// Swallows the '\n' of a CRLF pair so that it does not start an extra empty line.
				if(i < raw.length() && raw.charAt(i) == '\r' && i + 1 < raw.length() && raw.charAt(i + 1) == '\n')
				{
					i++;
				}
				
				start = i + 1;
			}
		}
	}
	
	private static void parseAliasLine(String line)
	{
		String trimmed = line.trim();
		// Blank lines and lines beginning with '#' carry no entry.
		if(trimmed.length() == 0 || trimmed.charAt(0) == '#')
		{
			return;
		}
		
		// '=' is preferred as the separator; '|' is tried only when the line has no '='.
		int equals = trimmed.indexOf('=');
		if(equals < 0)
		{
			equals = trimmed.indexOf('|');
		}
		
		// A separator in the first or last position leaves one side empty, so lines like "=x" or
		// "x=" are ignored.
		if(equals <= 0 || equals >= trimmed.length() - 1)
		{
			return;
		}
		
		String key = trimPath(trimmed.substring(0, equals));
		String value = trimPath(trimmed.substring(equals + 1));
		// The value must start with one of three decoded prefixes, compared without regard to
		// case; otherwise the line is dropped.
		if(!startsWithIgnoreCase(value, StringDecoder.decode("")) && !startsWithIgnoreCase(value, StringDecoder.decode("")) && !startsWithIgnoreCase(value, StringDecoder.decode("")))
		{
			return;
		}
		
		// Each value is reachable by its key, its base name and its stripped base name. A later
		// line reusing any of these keys replaces the earlier value.
		putAlias(key, value);
		putAlias(baseName(value), value);
		putAlias(stripNumericPrefix(baseName(value)), value);
	}
	
	private static void putAlias(String key, String value)
	{
		if(key != null && key.length() > 0 && value != null && value.length() > 0)
		{
			// Keys are normalized and lowercased, while values are stored exactly as parsed.
			aliasMap.put(trimPath(key).toLowerCase(), value);
		}
	}
	
	private static void initScoresA()
	{
		if(scoresA != null)
		{
			return;
		}
		
		loadAliases();
		scoresA = new Hashtable();
		// Scaled entries store 0.2 times the given figure, so 0.4 becomes about 0.08 and 0.8 about
		// 0.16. When names share a key, a later call overwrites the earlier weight.
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.4F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.2F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.2F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.2F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		// These two entries are stored unscaled at 0.2, unlike the scaled calls around them.
		addWeights(scoresA, StringDecoder.decode(""), 0.2F);
		addWeights(scoresA, StringDecoder.decode(""), 0.2F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.2F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.8F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.2F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.2F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.65F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.65F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.6F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.2F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.4F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.3F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.3F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.3F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
		addScaledWeights(scoresA, StringDecoder.decode(""), 0.25F);
	}
	
	private static void initScoresB()
	{
		if(scoresB != null)
		{
			return;
		}
		
		scoresB = new Hashtable();
		addWeights(scoresB, StringDecoder.decode(""), 1.18F);
		addWeights(scoresB, StringDecoder.decode(""), 1.18F);
	}
	
	private static void initScoresC()
	{
		if(scoresC != null)
		{
			return;
		}
		
		scoresC = new Hashtable();
		addWeights(scoresC, StringDecoder.decode(""), 3.0F);
		addWeights(scoresC, StringDecoder.decode(""), 3.0F);
	}
	
	private static void initScoresD()
	{
		if(scoresD != null)
		{
			return;
		}
		
		scoresD = new Hashtable();
		addWeights(scoresD, StringDecoder.decode(""), -0.5F);
		addWeights(scoresD, StringDecoder.decode(""), -0.5F);
		// Lookups of names missing from this table get getScoreD's default of 0.0.
		addWeights(scoresD, StringDecoder.decode(""), -1.0F);
		addWeights(scoresD, StringDecoder.decode(""), -1.0F);
	}
	
	private static void initFlags()
	{
		if(flags != null)
		{
			return;
		}
		
		flags = new Hashtable();
		addFlags(flags, StringDecoder.decode(""));
		addFlags(flags, StringDecoder.decode(""));
	}
	
	private static void addFlags(Hashtable table, String fileName)
	{
		// Registers the name in three forms and, if it has an alias, the alias in the same three
		// forms, so isKnown also matches by the resolved name.
		String path = trimPath(fileName);
		putFlag(table, path);
		putFlag(table, baseName(path));
		putFlag(table, stripNumericPrefix(baseName(path)));
		loadAliases();
		String alias = (String) aliasMap.get(path.toLowerCase());
		if(alias != null)
		{
			putFlag(table, alias);
			putFlag(table, baseName(alias));
			putFlag(table, stripNumericPrefix(baseName(alias)));
		}
	}
	
	private static void putFlag(Hashtable table, String value)
	{
		if(value != null && value.length() > 0)
		{
			table.put(trimPath(value).toLowerCase(), Boolean.TRUE);
		}
	}
	
	private static void addWeights(Hashtable table, String fileName, float value)
	{
		String path = trimPath(fileName);
		putWeight(table, path, value);
		putWeight(table, baseName(path), value);
		putWeight(table, stripNumericPrefix(baseName(path)), value);
		loadAliases();
		// The alias lookup uses the path's lowercased form, matching how putAlias stores keys.
		String alias = (String) aliasMap.get(path.toLowerCase());
		if(alias != null)
		{
			putWeight(table, alias, value);
			putWeight(table, baseName(alias), value);
			putWeight(table, stripNumericPrefix(baseName(alias)), value);
		}
	}
	
	private static void addScaledWeights(Hashtable table, String fileName, float value)
	{
		// Example: a figure of 0.25 is stored as a weight of about 0.05.
		addWeights(table, fileName, 0.2F * value);
	}
	
	private static void putWeight(Hashtable table, String value, float weight)
	{
		if(value != null && value.length() > 0)
		{
			table.put(trimPath(value).toLowerCase(), new Float(weight));
		}
	}
	
	/**
	 * The first hit wins among the full path, the base name and the stripped base name. For
	 * "Sub/02-Track.dat" the tries are "sub/02-track.dat", "02-track.dat" and "track.dat".
	 */
	private static float getWeight(Hashtable table, String fileName, float fallback)
	{
		String path = trimPath(fileName).toLowerCase();
		Float value = (Float) table.get(path);
		if(value == null)
		{
			value = (Float) table.get(baseName(path).toLowerCase());
		}
		
		if(value == null)
		{
			value = (Float) table.get(stripNumericPrefix(baseName(path)).toLowerCase());
		}
		
		return value == null ? fallback : value.floatValue();
	}
	
	static String baseName(String value)
	{
		String path = trimPath(value);
		int slash = path.lastIndexOf('/');
		// A trailing slash leaves no leaf, so "a/b/" is returned whole.
		return slash >= 0 && slash < path.length() - 1 ? path.substring(slash + 1) : path;
	}
	
	/* drops a leading "digits-" prefix, leaving the value unchanged otherwise */
	private static String stripNumericPrefix(String value)
	{
		int dash = value.indexOf('-');
		// A dash at the start or end means nothing to strip, so "-x" and "12-" come back
		// unchanged; "12-x" gives "x".
		if(dash <= 0 || dash >= value.length() - 1)
		{
			return value;
		}
		
		for(int i = 0; i < dash; i++)
		{
			char c = value.charAt(i);
			// Any non-digit before the dash, as in "1a-x", keeps the value unchanged.
			if(c < '0' || c > '9')
			{
				return value;
			}
		}
		
		return value.substring(dash + 1);
	}
	
	private static boolean startsWithIgnoreCase(String value, String prefix)
	{
		// A prefix longer than the value fails the length test before substring could throw; null
		// arguments raise NullPointerException.
		return value.length() >= prefix.length() && value.substring(0, prefix.length()).toLowerCase().equals(prefix.toLowerCase());
	}
}
