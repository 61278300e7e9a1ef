package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.GameMidlet;

final class TextBoxListener implements CommandListener {

	/**
	 * The handler that receives the entered text
	 */
	private InputField handler;

	/**
	 * The TextBox that invoked this listener
	 */
	private final TextBox textBox;

	/**
	 * @param inputHandler
	 *            the handler that receives the entered text
	 * @param textBox
	 *            the TextBox that will invoke this listener
	 */
	TextBoxListener(InputField inputHandler, TextBox textBox) {
		this.handler = inputHandler;
		this.textBox = textBox;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.microedition.lcdui.CommandListener#commandAction(javax.microedition
	 * .lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public final void commandAction(Command c, Displayable s) {
		if (c.getLabel().equals(Texts.okLabel)) {
			handler.setText(textBox.getString());
		}

		Display.getDisplay(GameMidlet.instance).setCurrent(main.GameCanvas.canvas);
		main.GameCanvas.canvas.setFullScreenMode(true);
		handler.focused = true;
	}

}
