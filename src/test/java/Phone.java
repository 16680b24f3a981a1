import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

/**
 * Runs HelpDiabetes on MicroEmulator's headless phone, with its record stores in memory.
 */
class Phone {

	/**
	 * a new phone with empty record stores, on which the MIDlet starts for the first time: it returns once the
	 * licence screen is shown
	 */
	static void start() throws Exception {
		// The preferences table is static and would otherwise carry over from the last test in
		// this JVM.
		forgetpreferences();
		// Cleared so the wait below sees the new MIDlet and not the one from the last test.
		HelpDiabetes.midlet = null;
		// With "--rms memory" each start begins with empty record stores.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "HelpDiabetes" });
		// Waits at most 5 s and returns even if the licence is not shown by then.
		for (int i = 0; i < 100 && !(HelpDiabetes.midlet != null
				&& MIDletBridge.getMIDletContext(HelpDiabetes.midlet) != null && current() instanceof InitialScreen); i++)
			Thread.sleep(50);
	}

	/**
	 * the MIDlet starts again on the same phone, with its record stores as they are
	 */
	static void restart() throws Exception {
		// Same MIDlet object and same in-memory stores; only the preferences table is cleared.
		HelpDiabetes.midlet.destroyApp(true);
		forgetpreferences();
		HelpDiabetes.midlet.startApp();
	}

	private static void forgetpreferences() throws Exception {
		Field table = HDProperties.class.getDeclaredField("mHashtable");
		table.setAccessible(true);
		table.set(null, null);
		HDProperties.changed = false;
	}

	/**
	 * runs a task on the phone's event thread, after the events queued before, and waits for it
	 */
	static void onphone(Runnable task) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		HelpDiabetes.midlet.getDisplay().callSerially(() -> {
			task.run();
			done.countDown();
		});
		// Gives up after 2 s, so a task that blocks cannot hang the test.
		done.await(2, TimeUnit.SECONDS);
	}

	/**
	 * the screen shown, once the phone has handled the events queued before
	 */
	static Displayable current() throws InterruptedException {
		// The empty task only waits until the queued events are handled.
		onphone(() -> {});
		return HelpDiabetes.midlet.getDisplay().getCurrent();
	}

	/**
	 * the phone paints the screen shown
	 */
	static void paint() throws InterruptedException {
		onphone(() -> MIDletBridge.getMIDletAccess().getDisplayAccess()
				.paint(Image.createImage(MyCanvas.scrwidth, MyCanvas.scrhght).getGraphics()));
	}

	/**
	 * a tap on the phone's screen
	 */
	static void tap(int x, int y) throws InterruptedException {
		MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
		current();
	}

	/**
	 * the command on a soft key of the phone, null when no soft key shows it
	 */
	static Command softkey(String label) {
		for (Object button : DeviceFactory.getDevice().getSoftButtons()) {
			Command command = ((SoftButton) button).getCommand();
			if (command != null && command.getLabel().equals(label))
				return command;
		}
		return null;
	}

	static void press(String label) throws InterruptedException {
		// With no soft key showing the label, commandAction gets null.
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(softkey(label), current());
	}

	/**
	 * on the licence screen of a first start: the licence scrolled to its end and accepted
	 */
	static GetItemFromUser accept() throws Exception {
		InitialScreen licence = (InitialScreen) current();
		// At most 100 keys; unlike downKeyAloneScrollsTheLicenceToOk, each is preceded by a paint.
		for (int i = 0; i < 100 && softkey("Ok") == null; i++) {
			paint();
			licence.keyPressed(-2);
		}
		press("Ok");
		return HelpDiabetes.getitemfromuser;
	}
}
