import java.util.TimerTask;

import javax.microedition.lcdui.Displayable;

/**
 * simple timer task that makes the cursor of a canvas blink; the canvas schedules the next one.
 *
 */
public class FlipFlopCursor extends TimerTask {

	Displayable canvas;

	public FlipFlopCursor(Displayable canvas) {
		super();
		this.canvas = canvas;
	}

	/**
	 * Throws ClassCastException if the displayable given is no MyCanvas.
	 */
	public void run() {
		((MyCanvas) canvas).flipflopthecursor();
	}
}
