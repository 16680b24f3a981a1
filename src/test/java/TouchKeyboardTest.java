/*
 * Tests the on-screen keyboard and scroll keys that a first tap turns on, by tapping cell centres
 * computed from the screen size. Taps on the item screen type, move, clear and hide the keyboard,
 * and exit stores the resulting settings; taps on the licence screen scroll it.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class TouchKeyboardTest {

	/**
	 * a tap on a cell of the small keyboard, 140 x 144 in the bottom right corner
	 */
	static void cell(int row, int column) throws InterruptedException {
		// Cells are 35 wide and 36 high, so +17 and +18 reach the centre; column 1 is at scrwidth
		// - 89.
		Phone.tap(MyCanvas.scrwidth - 141 + 35 * column + 17, MyCanvas.scrhght - 145 + 36 * row + 18);
	}

	/**
	 * a tap on the small scroll keys, 33 x 71 in the bottom right corner: up above down
	 */
	static void scroll(int row) throws InterruptedException {
		// Each key is 35 high, so row 0 is tapped at scrhght - 55 and row 1 at scrhght - 20.
		Phone.tap(MyCanvas.scrwidth - 34 + 16, MyCanvas.scrhght - 72 + 35 * row + 17);
	}

	@Test
	public void tapsOnTheKeyboardTypeDeleteAndMove() throws Exception {
		Phone.start();
		GetItemFromUser items = Phone.accept();
		// A first tap anywhere marks the device as touch and shows the keyboard.
		Phone.tap(10, 10);
		assertTrue(MyCanvas.touchscreendevice && items.keyboardshown);
		cell(0, 1);
		cell(0, 1);
		// Two taps on cell 0,1 act as two presses of key 2, giving b.
		items.keyConfirmed();
		assertEquals("Banaan", HelpDiabetesTest.food(items.selected));
		cell(1, 3);
		assertEquals("Beschuit", HelpDiabetesTest.food(items.selected));
		cell(0, 3);
		assertEquals("Banaan", HelpDiabetesTest.food(items.selected));
		cell(2, 3);
		assertEquals("", items.enteredstring.toString());
		assertEquals(0, items.selected);
		cell(3, 3);
		assertFalse(items.keyboardshown);
		scroll(1);
		scroll(1);
		scroll(0);
		assertEquals(1, items.selected);
		Phone.press("Exit");
		RecordStore preferences = RecordStore.openRecordStore("HelpDiabPref", false);
		assertEquals("false", new String(preferences.getRecord(19)));
		assertEquals("true", new String(preferences.getRecord(22)));
	}

	@Test
	public void scrollKeysScrollTheLicence() throws Exception {
		Phone.start();
		InitialScreen licence = (InitialScreen) Phone.current();
		Phone.tap(10, 10);
		scroll(1);
		scroll(1);
		scroll(0);
		// Two lines down and one up leave the licence one font height scrolled.
		assertEquals(-licence.fonthght, licence.offset);
	}
}
