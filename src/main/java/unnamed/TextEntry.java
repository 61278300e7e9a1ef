package unnamed;

public final class TextEntry
{

	public TextEntry()
	{
	}

	public final void setText(String s)
	{
		text = s != null ? s : StringDecoder.decode("");
		wrapped = DisplayFormatter.format(TextCodec.toDisplay(text));
		parts = PlainFormatter.format(TextCodec.toPlain(text));
	}

	public String text;
	public String wrapped;
	public String parts;
	public int offsetX;
	public int offsetY;
	public int limit;
	public String rows[][];
	public int id;
}
