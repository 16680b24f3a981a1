/*
 * Keeps the user preferences in a static Hashtable that is filled on the first get or put and
 * stored as one RMS record per value, each holding the value's string form. initialise first puts
 * every default and then overwrites the keys that the store "HelpDiabPref" holds, reading records
 * in a fixed order whose count depends on the version number in record 1. writealltors deletes the
 * store and rewrites all values in that same order under version 3. put sets the shared changed
 * flag, and close calls writealltors only while it is set, so nothing reaches the store unless a
 * value was put or the store was missing at load.
 */
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Loads and saves the user preferences. The preferences are kept in a hashtable and written one by one, as strings,
 * in a fixed order to the RMS record store "HelpDiabPref". The first record holds the version of the stored layout.
 */
public class HDProperties {
	/**
	 * this is the hashtable that holds all the properties. keys are a string, elements are objects.
	 */
	private static Hashtable mHashtable;

	/**
	 * our record store to save the properties
	 */
	static RecordStore proprs = null;

	/**
	 * set when a property has been changed and the properties still need to be written to the record store
	 */
	static boolean changed = false;

	/**
	 * loads or initialises the properties. <p>The record store ID is 'HelpDiabPref'. The first record holds the version,
	 * followed by the insulin values, the meal times and, depending on the version, the other settings.
	 * If the record store does not exist, default values are used and written.
	 */
	private static void initialise() {
		// A non-null table marks the properties as loaded; get and put call initialise only while
		// it is null.
		mHashtable = new Hashtable();
		// Every key a store does not give keeps its default.
		putdefaults();

		// Used in order to retrieve all records from the record store and put
		// them into mHashtable
		int aux_counter = 1;
		byte[] data;

		try {
			// Opened without create, so a missing store raises RecordStoreNotFoundException and
			// takes the branch that writes the defaults.
			proprs = RecordStore.openRecordStore("HelpDiabPref", false);

			// Record IDs are read from 1 upwards and each read moves aux_counter on, so the read
			// order must match the write order in writealltors exactly. A layout-3 store has 26
			// records: the version, four Ins values, three times, Snelheidsfactor, LetterGrootte,
			// Kolom, ten keyboard flags and five other flags.
			data = proprs.getRecord(aux_counter++);
			// The version decides how many records follow: a version of 1 or less stops after
			// record 8, 2 adds Snelheidsfactor as record 9, and anything above 2 reads through
			// record 26.
			int version = Integer.parseInt(new String(data));

			data = proprs.getRecord(aux_counter++);
			// The Ins values are parsed by Float.parse with base 10 and stored as that class's
			// objects, which is the type writealltors casts them back to.
			mHashtable.put("Ins_1", Float.parse(new String(data), 10));

			data = proprs.getRecord(aux_counter++);
			mHashtable.put("Ins_2", Float.parse(new String(data), 10));

			data = proprs.getRecord(aux_counter++);
			mHashtable.put("Ins_3", Float.parse(new String(data), 10));

			data = proprs.getRecord(aux_counter++);
			mHashtable.put("Ins_4", Float.parse(new String(data), 10));

			data = proprs.getRecord(aux_counter++);
			// Times are stored as decimal Long strings; a non-numeric record throws
			// NumberFormatException and sends the whole load to the generic catch.
			mHashtable.put("OntbijtTime", new Long(Long.parseLong(new String(data))));

			data = proprs.getRecord(aux_counter++);
			mHashtable.put("MiddagmaalTime", new Long(Long.parseLong(new String(data))));

			data = proprs.getRecord(aux_counter++);
			mHashtable.put("VieruurtjeTime", new Long(Long.parseLong(new String(data))));

			if (version > 1) {
				data = proprs.getRecord(aux_counter++);
				mHashtable.put("Snelheidsfactor", new Integer(Integer.parseInt(new String(data))));

				if (version > 2) {
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("LetterGrootte", new Integer(Integer.parseInt(new String(data))));

					data = proprs.getRecord(aux_counter++);
					mHashtable.put("Kolom", new Integer(Integer.parseInt(new String(data))));

					data = proprs.getRecord(aux_counter++);
					// A flag is true only when the record is exactly "true", the form
					// Boolean.toString writes; any other text reads as false.
					mHashtable.put("AddItemsmallkeyboard", new Boolean((new String(data)).equals("true")));
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("DeepSearchsmallkeyboard", new Boolean((new String(data)).equals("true")));
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("GetItemFromUsersmallkeyboard", new Boolean((new String(data)).equals("true")));
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("InitialScreensmallkeyboard", new Boolean((new String(data)).equals("true")));
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("ReadItemListsmallkeyboard", new Boolean((new String(data)).equals("true")));

					data = proprs.getRecord(aux_counter++);
					mHashtable.put("AddItemkeyboardshown", new Boolean((new String(data)).equals("true")));
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("DeepSearchkeyboardshown", new Boolean((new String(data)).equals("true")));
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("GetItemFromUserkeyboardshown", new Boolean((new String(data)).equals("true")));
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("InitialScreenkeyboardshown", new Boolean((new String(data)).equals("true")));
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("ReadItemListkeyboardshown", new Boolean((new String(data)).equals("true")));

					data = proprs.getRecord(aux_counter++);
					mHashtable.put("touchscreendevice", new Boolean((new String(data)).equals("true")));
					
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("veryslowdevice", new Boolean((new String(data)).equals("true")));

					data = proprs.getRecord(aux_counter++);
					mHashtable.put("neverdelete", new Boolean((new String(data)).equals("true")));
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("askbeforedelete", new Boolean((new String(data)).equals("true")));
					data = proprs.getRecord(aux_counter++);
					mHashtable.put("questionalreadyasked", new Boolean((new String(data)).equals("true")));
				} else {
					// For a layout older than 3, the keys not read keep their defaults; close
					// rewrites the store in layout 3 only if changed is already set, otherwise the
					// older store stays as it is.
					close();
				}
			} else {
				close();
			}
		} catch (RecordStoreNotFoundException e) {
			// A missing store is treated as a change so that close writes all defaults, which
			// creates the store with version 3; writealltors sets proprs back to null, so the
			// finally block skips its close.
			changed = true;
			close();
		} catch (Exception e) {
			// Any other failure, such as a record that does not parse or a record ID past the end
			// of the store, deletes the store, so a later start finds no store and writes
			// defaults.
			try {
				// Wrapped because proprs is null when opening the store itself failed.
				proprs.closeRecordStore();
			} catch (Exception ex) {
			}
			try {
				RecordStore.deleteRecordStore("HelpDiabPref");
			} catch (Exception ex2) {
			}
			proprs = null;
			new ReportException().Report("exception in Properties.load", e, true);
			// the values read before the damaged record are dropped too
			putdefaults();
		} finally {
			// Reached on every path; proprs is non-null only when the store was opened and not
			// already closed and cleared by writealltors or the generic catch.
			if (proprs != null)
				try {
					proprs.closeRecordStore();
				} catch (Exception e) {
				}
		}
	}

