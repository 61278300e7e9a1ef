/*
 * Holds one text and, through setText, its display and plain forms, each built by a codec step and
 * then a formatter.
 */
package unnamed;

public final class TextEntry
{

	public TextEntry()
	{
	}

	public final void setText(String s)
	{
		text = s != null ? s : StringDecoder.decode("");
		display = DisplayFormatter.format(TextCodec.toDisplay(text));
		plain = PlainFormatter.format(TextCodec.toPlain(text));
	}

	public String text;
	public String display;
	public String plain;
	public int offsetX;
	public int offsetY;
	public int limit;
	public String rows[][];
	public int id;
}
