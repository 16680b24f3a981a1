import java.util.Timer;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The item selection screen. The user types the first letters of a food on the number keys (multi-tap) and the
 * list of foods jumps to the first one whose name starts with them.
 */
public class GetItemFromUser extends MyCanvas implements CommandListener {

	/**
	 * the deep search screen, released when the MIDlet is paused
	 */
	static MyCanvas deepsearch = null;

	/**
	 * the letters of the keys 0 to 9
	 */
	final static String[] keyletters = {" ", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};

	/**
	 * the key whose letter is pending, -1 if none, and which of its letters
	 */
	int pendingkey = -1;
	/**
	 * Index into the letters of pendingkey; only meaningful while pendingkey is not -1.
	 */
	int pendingletter;

	Timer keyconfirmertimer;

	/**
	 * index of the selected food, record id = index + 1
	 */
	int selected = 0;

	/**
	 * true while the values of the selected food are shown
	 */
	boolean valuesshown = false;

	public GetItemFromUser(Font font, HelpDiabetes midlet) {
		super(font, midlet);
		// exitMIDlet saves the preferences, such as the keyboard state of this screen
		addCommand(new Command(InitialScreen.str_afsl_short, InitialScreen.str_afsl, Command.EXIT, 1));
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		midlet.exitMIDlet();
	}

	protected synchronized void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, scrwidth, scrhght);
		x = 0;
		y = 0;
		if (valuesshown) {
			paintvalues(g);
			paintkeyboard(g);
			return;
		}
		String typed = enteredstring.toString();
		// The pending letter is shown after the typed text before it is confirmed.
		if (pendingkey != -1)
			typed = typed + keyletters[pendingkey - KEY_NUM0].charAt(pendingletter);
		paintstring(typed.getBytes(), false, g, userfont);
		printcursor(g);
		boolean fits = true;
		// Foods are drawn from the selected one down until paintstring reports that one no longer
		// fits.
		for (int i = selected; fits && i < itemcount(); i++) {
			newline(0);
			readitem(i);
			fits = paintstring(b, blength, i == selected, g, userfont);
		}
		paintkeyboard(g);
	}

	/**
	 * the name of the selected food, then a line for each of its units with kcal, protein, carbohydrates and fat
	 * per one unit
	 */
	void paintvalues(Graphics g) {
		readitem(selected);
		paintstring(b, blength, true, g, userfont);
		// For example, Appel followed by 12 values has 12 commas, which gives two units.
		int commas = 0;
		for (int i = 0; i < blength; i++)
			if (b[i] == ',')
				commas++;
		// each unit has six fields
		for (int unitnr = 1; unitnr <= commas / 6; unitnr++) {
			CalculateAmounts_in_b(unitnr);
			String line = units[unit] + ": " + kcal + " kcal " + eiwit + " protein " + koolh + " carbs " + vet + " fat";
			newline(0);
			paintstring(line.getBytes(), line.length(), false, g, userfont, true);
		}
	}

	public synchronized void keyPressed(int keyCode) {
		// Any key only closes the values view and is not typed.
		if (valuesshown)
			valuesshown = false;
		else if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			// Key 1 has no letters and is ignored, so a pending letter stays pending.
			if (keyletters[keyCode - KEY_NUM0].length() == 0)
				return;
			if (keyCode == pendingkey)
				pendingletter = (pendingletter + 1) % keyletters[keyCode - KEY_NUM0].length();
			else {
				// A different key first confirms the letter of the previous one.
				keyConfirmed();
				pendingkey = keyCode;
				pendingletter = 0;
			}
			// Each press restarts the one-second confirmation; a cancelled java.util.Timer cannot
			// schedule again, so a new one is made.
			if (keyconfirmertimer != null)
				keyconfirmertimer.cancel();
			keyconfirmertimer = new Timer();
			keyconfirmertimer.schedule(new KeyConfirmer(this), 1000);
		} else if (keyCode == CLEAR_KEY || keyCode == BACK_KEY) {
			// CLEAR drops the pending letter first, and only then the last typed letter.
			if (pendingkey != -1)
				pendingkey = -1;
			else
				enteredstring.deletelast();
			// Empty text matches every food, so clearing everything selects food 0.
			selectentered();
		} else if (getGameAction(keyCode) == UP) {
			if (selected > 0)
				selected--;
		} else if (getGameAction(keyCode) == DOWN) {
			if (selected < itemcount() - 1)
				selected++;
		} else if (getGameAction(keyCode) == FIRE && itemcount() > 0) {
			valuesshown = true;
		}
		repaint();
	}

	/**
	 * appends the pending letter to the typed text and selects the first food that starts with it
	 */
	synchronized void keyConfirmed() {
		if (pendingkey != -1) {
			enteredstring.append(keyletters[pendingkey - KEY_NUM0].charAt(pendingletter));
			pendingkey = -1;
			selectentered();
			repaint();
		}
	}

	/**
	 * selects the first food whose name starts with the typed text; where none does, the selection stays
	 */
	void selectentered() {
		// Reads every record in turn, so the cost grows with the size of the table.
		for (int i = 0; i < itemcount(); i++) {
			readitem(i);
			if (enteredstring.startof(b, blength)) {
				selected = i;
				return;
			}
		}
	}

	int itemcount() {
		try {
			// A missing store, or one that fails, counts as no foods.
			return HelpDiabetes.foodrs == null ? 0 : HelpDiabetes.foodrs.getNumRecords();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * reads food number i into b and blength
	 */
	void readitem(int i) {
		try {
			// Record ids start at 1.
			blength = HelpDiabetes.foodrs.getRecord(i + 1, b, 0);
		} catch (Exception e) {
			blength = 0;
			new ReportException().Report("Exception in GetItemFromUser.readitem", e, false);
		}
	}

	String GetClassName() {
		return "GetItemFromUser";
	}
}
