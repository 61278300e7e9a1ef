/*
 * Holds the static data of one item or monster entry. The constructor substitutes a default for a
 * null name. It takes title from the marked section that extract finds, and label from the name
 * after clean strips such sections and further fixed substrings. Title, label and desc each pass
 * through GameMath.cleanText.
 */
package unnamed;

public final class MonsterInfo {
	public short id;

	/**
	 * Drop treats group 22 as its orbiting special kind.
	 */
	public byte group;

	public byte rank;

	public String name;

	public String title;

	public String label;

	public String desc;

	public short width;

	public short height;

	public boolean solid;

	public int price;

	public MonsterInfo(short id, byte group, byte rank, String name, String desc, byte reserved, int price, short width,
			short height, boolean solid) {
		this.id = id;
		this.group = group;
		this.rank = rank;
		this.name = name == null ? StringDecoder.decode("") : name;
		this.title = GameMath.cleanText(extract(this.name));
		this.label = clean(this.name);
		this.label = GameMath.cleanText(this.label);
		this.desc = desc;
		this.desc = GameMath.cleanText(this.desc);
		this.price = price;
		this.width = width;
		this.height = height;
		this.solid = solid;
	}

	public static String extract(String s) {
		if (s == null || s.length() == 0) {
			return StringDecoder.decode("");
		}
		// Only the opening marker is searched case-insensitively; the result starts seven
		// characters after its match and runs to the closing marker, and every miss gives the same
		// default.
		int start = s.toLowerCase().indexOf(StringDecoder.decode(""));
		if (start < 0) {
			return StringDecoder.decode("");
		}
		int end = s.indexOf(StringDecoder.decode(""), start + 7);
		if (end < 0) {
			return StringDecoder.decode("");
		}
		return s.substring(start + 7, end).trim();
	}

	public static String clean(String s) {
		if (s == null || s.length() == 0) {
			return StringDecoder.decode("");
		}
		String lower = s.toLowerCase();
		StringBuffer stringbuffer = new StringBuffer();
		int i = 0;
		while (true) {
			// Each marked section, from its opening marker through the one character found as the
			// closing marker, is cut out; an unclosed section is kept along with everything after
			// it. Indices found in the lowered copy are applied to s.
			int j = lower.indexOf(StringDecoder.decode(""), i);
			if (j < 0) {
				stringbuffer.append(s.substring(i));
				break;
			}
			stringbuffer.append(s.substring(i, j));
			int k = s.indexOf(StringDecoder.decode(""), j + 7);
			if (k >= 0) {
				i = k + 1;
			} else {
				stringbuffer.append(s.substring(j));
				break;
			}
		}
		String cleaned = stringbuffer.toString();
		cleaned = remove(cleaned, StringDecoder.decode(""));
		cleaned = remove(cleaned, StringDecoder.decode(""));
		cleaned = remove(cleaned, StringDecoder.decode(""));
		cleaned = remove(cleaned, StringDecoder.decode(""));
		return cleaned.trim();
	}

	public static String normalize(String s) {
		return clean(s);
	}

	private static String remove(String text, String part) {
		if (text == null || part == null || part.length() == 0) {
			return text;
		}
		int i = text.indexOf(part);
		if (i < 0) {
			return text;
		}
		StringBuffer stringbuffer = new StringBuffer();
		int j = 0;
		// Every non-overlapping occurrence is dropped, with each search resuming at the end of the
		// last match.
		for (; i >= 0; i = text.indexOf(part, j)) {
			stringbuffer.append(text.substring(j, i));
			j = i + part.length();
		}

		stringbuffer.append(text.substring(j));
		return stringbuffer.toString();
	}
}
