package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.GameMidlet;

final class TextBoxListener implements CommandListener {

	/**
	 * The handler that receives the entered text
	 */
	private InputHandler handler;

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
	TextBoxListener(InputHandler inputHandler, TextBox textBox) {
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
		if (c.getLabel().equals(Labels.OK)) {
			handler.handleInput(textBox.getString());
		}

		ScreenManager.show(GameMidlet.screen);
		main.Game.display.setFullScreenMode(true);
		handler.active = true;
	}

}
