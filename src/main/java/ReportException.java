import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Reports an error: writes it to the console and, where the caller asks, shows it to the user.
 */
public class ReportException {

	public void Report(String text, Exception e, boolean showuser) {
		System.out.println(text + ": " + e);
		e.printStackTrace();
		// Without showuser, the shown screen stays as it is.
		if (showuser) {
			Display display = HelpDiabetes.midlet.getDisplay();
			Displayable current = display.getCurrent();
			Alert alert = new Alert("Error", text + "\n" + e, null, AlertType.ERROR);
			// FOREVER keeps the alert until the user dismisses it.
			alert.setTimeout(Alert.FOREVER);
			// the alert returns to the screen that was shown
			if (current == null)
				display.setCurrent(alert);
			else
				display.setCurrent(alert, current);
		}
	}
}
