/**
 * The text that the user typed on a screen.
 */
public class SearchString {

	private StringBuffer text = new StringBuffer();

	void append(char ch) {
		text.append(ch);
	}

	void deletelast() {
		if (text.length() > 0)
			text.setLength(text.length() - 1);
	}

	/**
	 * @return true if the name in arr, up to its first comma, starts with the typed text, case aside
	 */
	boolean startof(byte[] arr, int length) {
		// Text longer than the record cannot match; this also keeps reads of arr within length.
		if (text.length() > length)
			return false;
		for (int i = 0; i < text.length(); i++) {
			// Empty text matches any record. Bytes are read unsigned, as chars 0 to 255.
			if (Character.toLowerCase((char) (0xff & arr[i])) != Character.toLowerCase(text.charAt(i)))
				return false;
		}
		return true;
	}

	public String toString() {
		return text.toString();
	}
}
