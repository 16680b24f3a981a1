import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * <b>HelpDiabetes</b>
 * <p>The main MIDlet. Shows the item selection screen and, on first start, the initial screen with the license agreement.<p>
 * 
 */
public class HelpDiabetes
    extends MIDlet {

	public static GetItemFromUser getitemfromuser;
	
	/**
	 * foodfile, fooddatabase
	 */
	public static RecordStore foodrs=null;
	public static RecordStore foodrs2=null;
	public static RecordStore foodrs3=null;
	public static RecordStore foodrs4=null;
	public static RecordStore foodrs5=null;
	public static RecordStore foodrs6=null;
	public static RecordStore settingsrs=null;
	public static RecordStore selitemsrs=null;
	
	/**
	 * needed as there is code that requires a reference to the midlet
	 */
	public static HelpDiabetes midlet = null;
	
	public static String appname = "HelpDiabetes";

	/**
	 * 
	 * solely to initialize and make global the reference to the HelpDiabetes class
	 *
	 */
	public HelpDiabetes() {
		super();
		initialize();
	}

	/**
	 * initialize needed variables, midlet is initialized in constructor
	 */
	private void initialize() {
		midlet = this;
	}
	
	/**
	 * Returns the display for this MIDlet.
	 * 
	 * @return the display for this MIDlet
	 */
	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	/**
	 * 
	 * To exit the application. Saves the properties and closes the record stores.
	 * 
	 */
	public void exitMIDlet() {
	    // Preferences are saved here only. destroyApp on its own does not write them.
	    HDProperties.close();
		Display display = getDisplay();
		display.setCurrent(null);
		destroyApp(true);
		notifyDestroyed();
	}
	
	public static FoodFile foodfileinst = null;
	
	
	/**
	 * is called to start the midlet
	 */
	public void startApp() {

  	    Display display = Display.getDisplay(this);
  	    // Asking for LetterGrootte is the first property access, so it loads the preferences
  	    // before the font is made.
  	    getitemfromuser = new GetItemFromUser
  	      (
  	          Font.getFont(Font.FACE_SYSTEM , Font.STYLE_PLAIN ,(Integer)HDProperties.get("LetterGrootte"))
  	         ,this
  	      );
  	    display.setCurrent(getitemfromuser);
  	    getitemfromuser.resetflipfloptimer(getitemfromuser);
  	    getitemfromuser.setscrsize();
		
     	try {
     		// The store is opened only to test whether it exists. It is closed again below and
     		// FoodFile is created afterwards.
     		foodrs = RecordStore.openRecordStore("foodfile", false);
     	} catch (RecordStoreFullException e) {
     		e.printStackTrace();
     	} catch (RecordStoreNotFoundException e) {
     		foodrs=null;
         	// On first start the initial screen is shown over the item screen and returns to it
         	// once the user presses Ok.
         	new InitialScreen(Font.getFont(Font.FACE_SYSTEM , Font.STYLE_PLAIN ,(Integer)HDProperties.get("LetterGrootte")),this);
     		}
     	catch (Exception e) {
     		new ReportException().Report("Unexpected error while opening foodfile recordstore in HelpDiabetes.startApp()",e,false);
     	}
     
     	if (foodrs != null) {
     		try {foodrs.closeRecordStore();} catch (Exception e) {};
     		foodrs=null;
     		
     		try {
     			// A failure here leaves foodfileinst null.
     			foodfileinst = new FoodFile();
     		} catch (Exception e) {
     			new ReportException().Report("Exception while creating the foodfile in HelpDiabetes.startApp()",e,true);
     		}
     	}
     		
	}//startApp

	/**
	 * called to pause the application
	 */
	public void pauseApp() {
		Display display = getDisplay();
		display.setCurrent(null);
		
		// While paused, only the selected items store and the deep search are released. The other
		// stores stay open.
		if(selitemsrs!=null) {
			try {
				selitemsrs.closeRecordStore();
			} catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
			finally {
				selitemsrs=null;
			}
		}
		if (GetItemFromUser.deepsearch!=null) GetItemFromUser.deepsearch=null;
	}

	/**
	 * called to close the application, closes all record stores.
	 */
	public void destroyApp(boolean unconditional) {
		closeRS();
	}

	/**
	 * Closes all open record stores, exceptions are ignored.
	 */
	public void closeRS() {
		// Each store has its own try block so that one failing close does not skip the rest. A
		// field is set to null only when its close succeeds.
		try {
			if (foodrs != null)
				foodrs.closeRecordStore();
			foodrs = null;
		} catch (Exception e) {
		}
		try {
			if (foodrs2 != null)
				foodrs2.closeRecordStore();
			foodrs2 = null;
		} catch (Exception e) {
		}
		try {
			if (foodrs3 != null)
				foodrs3.closeRecordStore();
			foodrs3 = null;
		} catch (Exception e) {
		}
		try {
			if (foodrs4 != null)
				foodrs4.closeRecordStore();
			foodrs4 = null;
		} catch (Exception e) {
		}
		try {
			if (foodrs5 != null)
				foodrs5.closeRecordStore();
			foodrs5 = null;
		} catch (Exception e) {
		}
		try {
			if (foodrs6 != null)
				foodrs6.closeRecordStore();
			foodrs6 = null;
		} catch (Exception e) {
		}
		try {
			if (selitemsrs != null)
				selitemsrs.closeRecordStore();
			selitemsrs = null;
		} catch (Exception e) {
		}
		try {
			if (settingsrs != null)
				settingsrs.closeRecordStore();
			settingsrs = null;
		} catch (Exception e) {
		}
	}

}//HelpDiabetes
