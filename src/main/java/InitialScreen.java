/*
 * Shows the application name and license text on a scrollable canvas that replaces the current
 * screen as soon as it is built. paint draws from a vertical offset that keyPressed moves one font
 * height at a time. When the last message fits on screen, paint adds the Ok command and marks the
 * bottom as reached; otherwise it draws a down arrow. Ok restores the screen shown before and
 * creates the FoodFile, while the exit command ends the MIDlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class InitialScreen
    extends MyCanvas 
    implements CommandListener 
  {

	final static String str_ok = new String("Ok");
	final static String str_startmessage1 = new String("This work is licensed under the Creative Commons Attribution 2.0 Belgium License.");
	final static String str_startmessage2 = new String("To view a copy of this license| please visit http://creativecommons.org/licenses/by/2.0/be/deed.en");
	final static String str_startmessage3 = new String("This license is not valid to the contents of the food composition tables. These tables were brought from other sources ");
	final static String str_startmessage4 = new String("and are therefore fully covered by the license terms set by the original authors of these tables.");
	final static String str_startmessage5 = new String("More information about the sources of these tables can be read later via options 'Info/Help'");
	final static String str_startmessage6 = new String("For more information go to http://www.appsite.example");
	final static String str_afsl = new String("Exit");
	final static String str_afsl_short = new String("Exit");
	final static String str_licenseagreement = new String("Licencse Agreement");
	
	private Command exit;
	private Command ok;
	
	boolean start_message_completely_shown;
	
	/**
	 * Set by paint when the last message fits, which stops DOWN from scrolling further; UP clears
	 * it again.
	 */
	boolean bottom_reached;
	
	/**
	 * Vertical start of the text in pixels, always 0 or negative, changed one font height per key
	 * press.
	 */
	int offset;
 
	public InitialScreen(Font font, HelpDiabetes midlet) {
		super(font, midlet);
		
		enteredstring = null;
		try {
			Thread.sleep(250);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Kept so that the Ok command can return to the screen that was current before this one.
		curdisp = midlet.getDisplay().getCurrent();
		midlet.getDisplay().setCurrent(this);
		
		keyboardneeded = false;

		bottom_reached = false;
		
		offset = 0;
		
		repaint();
		
		exit = new Command(str_afsl_short, str_afsl, Command.EXIT, 1);
		addCommand(exit);
		// the ok command is only added once the whole message has been shown
		ok = new Command(str_ok, Command.OK,1);
		this.setCommandListener(this);
	}

	protected void paint(Graphics g) {

		g.setFont(userfont);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, scrwidth, scrhght);

		x = 0;
		// A negative offset starts the text above the top edge, which scrolls it up.
		y = offset;
		paintstring(HelpDiabetes.appname.getBytes(), HelpDiabetes.appname.length(), true,
				g, userfont);
		y = y + fonthght;
		x = 0;
		paintstring(str_licenseagreement.getBytes(),str_licenseagreement.length(), true, g, userfont);
		y = y + fonthght;
		x = 0;
		paintstring(str_startmessage1.getBytes(), str_startmessage1.length(), false, g, userfont,true);
		y = y + fonthght;
		x = 0;
		paintstring(str_startmessage2.getBytes(), str_startmessage2.length(), false, g, userfont,true);
		y = y + fonthght;
		x = 0;
		// The second font height leaves an empty line between paragraphs.
		y = y + fonthght;
		x = 0;
		// x and y are not reset between these two calls, so the fourth message is painted right
		// after the third.
		paintstring(str_startmessage3.getBytes(), str_startmessage3.length(), false, g, userfont,true);
		paintstring(str_startmessage4.getBytes(), str_startmessage4.length(), false, g, userfont,true);
		y = y + fonthght;
		x = 0;
		paintstring(str_startmessage5.getBytes(), str_startmessage5.length(), false, g, userfont,true);
		y = y + fonthght;
		x = 0;
		y = y + fonthght;
		x = 0;
		
		if (!paintstring(str_startmessage6.getBytes(), str_startmessage6.length(), false, g, userfont,true)) {
			// not everything fits on the screen, draw an arrow pointing down
			g.setColor(255, 255, 255);
			// Clears the bottom band, one font height tall, so the arrow is drawn on an empty
			// background.
			g.fillRect(0, scrhght - fonthght, scrwidth,
					scrhght);
			g.setColor(0, 0, 0);

			// A triangle 10 pixels wide, centred on the width, points down to the bottom edge;
			// with scrwidth 240 its corners are (115, scrhght - fonthght), (125, scrhght -
			// fonthght) and (120, scrhght).
			g.fillTriangle(scrwidth / 2 - 5, scrhght - fonthght,
					scrwidth / 2 + 5, scrhght - fonthght,
					scrwidth / 2, scrhght);
		}
		else {
			// Runs on every repaint once the text fits; in MIDP, adding a command that the screen
			// already has does nothing.
			this.addCommand(ok);
			start_message_completely_shown = true;
			bottom_reached = true;
		}
		
		paintkeyboard(g);

	}
	
	public void commandAction(Command c, Displayable d) {
	    // Only ok and exit are added to this screen, so any other command is the exit.
	    if (c == ok) {
			midlet.getDisplay().setCurrent(curdisp);
			// The FoodFile is created after switching back, and any exception from it is reported
			// instead of thrown.
			try {HelpDiabetes.foodfileinst = new FoodFile();} catch (Exception e) {new ReportException().Report("Exception while creating the foodfile in InitialScreen.commandAction",e,true);}
    	}
	    else
	        midlet.exitMIDlet();
	}

	public synchronized void keyPressed(int keyCode) {
		if (getGameAction(keyCode) == UP) {
			// The offset never rises above 0, so the first line cannot scroll below the top; with
			// fonthght 16, two DOWN presses give -32 and one UP then gives -16.
			if (offset < 0) {
				offset = offset + fonthght;
				// Cleared so that the next paint checks again whether the last message fits.
				bottom_reached = false;
			}
		} else if (getGameAction(keyCode) == DOWN) {
			if (!bottom_reached) {
				offset = offset - fonthght;
			}
		}
		repaint();
	}
	
	String GetClassName() {
		return "InitialScreen";
	}
  
}
