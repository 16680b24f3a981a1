/**
 * Stand-in for the fixed-point Float class of a floating-point library for CLDC 1.0 phones, which no
 * registry serves. Not java.lang.Float: a value is kept as a long in millionths, or is ERROR. Only what
 * the MIDlet calls is here.
 */
public class Float {

	static final long SCALE = 1000000L;

	public static final Float ZERO = new Float(0L);

	/**
	 * an unknown value; it stays ERROR through Div
	 */
	public static final Float ERROR = new Float(0L, true);

	private long value;
	private boolean error;

	private Float(long value, boolean error) {
		this.value = value;
		this.error = error;
	}

	public Float(long value) {
		this(value * SCALE, false);
	}

	public Float(Float f) {
		this(f.value, f.error);
	}

	/**
	 * Parses digits with an optional sign and fraction, such as "-12.5". Fraction digits beyond
	 * the millionths are dropped.
	 * @throws NumberFormatException when the text is no number
	 */
	public static Float parse(String s, int radix) {
		int i = (s.startsWith("-") || s.startsWith("+")) ? 1 : 0;
		long result = 0, unit = SCALE;
		boolean fraction = false, digits = false;
		for (int j = i; j < s.length(); j++) {
			char ch = s.charAt(j);
			int digit = Character.digit(ch, radix);
			if (ch == '.' && !fraction)
				fraction = true;
			else if (digit < 0)
				throw new NumberFormatException(s);
			else if (fraction) {
				unit /= radix;
				result += digit * unit;
				digits = true;
			} else {
				result = result * radix + digit * SCALE;
				digits = true;
			}
		}
		if (!digits)
			throw new NumberFormatException(s);
		return new Float(s.startsWith("-") ? -result : result, false);
	}

	public Float Div(long divisor) {
		if (error || divisor == 0)
			return ERROR;
		return new Float(value / divisor, false);
	}

	public String toString() {
		if (error)
			return "NaN";
		long abs = Math.abs(value);
		String fraction = Long.toString(SCALE + abs % SCALE).substring(1);
		while (fraction.endsWith("0"))
			fraction = fraction.substring(0, fraction.length() - 1);
		return (value < 0 ? "-" : "") + abs / SCALE + (fraction.length() > 0 ? "." + fraction : "");
	}
}