	/**
	 * puts the default of every property in the table
	 */
	private static void putdefaults() {
		// Every key that initialise reads and writealltors writes gets a default here, so the
		// casts in writealltors find a value of the expected type for each key.
		mHashtable.put("Ins_1", Float.ZERO);
		mHashtable.put("Ins_2", Float.ZERO);
		mHashtable.put("Ins_3", Float.ZERO);
		mHashtable.put("Ins_4", Float.ZERO);
		mHashtable.put("OntbijtTime", new Long(32400000));
		mHashtable.put("MiddagmaalTime", new Long(50400000));
		mHashtable.put("VieruurtjeTime", new Long(61200000));
		mHashtable.put("Snelheidsfactor", new Integer(-1));
		mHashtable.put("LetterGrootte", new Integer(0));
		mHashtable.put("Kolom", new Integer(2));
		mHashtable.put("AddItemsmallkeyboard", new Boolean(true));
		mHashtable.put("DeepSearchsmallkeyboard", new Boolean(true));
		mHashtable.put("GetItemFromUsersmallkeyboard", new Boolean(true));
		mHashtable.put("InitialScreensmallkeyboard", new Boolean(true));
		mHashtable.put("ReadItemListsmallkeyboard", new Boolean(true));
		mHashtable.put("AddItemkeyboardshown", new Boolean(false));
		mHashtable.put("DeepSearchkeyboardshown", new Boolean(false));
		mHashtable.put("GetItemFromUserkeyboardshown", new Boolean(false));
		mHashtable.put("InitialScreenkeyboardshown", new Boolean(false));
		mHashtable.put("ReadItemListkeyboardshown", new Boolean(false));
		mHashtable.put("touchscreendevice", new Boolean(false));
		mHashtable.put("veryslowdevice", new Boolean(false));

		mHashtable.put("neverdelete", new Boolean(false));
		mHashtable.put("askbeforedelete", new Boolean(true));
		mHashtable.put("questionalreadyasked", new Boolean(false));
	}

