import java.util.TimerTask;

/**
 * simple timer task that exits the MIDlet when the timer expires, 20 minutes after a screen was last shown.
 *
 */
public class ExitTimer extends TimerTask {

	/**
	 * The parent is not kept; run only calls exitMIDlet.
	 */
	public ExitTimer(MyCanvas parent) {
		super();
	}

	public void run() {
		// exitMIDlet saves the preferences first
		HelpDiabetes.midlet.exitMIDlet();
	}
}
