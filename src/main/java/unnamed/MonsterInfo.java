package unnamed;

public final class MonsterInfo {
	public short id;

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
		int i = s.toLowerCase().indexOf(StringDecoder.decode(""));
		if (i < 0) {
			return StringDecoder.decode("");
		}
		int i2 = s.indexOf(StringDecoder.decode(""), i + 7);
		if (i2 < 0) {
			return StringDecoder.decode("");
		}
		return s.substring(i + 7, i2).trim();
	}

	public static String clean(String s) {
		if (s == null || s.length() == 0) {
			return StringDecoder.decode("");
		}
		String s2 = s.toLowerCase();
		StringBuffer stringbuffer = new StringBuffer();
		int i = 0;
		while (true) {
			int j = s2.indexOf(StringDecoder.decode(""), i);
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
		String s1 = stringbuffer.toString();
		s1 = remove(s1, StringDecoder.decode(""));
		s1 = remove(s1, StringDecoder.decode(""));
		s1 = remove(s1, StringDecoder.decode(""));
		s1 = remove(s1, StringDecoder.decode(""));
		return s1.trim();
	}

	public static String normalize(String s) {
		return clean(s);
	}

	private static String remove(String s, String s1) {
		if (s == null || s1 == null || s1.length() == 0) {
			return s;
		}
		int i = s.indexOf(s1);
		if (i < 0) {
			return s;
		}
		StringBuffer stringbuffer = new StringBuffer();
		int j = 0;
		for (; i >= 0; i = s.indexOf(s1, j)) {
			stringbuffer.append(s.substring(j, i));
			j = i + s1.length();
		}

		stringbuffer.append(s.substring(j));
		return stringbuffer.toString();
	}
}
