/*
 * Tests run the whole MIDlet on the headless phone through Phone, each starting with a fresh start
 * and mostly accepting the licence to reach the item screen. Key presses are mostly called
 * straight on the canvas, while screen changes, paints and commands go through the phone's event
 * thread, so checks of the shown screen use Phone.current to wait for queued events first.
 * Timer-driven steps such as key confirmation and cursor blinking are awaited by polling.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HelpDiabetesTest {

	/**
	 * Record ids start at 1, so food index i is record i + 1; the name is the text before the
	 * first comma.
	 */
	static String food(int index) throws Exception {
		String record = new String(HelpDiabetes.foodrs.getRecord(index + 1));
		return record.substring(0, record.indexOf(','));
	}

	@Test
	public void firstStartShowsLicenceAndOkFillsFoodFile() throws Exception {
		Phone.start();
		// Before the licence is scrolled to its end, no soft key shows Ok.
		assertNull(Phone.softkey("Ok"));
		GetItemFromUser items = Phone.accept();
		assertSame(items, Phone.current());
		BufferedReader table = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/foodfile.csv")));
		int id = 0;
		// readLine drops the line ends, as FoodFile does when it splits the table, so each line
		// should equal one record in order.
		for (String line; (line = table.readLine()) != null;)
			assertEquals(line, new String(HelpDiabetes.foodrs.getRecord(++id)));
		assertEquals(id, HelpDiabetes.foodrs.getNumRecords());
	}

	@Test
	public void downKeyAloneScrollsTheLicenceToOk() throws Exception {
		Phone.start();
		InitialScreen licence = (InitialScreen) Phone.current();
		// the blinking cursor repaints too; without it each key has to
		MyCanvas.cancelflipfloptimer();
		// on a screen 230 wide a licence line ends in a space at the right edge
		MyCanvas.scrwidth = 230;
		// At most 50 presses, each run on the event thread so it comes after the repaint of the
		// previous one.
		for (int i = 0; i < 50 && Phone.softkey("Ok") == null; i++)
			Phone.onphone(() -> licence.keyPressed(-2));
		assertNotNull(Phone.softkey("Ok"));
	}

	@Test
	public void laterStartOpensFoodFileAsItIs() throws Exception {
		Phone.start();
		Phone.accept();
		int count = HelpDiabetes.foodrs.getNumRecords();
		// Deleting the last record leaves the store non-empty, so the restart must not refill it;
		// the count then shows it was opened as it is.
		HelpDiabetes.foodrs.deleteRecord(count);
		Phone.restart();
		assertSame(HelpDiabetes.getitemfromuser, Phone.current());
		assertEquals(count - 1, HelpDiabetes.foodrs.getNumRecords());
	}

	@Test
	public void exitSavesPreferences() throws Exception {
		Phone.start();
		HDProperties.put("Kolom", new Integer(3));
		// Exit is pressed on the licence screen; record 11 of the preferences store holds Kolom as
		// text.
		Phone.press("Exit");
		assertEquals("3", new String(RecordStore.openRecordStore("HelpDiabPref", false).getRecord(11)));
	}

	@Test
	public void typingSelectsFirstFoodStartingWithTheText() throws Exception {
		Phone.start();
		GetItemFromUser items = Phone.accept();
		items.keyPressed(Canvas.KEY_NUM2);
		items.keyPressed(Canvas.KEY_NUM2);
		// The KeyConfirmer fires 1000 ms after the last key; this waits up to 5 seconds for it.
		for (int i = 0; i < 100 && items.enteredstring.toString().isEmpty(); i++)
			Thread.sleep(50);
		// Holding the canvas lock keeps the timer and paint, both synchronized, from changing the
		// state between the two checks.
		synchronized (items) {
			assertEquals("b", items.enteredstring.toString());
			assertEquals("Banaan", food(items.selected));
		}
		// 7 7 7 gives r; 8 confirms the r, 8 8 gives u, CLEAR drops the u and then the r
		items.keyPressed(Canvas.KEY_NUM7);
		items.keyPressed(Canvas.KEY_NUM7);
		items.keyPressed(Canvas.KEY_NUM7);
		items.keyPressed(Canvas.KEY_NUM8);
		items.keyPressed(Canvas.KEY_NUM8);
		assertEquals("Bruin brood", food(items.selected));
		items.keyPressed(MyCanvas.CLEAR_KEY);
		items.keyPressed(MyCanvas.CLEAR_KEY);
		assertEquals("b", items.enteredstring.toString());
		assertEquals("Banaan", food(items.selected));
		// On this phone -2 moves the selection down and -1 up, as the assertions show.
		items.keyPressed(-2);
		assertEquals("Beschuit", food(items.selected));
		items.keyPressed(-1);
		assertEquals("Banaan", food(items.selected));
	}

	@Test
	public void typingWithoutMatchOrFoodFileKeepsSelection() throws Exception {
		Phone.start();
		GetItemFromUser items = HelpDiabetes.getitemfromuser;
		items.keyPressed(Canvas.KEY_NUM2);
		// Confirming directly skips the timer; when it fires later it finds no pending key and
		// does nothing.
		items.keyConfirmed();
		items.keyPressed(-2);
		// The food file is still empty here, so itemcount is 0 and the selection cannot move.
		assertEquals(0, items.selected);
		Phone.accept();
		items.keyPressed(-2);
		items.keyPressed(Canvas.KEY_NUM9);
		items.keyPressed(Canvas.KEY_NUM9);
		items.keyConfirmed();
		// The a typed before accepting stays; no food starts with ax, so the selection stays at 1.
		assertEquals("ax", items.enteredstring.toString());
		assertEquals(1, items.selected);
		items.keyPressed(MyCanvas.BACK_KEY);
		items.keyPressed(MyCanvas.BACK_KEY);
		items.keyPressed(MyCanvas.BACK_KEY);
		assertEquals("", items.enteredstring.toString());
		// The first BACK leaves a, the second empty text, which matches food 0; the third deletes
		// nothing and selects 0 again.
		assertEquals(0, items.selected);
	}

	@Test
	public void cursorBlinksAndExitTimerExits() throws Exception {
		Phone.start();
		GetItemFromUser items = Phone.accept();
		boolean shown = items.ShowCursor;
		// Polls up to 5 seconds for the blink timer to flip the cursor.
		for (int i = 0; i < 100 && items.ShowCursor == shown; i++)
			Thread.sleep(50);
		assertTrue(shown != items.ShowCursor);
		HDProperties.put("Kolom", new Integer(4));
		new ExitTimer(items).run();
		assertEquals("4", new String(RecordStore.openRecordStore("HelpDiabPref", false).getRecord(11)));
	}

	@Test
	public void reportShowsAlertThatReturnsToTheScreen() throws Exception {
		Phone.start();
		GetItemFromUser items = Phone.accept();
		new ReportException().Report("not shown", new Exception("quiet"), false);
		assertSame(items, Phone.current());
		new ReportException().Report("shown", new Exception("loud"), true);
		assertTrue(((Alert) Phone.current()).getString().startsWith("shown"));
		// Dismissing the alert must return to the screen passed to setCurrent with it.
		org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, Phone.current());
		assertSame(items, Phone.current());
	}
}
