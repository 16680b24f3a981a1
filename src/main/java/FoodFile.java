import java.io.InputStream;

import javax.microedition.rms.RecordStore;

/**
 * The food file: opens the record store "foodfile" into HelpDiabetes.foodrs. When the store has no records it is
 * filled from the food table shipped with the MIDlet, one record per line.
 */
public class FoodFile {

	public FoodFile() throws Exception {
		HelpDiabetes.foodrs = RecordStore.openRecordStore("foodfile", true);
		if (HelpDiabetes.foodrs.getNumRecords() == 0) {
			InputStream in = getClass().getResourceAsStream("/foodfile.csv");
			// Each line of the table must fit in maxblength bytes.
			byte[] line = new byte[MyCanvas.maxblength];
			int length = 0, c;
			do {
				c = in.read();
				// End of stream also ends a line, so a last line without newline is still stored.
				if (c == '\n' || c == -1) {
					// Empty lines add no record, so record ids count only the non-empty lines.
					if (length > 0)
						HelpDiabetes.foodrs.addRecord(line, 0, length);
					length = 0;
				} else if (c != '\r')
					line[length++] = (byte) c;
			} while (c != -1);
			in.close();
		}
	}
}
