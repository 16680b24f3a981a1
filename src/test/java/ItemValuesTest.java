import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ItemValuesTest {

	@Test
	public void selectShowsValuesPerUnitAndAnyKeyReturns() throws Exception {
		Phone.start();
		GetItemFromUser items = Phone.accept();
		items.keyPressed(Canvas.KEY_NUM2);
		items.keyPressed(Canvas.KEY_NUM7);
		// Confirms "ap" without waiting for the one-second timer.
		items.keyConfirmed();
		// Appel,12,1,78,0.4,20.7,0.3,17,1,52,0.3,13.8,0.2
		items.keyPressed(-5);
		assertTrue(items.valuesshown);
		Phone.paint();
		// the last unit drawn is the second one; a repaint of the phone's own may be under way
		synchronized (items) {
			assertEquals("100 gram", MyCanvas.units[items.unit]);
			assertEquals("52 0.3 13.8 0.2", items.kcal + " " + items.eiwit + " " + items.koolh + " " + items.vet);
		}
		// The key only closes the values, so the typed text stays "ap".
		items.keyPressed(Canvas.KEY_NUM5);
		assertFalse(items.valuesshown);
		assertEquals("ap", items.enteredstring.toString());
		assertEquals("Appel", HelpDiabetesTest.food(items.selected));
	}

	static String values(GetItemFromUser items, String food, int unitnr) throws Exception {
		// A food not in the table runs past the last record and throws.
		int i = 0;
		while (!HelpDiabetesTest.food(i).equals(food))
			i++;
		// the phone paints the screen meanwhile, with the same record buffer
		synchronized (items) {
			items.readitem(i);
			items.CalculateAmounts_in_b(unitnr);
			return MyCanvas.units[items.unit] + " " + items.weight_of_one_unit + " " + items.kcal + " " + items.eiwit
					+ " " + items.koolh + " " + items.vet;
		}
	}

	@Test
	public void amountsPerUnitFromTheFoodRecord() throws Exception {
		Phone.start();
		GetItemFromUser items = Phone.accept();
		assertEquals("stuks 1 78 0.4 20.7 0.3", values(items, "Appel", 1));
		assertEquals("100 gram 1 52 0.3 13.8 0.2", values(items, "Appel", 2));
		// values for two pieces, divided by std_amnt
		assertEquals("stuks 1 40 1 7.2 0.6", values(items, "Beschuit", 1));
		// The unit is named "snede=35" and weighs 35.
		assertEquals("snede=35 35 84 3.5 14.4 1.1", values(items, "Bruin brood", 1));
		// The fat expected here is Float.ERROR, compared through its toString.
		assertEquals("teentje 1 4 0.2 1 " + Float.ERROR, values(items, "Knoflook", 1));
	}
}