	/**
	 * writes the properties to the record store, if any of them has changed.
	 */
	public static void close() {
		// changed is set by put and by a missing store at load, and cleared only after a
		// successful writealltors, so a failed write is tried again by a later close.
		if (changed)
			writealltors();
	}

	/**
	 * Rewrites the whole store: the old store is closed and deleted so that record IDs in the new
	 * one start again at 1, then every value is added in the order initialise reads them. Each
	 * value must have the type its cast expects, because only RecordStoreException is caught here.
	 */
	public static void writealltors() {
		try {
			// Both steps ignore failures, as the store may be closed already, proprs may be null,
			// or the store may not exist yet.
			proprs.closeRecordStore();
		} catch (Exception e) {
		}
		try {
			RecordStore.deleteRecordStore("HelpDiabPref");
		} catch (Exception e) {
		}
		try {
			proprs = RecordStore.openRecordStore("HelpDiabPref", true);

			// Adding a key means writing it here, reading it at the same position in initialise,
			// giving it a default in putdefaults, and raising this version together with the
			// version checks there.
			byte[] data = "3".getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Float) mHashtable.get("Ins_1")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Float) mHashtable.get("Ins_2")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Float) mHashtable.get("Ins_3")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Float) mHashtable.get("Ins_4")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Long) mHashtable.get("OntbijtTime")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Long) mHashtable.get("MiddagmaalTime")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Long) mHashtable.get("VieruurtjeTime")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Integer) mHashtable.get("Snelheidsfactor")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Integer) mHashtable.get("LetterGrootte")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Integer) mHashtable.get("Kolom")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Boolean) mHashtable.get("AddItemsmallkeyboard")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);
			data = ((Boolean) mHashtable.get("DeepSearchsmallkeyboard")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);
			data = ((Boolean) mHashtable.get("GetItemFromUsersmallkeyboard")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);
			data = ((Boolean) mHashtable.get("InitialScreensmallkeyboard")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);
			data = ((Boolean) mHashtable.get("ReadItemListsmallkeyboard")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Boolean) mHashtable.get("AddItemkeyboardshown")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);
			data = ((Boolean) mHashtable.get("DeepSearchkeyboardshown")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);
			data = ((Boolean) mHashtable.get("GetItemFromUserkeyboardshown")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);
			data = ((Boolean) mHashtable.get("InitialScreenkeyboardshown")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);
			data = ((Boolean) mHashtable.get("ReadItemListkeyboardshown")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Boolean) mHashtable.get("touchscreendevice")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			data = ((Boolean) mHashtable.get("veryslowdevice")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);
			
			data = ((Boolean) mHashtable.get("neverdelete")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);
			data = ((Boolean) mHashtable.get("askbeforedelete")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);
			data = ((Boolean) mHashtable.get("questionalreadyasked")).toString().getBytes();
			proprs.addRecord(data, 0, data.length);

			// changed is cleared only after the last record is added, so a write that fails part
			// way stays pending.
			proprs.closeRecordStore();
			proprs = null;
			changed = false;
		} catch (RecordStoreException e) {
			// On failure the store is closed and the error is reported; changed stays set, and the
			// store may hold only the records added before the failure.
			try {
				proprs.closeRecordStore();
			} catch (Exception ex) {
			}
			(new ReportException()).Report("Exception in HDProperties.writealltors", e, true);
		}
	}

	/**
	 * Loads the table on first use; returns null for a key that was never put and has no default.
	 */
	public static Object get(String key) {
		if (mHashtable == null)
			initialise();
		return mHashtable.get(key);
	}

	/**
	 * Any key is accepted, but only the keys listed in writealltors reach the store; setting
	 * changed makes close rewrite the whole store.
	 */
	public static void put(String key, Object element) {
		if (mHashtable == null)
			initialise();
		mHashtable.put(key, element);
		changed = true;
	}
	
	/**
	 * These getters read the table directly without calling initialise, so get or put must have
	 * run first; the cast unboxes the stored Boolean.
	 */
	public static boolean neverdelete() {
		return (Boolean) mHashtable.get("neverdelete");
	}

	public static boolean askbeforedelete() {
		return (Boolean) mHashtable.get("askbeforedelete");
	}

	public static boolean questionalreadyasked() {
		return (Boolean) mHashtable.get("questionalreadyasked");
	}

	/**
	 * Goes through put so that the change marks the table for writing at close.
	 */
	public static void setquestionalreadyasked(boolean value) {
		put("questionalreadyasked", new Boolean(value));
	}

	public static void setneverdelete(boolean value) {
		put("neverdelete", new Boolean(value));
	}

	public static void setaskbeforedelete(boolean value) {
		put("askbeforedelete", new Boolean(value));
	}

}
