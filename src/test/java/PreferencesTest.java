/*
 * Tests that the preferences store is written in its third layout at first start, read back on a
 * later start, and converted from the first and second layouts by keeping their values and adding
 * defaults. A store with an unreadable record is removed and defaults are used. Stores are built
 * record by record and then the MIDlet is restarted over them.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class PreferencesTest {

	/**
	 * A first-layout store: record 1 is the layout number, then eight values in all.
	 */
	static final String[] version1 = { "1", "1.5", "2", "0", "0.25", "28800000", "45000000", "57600000" };

	/**
	 * the MIDlet starts again over a preferences store with these records
	 */
	static void restartover(String... records) throws Exception {
		// The store must exist here, which the first start has ensured, or deleteRecordStore
		// throws.
		RecordStore.deleteRecordStore("HelpDiabPref");
		RecordStore store = RecordStore.openRecordStore("HelpDiabPref", true);
		for (String record : records)
			store.addRecord(record.getBytes(), 0, record.length());
		// Closed so the restarted MIDlet opens the store anew.
		store.closeRecordStore();
		Phone.restart();
	}

	static String[] stored() throws Exception {
		RecordStore store = RecordStore.openRecordStore("HelpDiabPref", false);
		String[] records = new String[store.getNumRecords()];
		// Assumes record ids run from 1 without gaps.
		for (int i = 0; i < records.length; i++)
			records[i] = new String(store.getRecord(i + 1));
		store.closeRecordStore();
		return records;
	}

	@Test
	public void firstStartWritesVersion3AndNextStartReadsItBack() throws Exception {
		Phone.start();
		assertEquals(26, stored().length);
		assertEquals("3", stored()[0]);
		Phone.accept();
		HDProperties.put("Ins_1", Float.parse("2.25", 10));
		HDProperties.close();
		Phone.restart();
		assertEquals("2.25", HDProperties.get("Ins_1").toString());
		// Kolom was never put, so it comes back as written at first start.
		assertEquals(new Integer(2), HDProperties.get("Kolom"));
	}

	@Test
	public void version1And2StoresKeepTheirValuesAndGetDefaultsForTheRest() throws Exception {
		Phone.start();
		Phone.accept();
		restartover(version1);
		assertSame(HelpDiabetes.getitemfromuser, Phone.current());
		assertEquals("1.5", HDProperties.get("Ins_1").toString());
		assertEquals(new Long(28800000), HDProperties.get("OntbijtTime"));
		assertEquals(new Integer(-1), HDProperties.get("Snelheidsfactor"));
		assertTrue(HDProperties.askbeforedelete());
		HDProperties.put("Kolom", new Integer(3));
		HDProperties.close();
		String[] records = stored();
		// Closing rewrites the store in the third layout: 26 records, the layout number now 3 and
		// the old values kept in place.
		assertEquals(26, records.length);
		assertEquals("[3, 1.5, 2, 0, 0.25]", Arrays.toString(Arrays.copyOf(records, 5)));
		// Index 10 is record id 11, which holds Kolom.
		assertEquals("3", records[10]);

		String[] version2 = Arrays.copyOf(version1, 9);
		version2[0] = "2";
		// The ninth record, added in the second layout, holds Snelheidsfactor.
		version2[8] = "5";
		restartover(version2);
		assertSame(HelpDiabetes.getitemfromuser, Phone.current());
		assertEquals(new Integer(5), HDProperties.get("Snelheidsfactor"));
		assertEquals(new Integer(0), HDProperties.get("LetterGrootte"));
		assertEquals(Boolean.FALSE, HDProperties.get("GetItemFromUserkeyboardshown"));
	}

	@Test
	public void damagedStoreIsDeletedAndDefaultsUsed() throws Exception {
		Phone.start();
		Phone.accept();
		// The third record does not parse as a number.
		restartover("3", "1.5", "not a number");
		assertFalse(Arrays.asList(RecordStore.listRecordStores()).contains("HelpDiabPref"));
		assertEquals("0", HDProperties.get("Ins_1").toString());
		assertEquals(Boolean.FALSE, HDProperties.get("touchscreendevice"));
		assertSame(HelpDiabetes.getitemfromuser, Phone.current());
	}
}
