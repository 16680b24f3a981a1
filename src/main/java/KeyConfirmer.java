import java.util.TimerTask;

/**
 * simple timer task that confirms the pending key entry in GetItemFromUser when the timer expires.
 *
 */
public class KeyConfirmer extends TimerTask {


	GetItemFromUser getitemfromuser;

	public KeyConfirmer(GetItemFromUser getitemfromuser) {
		super();
		this.getitemfromuser = getitemfromuser;
	}

	/**
	 * if entered, this means that the keyboard_entry_waiter_timer is expired
	 */
	public void run() {
		// Runs on the timer's thread, not on the UI event thread.
		getitemfromuser.keyConfirmed();
	}
}
