/*
 * Provides a shared base for the program's screens, which draw comma-separated records from a
 * shared byte buffer and can overlay an on-screen keyboard or a strip of scroll arrows in the
 * lower-right corner on touch screens. paintstring draws one field of a record with optional
 * inverted highlight and word wrap, moving the x/y pen as it goes. The buffer b, its length
 * blength, the screen size, the timers and the keyboard images are static, so every screen shares
 * them. getfirstcomma must run before getnextcomma, because both keep their position in the static
 * temp1. Each subclass's GetClassName() is the prefix of the keys under which keyboard visibility
 * and size are stored in HDProperties.
 */
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class MyCanvas extends Canvas {

	/**
	 * Drawing pen: paintstring moves x and y along as it draws, and newline and printcursor read
	 * them, so callers set them before painting.
	 */
	int y=0,x=0;
	Font userfont;
	/**
	 * Filled in by setscrsize; while scrwidth is 0, paintstring draws nothing.
	 */
	static int scrwidth,scrhght;
	int fonthght;

	private static Image LargeKeyboardImage;
	private static Image SmallKeyboardImage;

	private static Image SmallScrollKeyboardImage;
	private static Image LargeScrollKeyboardImage;

	static boolean touchscreendevice; 

	boolean keyboardshown,smallkeyboard;
	/**
	 * Default sizes; the constructor replaces each one with the app property of the same name when
	 * it is present.
	 */
	static int smallkeyboardwidth=140;
	static int smallkeyboardheight=144;
	static int largekeyboardwidth=280;
	static int largekeyboardheight=287;

	static int smallscrollkeyboardwidth=33;
	static int smallscrollkeyboardheight=71;
	static int largescrollkeyboardwidth=66;
	static int largescrollkeyboardheight=139;

	/**
	 * Extra key codes for the virtual keyboard's buttons; getGameAction turns UP through FIRE into
	 * game actions.
	 */
	static final int Key_code_Change_size=5010;
	static final int Key_code_Close=5011;
	static final int Key_code_UP=5012;
	static final int Key_code_DOWN=5013;
	static final int Key_code_LEFT=5014;
	static final int Key_code_RIGHT=5015;
	static final int Key_code_FIRE=5016;

	/**
	 * Symbols for the keys on the keyboard
	 */
	static final int[][] keycodes = {
		{ KEY_NUM1, KEY_NUM2, KEY_NUM3, Key_code_UP },
		{ KEY_NUM4, KEY_NUM5, KEY_NUM6, Key_code_DOWN },
		{ KEY_NUM7, KEY_NUM8, KEY_NUM9, MyCanvas.CLEAR_KEY },
		{ Key_code_Change_size, KEY_NUM0, Key_code_FIRE, Key_code_Close }
	};
	
	/**
	 * While true, a tap outside the scroll arrows can bring the keyboard back.
	 */
	boolean keyboardneeded;
	protected boolean ShowCursor;
	public static boolean veryslowdevice=false;
	public static boolean repaintcompletely; 

	private static Timer flipflopTimer; 
	SearchString enteredstring; 
	/**
	 * One buffer shared by all screens and created only once; blength counts its valid bytes.
	 */
	protected static byte[] b;
	public static final int maxblength=500; 
	static int blength;
	static final int BACK_KEY=-11;    
	static final int CLEAR_KEY=-8;

	static HelpDiabetes midlet;
	Displayable curdisp;  
	/**
	 * Static scratch values; temp1 is also the point getnextcomma resumes from, so a paintstring
	 * call between comma scans changes where the next scan starts.
	 */
	static int linewidth, temp1;
	static char ch;
	static Timer exittimer;

	final static char[] charorder = {};
	private boolean scrollbarhit = false;
	
	int unit;
	/**
	 * CalculateAmounts_in_b overwrites slot 8 with the raw unit text of the parsed record.
	 */
	public static String[] units = {"Not used","","","","","","","","none","","","","stuks","teentje","","","10 gram","100 gram","","","35 gram","","",""};
	int std_amnt;
	/**
	 * After CalculateAmounts_in_b these hold the record's values divided by std_amnt.
	 */
	Float eiwit;
	Float kcal;
	Float koolh;
	Float vet;
	Float weight_of_one_unit;
	private String fullscreenmode;
	boolean virtual_keyboard_used;
	

	public MyCanvas(Font userfont,HelpDiabetes midlet) {
		super();
		this.userfont=userfont;
		this.midlet=midlet;
		fonthght=userfont.getHeight();
		ShowCursor=false;
		enteredstring = new SearchString();
		keyboardneeded=true;

		// Expects Boolean values under these keys; the two keyboard flags are stored per subclass
		// name.
		keyboardshown=((Boolean)HDProperties.get(GetClassName()+"keyboardshown")).booleanValue();
		smallkeyboard=((Boolean)HDProperties.get(GetClassName()+"smallkeyboard")).booleanValue();
		touchscreendevice=((Boolean)HDProperties.get("touchscreendevice")).booleanValue();

		String value;
		// Each app property that is present replaces the built-in size; Integer.parseInt throws
		// NumberFormatException on text that is not a number.
		value = midlet.getAppProperty("smallkeyboardheight");
		if (value!=null)
			smallkeyboardheight=Integer.parseInt(value);

		value = midlet.getAppProperty("smallkeyboardwidth");
		if (value!=null)
			smallkeyboardwidth=Integer.parseInt(value);

		value = midlet.getAppProperty("largekeyboardwidth");
		if (value!=null)
			largekeyboardwidth=Integer.parseInt(value);

		value = midlet.getAppProperty("largekeyboardheight");
		if (value!=null)
			largekeyboardheight=Integer.parseInt(value);

		value = midlet.getAppProperty("smallscrollkeyboardwidth");
		if (value!=null)
			smallscrollkeyboardwidth=Integer.parseInt(value);

		value = midlet.getAppProperty("smallscrollkeyboardheight");
		if (value!=null)
			smallscrollkeyboardheight=Integer.parseInt(value);

		value = midlet.getAppProperty("largescrollkeyboardwidth");
		if (value!=null)
			largescrollkeyboardwidth=Integer.parseInt(value);

		value = midlet.getAppProperty("largescrollkeyboardheight");
		if (value!=null)
			largescrollkeyboardheight=Integer.parseInt(value);

		resetexittimer(this);  

		// Only the first screen built allocates the buffer; later screens see the same contents.
		if (b==null)
		{
			b=new byte[maxblength];
			blength=0;
		}
		
		fullscreenmode = HelpDiabetes.midlet.getAppProperty("fullscreenmode");
		if (fullscreenmode != null) {
			// Full screen is used only when the property is exactly "true".
			if (fullscreenmode.equals("true")) {
				setFullScreenMode(true);
			} else {
				setFullScreenMode(false);
			}
		} else {
			setFullScreenMode(false);
		}
	}

	void flipflopthecursor() 
	{ 
		flipflopthecursor(false);
	} 
	
	/**
	 * Toggles the cursor, then always asks for a repaint and re-arms the one-shot blink timer;
	 * completely reaches paint code through repaintcompletely.
	 */
	void flipflopthecursor(boolean completely) 
	{ 
		if (ShowCursor)
			ShowCursor=false;
		else
			ShowCursor=true;
			MyCanvas.repaintcompletely=completely;
			repaint(); 
			resetflipfloptimer(this);
		}

		boolean paintstring(byte[] arr,boolean selected,Graphics g,Font font)
		{
		    return paintstring(arr,arr.length,selected,g,font,false);
			
		}
		
		boolean paintstring(byte[] arr,int length,boolean selected,Graphics g,Font font)
		{
		    return paintstring(arr,length,selected,g,font,false);
			
		}

			/**
			 * Draws bytes as 0-255 chars until length or the first comma, with '|' shown as ',';
			 * returns whether another text row still fits below y.
			 */
			boolean paintstring(byte[] arr,int length,boolean selected,Graphics g,Font font,boolean wrap)
		{
			
			if (length==0 | scrwidth==0)
				return true;
			
			g.setFont(font);
			
			g.setColor(0,0,0);


			// First pass measures the same characters and fills black bars row by row; the text is
			// then drawn in white over them.
			if (selected) 
			{
				int tempx=x,tempy=y;
				linewidth=x;

				for (temp1=0;temp1<length;) 
				{
					/* nasty bugfix */
					ch=(char)(0xff & arr[temp1]);
					if (ch=='|')
						ch=',';
					/* end of nasty bugfix */
					linewidth+=font.charWidth(ch);
					if ( (char)(0xff & arr[temp1]) == ',') 
					{
						break;
					}
                    
					// When a character passes the right edge, the current row's bar is filled
					// including it and measuring restarts at x 0 on the next row.
					if (linewidth>scrwidth) 
					{
						g.fillRect(tempx,tempy,linewidth-tempx,fonthght);
						linewidth=font.charWidth(ch);
						tempx=0;tempy+=fonthght;
					}
					temp1++; 
				}
				g.fillRect(tempx,tempy,linewidth-tempx,fonthght);
				g.setColor(255,255,255);
			}

			linewidth=x;  
			for (temp1=0;temp1<length;temp1++) 
			{
				// Word wrap, only when not selected: at a space, the space plus the following word
				// is measured; with x=80, a 4-pixel space, a 20-pixel word and scrwidth 100,
				// 104>100, so the space is skipped and drawing goes on at the next row.
				if (!selected && wrap && (char)(0xff & arr[temp1]) == ' ') {
				    if(x>0) {
    				    int wwidth = font.charWidth(' ');
    				    int wcnt = 1;
    				    while (temp1+wcnt<length && (char)(0xff & arr[temp1+wcnt]) != ' ') {
    				       wwidth+=font.charWidth((char)(0xff & arr[temp1+wcnt]));
    				       wcnt++;
    				    }
    				    if(x+wwidth>scrwidth && temp1+1<length) {
    				        temp1++;
        					x=0;linewidth=0;y+=fonthght;
    				    }
				    }
				}
				if ( (char)(0xff & arr[temp1]) == ',')
					break;
                /* nasty bugfix */
                ch=(char)(0xff & arr[temp1]);
                if (ch=='|')
                    ch=',';
				/* end of nasty bugfix */
				linewidth +=font.charWidth(ch);
				// Character-level wrap, for a single character that does not fit.
				if (linewidth>scrwidth) 
				{
					y+=fonthght;
					linewidth=font.charWidth(ch);
					x=0;
				}
				g.drawChar(ch,x,y,Graphics.TOP|Graphics.LEFT);
				x=linewidth;
			}
			if ((y+fonthght)<scrhght)
			    return true;
			else
			    return false;
		}

		void setscrsize()
		{
			// Blocks the calling thread, polling every 400 ms, until some displayable is current.
			while (midlet.getDisplay().getCurrent() == null) {
				try {
					Thread.sleep(400);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			scrhght = midlet.getDisplay().getCurrent().getHeight();
			scrwidth = midlet.getDisplay().getCurrent().getWidth();

		}


		/**
		 * Returns the index of the first comma in b[0..blength), or -1, and stores it in temp1 so
		 * getnextcomma continues from there.
		 */
		int getfirstcomma()
		{
			temp1=-1;
			try {
				for (int i=0;i<blength;i++)
				{
					if ((char)(0xff & b[i]) == ',' )
					{
						temp1=i;
						break;
					}
				}

			} catch (Exception e) {

			} catch (Throwable e) {

			}
			return temp1;
		}

		int getnextcomma()
		{
			// Searches from one past the last result; after a -1, temp1 becomes 0, so the next
			// call starts again at the beginning of b.
			temp1++;
			int startIndex = temp1;
			temp1=-1;
			try {
				for (int i=startIndex;i<blength;i++)
				{
					if ((char)(0xff & b[i]) == ',' )
					{
						temp1=i;
						break;
					}
				}

			} catch (Exception e) {
			} catch (Throwable e) {
			}
			return temp1;

		}

		void printcursor(Graphics g)
		{
				if (ShowCursor)
					g.drawLine(x+1,y,x+1,y+fonthght);
		}

		/**
		 * Replaces any pending exit timer with a new one firing ExitTimer 20 minutes later;
		 * synchronized because the timer is shared by all screens.
		 */
		static synchronized void resetexittimer(MyCanvas parent)
		{
			if (exittimer!=null) 
			{
				exittimer.cancel();
				exittimer=null;
			}
			exittimer = new Timer();
			exittimer.schedule(new ExitTimer(parent), 20*60*1000); // 20 minutes from now
		}

		/**
		 * Each time this screen becomes visible, both the exit countdown and the cursor blink
		 * start over.
		 */
		protected void showNotify() 
		{
			resetexittimer(this);
			resetflipfloptimer(this);
		} 

		void newline(int extra) 
		{ 
			  x=0; 
			  y+=fonthght+extra; 
		  } 

		public static synchronized void resetflipfloptimer(Displayable canvas)
		{
			// Schedules a single FlipFlopCursor run 500 ms later; flipflopthecursor calls this
			// again after each toggle.
			cancelflipfloptimer();
			flipflopTimer = new Timer();
			flipflopTimer.schedule(new FlipFlopCursor(canvas), 500); //each 500 mseconds 
		}

		public static synchronized void cancelflipfloptimer() {
			if (flipflopTimer!=null) 
			{
				flipflopTimer.cancel();
				flipflopTimer=null;
			}
		}

		/**
		 * Only on touch screens: draws the shown keyboard over a white box anchored to the
		 * bottom-right corner; if it is hidden or its image failed to load, the scroll arrows are
		 * drawn instead.
		 */
		protected void paintkeyboard(Graphics g)
		{
			if (touchscreendevice)
			{
				createthekeyboards();
				if (keyboardshown)
				{
					if (smallkeyboard && SmallKeyboardImage!=null)
					{
						g.setColor(255,255,255);
						g.fillRect(scrwidth-smallkeyboardwidth-1,scrhght-smallkeyboardheight-1,smallkeyboardwidth-1,smallkeyboardheight-1);
						g.drawImage(SmallKeyboardImage,scrwidth-smallkeyboardwidth-1,scrhght-smallkeyboardheight-1,Graphics.TOP|Graphics.LEFT);
					}
					else if (!smallkeyboard && LargeKeyboardImage!=null)
					{
						g.setColor(255,255,255);
						g.fillRect(scrwidth-largekeyboardwidth-1,scrhght-largekeyboardheight-1,largekeyboardwidth-1,largekeyboardheight-1);
						if (LargeKeyboardImage!=null)
							g.drawImage(LargeKeyboardImage,scrwidth-largekeyboardwidth-1,scrhght-largekeyboardheight-1,Graphics.TOP|Graphics.LEFT);
					}
					else
					{
						drawthesmallkeyboard(g);
					}

				}
				else
				{
					drawthesmallkeyboard(g);				
				}
			}
		}

		protected void pointerPressed(int x, int y) {
			int column=-1;
			int row=5;
			int tempx;
			int tempy;
			virtual_keyboard_used = false;
			repaintcompletely = true;
			createthekeyboards();

			// The first tap on a device not yet known as a touch screen only records that fact,
			// possibly reopens the keyboard, and is otherwise ignored.
			if (!touchscreendevice)
			{
				touchscreendevice=true;
				virtual_keyboard_used = true;
				HDProperties.put("touchscreendevice",new Boolean(true));
				// After the first click make again a keyboard visible 
				if (keyboardneeded)
				{
					keyboardshown=true;
					HDProperties.put(GetClassName()+"keyboardshown",new Boolean(true));
				}
				repaint();
				return;
			}

			// Keyboard hit test: the tap offset from the keyboard's top-left is divided by a
			// quarter of its size to get a cell of keycodes. Small keyboard 140x144 on 240x320:
			// origin (99,175); a tap at (170,300) gives 71/35=2 and 125/36=3, so keycodes[3][2],
			// FIRE. Negative offsets stay negative and fail the range check.
			if (keyboardshown && ( (smallkeyboard && SmallKeyboardImage!=null) || (!smallkeyboard && LargeKeyboardImage!=null) ) )
			{
				if (smallkeyboard )
				{
					if (SmallKeyboardImage!=null)
					{
						if ( (tempx=x-(scrwidth-smallkeyboardwidth-1))>=0)
							tempx/=smallkeyboardwidth/4;
						if ( (tempy=y-(scrhght-smallkeyboardheight-1))>=0)
							tempy/=smallkeyboardheight/4;       	

						column=tempx;
						row=tempy;
					}
				}
				else
				{
					if (LargeKeyboardImage!=null)
					{
						if ( (tempx=x-(scrwidth-largekeyboardwidth-1))>=0)
							tempx/=largekeyboardwidth/4;
						if ( (tempy=y-(scrhght-largekeyboardheight-1))>=0)
							tempy/=largekeyboardheight/4;       

						column=tempx;
						row=tempy;
					}
				}

				if (column>-1 && column<4 && row>-1 && row<4)
				{
					switch(keycodes[row][column])
					{
					case Key_code_Change_size: 
						virtual_keyboard_used = true;
						if (smallkeyboard)
						{
							// Switching to the large keyboard is allowed only if it leaves at
							// least two text rows free; shrinking is always allowed.
							if ( largekeyboardheight< (scrhght-fonthght-fonthght))
							{
								smallkeyboard=false;
								HDProperties.put(GetClassName()+"smallkeyboard",new Boolean(smallkeyboard));
							}
						}
						else
						{
							smallkeyboard=true;
							HDProperties.put(GetClassName()+"smallkeyboard",new Boolean(smallkeyboard));
						}
						repaint();
						break;
					case Key_code_Close:
						virtual_keyboard_used = true;
						keyboardshown=false;
						HDProperties.put(GetClassName()+"keyboardshown",new Boolean(false));
						repaint();
						break;
					// Every other cell is passed to keyPressed as if it were a hardware key.
					default:            
						virtual_keyboard_used = true;
						keyPressed(keycodes[row][column]);
					}
				}

			}
			else
			{
				// Scroll strip: one column and two rows, with row 0 for UP and row 1 for DOWN.
				// Large strip 66x139 on 240x320: origin (173,180); a tap at (200,200) gives
				// 27/66=0 and 20/69=0, so UP. Its size follows the GetItemFromUser screen's flag.
				if (HelpDiabetes.getitemfromuser.smallkeyboard)
				{
					if ( (tempx=x-(scrwidth-smallscrollkeyboardwidth-1))>=0)
						tempx/=smallscrollkeyboardwidth;
					if ( (tempy=y-(scrhght-smallscrollkeyboardheight-1))>=0)
						tempy/=smallscrollkeyboardheight/2;       	

					column=tempx;
					row=tempy;
				}
				else
				{
					if ( (tempx=x-(scrwidth-largescrollkeyboardwidth-1))>=0)
						tempx/=largescrollkeyboardwidth;
					if ( (tempy=y-(scrhght-largescrollkeyboardheight-1))>=0)
						tempy/=largescrollkeyboardheight/2;       

					column=tempx;
					row=tempy;
				}

				if (column==0 && row==0)
				{
					virtual_keyboard_used = true;
					keyPressed(Key_code_UP);
				}
				else if (column==0 && row==1)
				{
					virtual_keyboard_used = true;
					keyPressed(Key_code_DOWN);
				}
				else if (keyboardneeded)
				{
					// On the GetItemFromUser screen only a tap inside the hidden keyboard's area
					// reopens it; other screens reopen it on any such tap.
					if (GetClassName().equals("GetItemFromUser"))
					{    
						if (smallkeyboard && SmallKeyboardImage!=null)
						{
							if ( (x>(scrwidth-smallkeyboardwidth-1)) && (y>(scrhght-smallkeyboardheight-1)))
							{
								keyboardshown=true;
								HDProperties.put(GetClassName()+"keyboardshown",new Boolean(true));
								virtual_keyboard_used = true;
								return;
							}
						}
						else if (!smallkeyboard && LargeKeyboardImage!=null)
						{
							if ( (x>(scrwidth-largekeyboardwidth-1)) && (y>(scrhght-largekeyboardheight-1)))
							{
								keyboardshown=true;
								HDProperties.put(GetClassName()+"keyboardshown",new Boolean(true));
								virtual_keyboard_used = true;
								return;
							}
						}
						virtual_keyboard_used = false;
					}
					else
					{
						keyboardshown=true;
						HDProperties.put(GetClassName()+"keyboardshown",new Boolean(true));
					}

				}

			}
			return;
		}

		abstract String GetClassName();


		/**
		 * Translates the virtual keyboard key codes to game actions;
		 * other key codes are handled by the default implementation.
		 * @param keyCode the key code to be translated.
		 * @return the game action.
		 */

		public int getGameAction(int keyCode) {
			// Virtual key codes map to game actions here, so subclasses can read them the same way
			// as hardware keys; other codes go to the default mapping.
			switch (keyCode) {
			case Key_code_UP:
				return UP;
			case Key_code_DOWN:
				return DOWN;
			case Key_code_LEFT:
				return LEFT;
			case Key_code_RIGHT:
				return RIGHT;
			case Key_code_FIRE:
				return FIRE;
			}
			return super.getGameAction(keyCode);
		}

		/**
		 * Reads a record from b. After the first comma, each unit takes six fields: unit, standard
		 * amount, kcal, eiwit, koolh, vet; amnt counts units from 1. The loop skips six commas per
		 * earlier unit. With "x,8,100,52,0.3,14,0.2" and amnt 1: unit 8, std_amnt 100, kcal
		 * 52/100.
		 */
		void CalculateAmounts_in_b(int amnt) {
			weight_of_one_unit = new Float(1L);
			int oldi = getfirstcomma(),newi;

			// skip to the requested unit; each unit entry spans six fields
			for (int i=1;i<amnt;i++)
			{
				getnextcomma();
				getnextcomma();
				getnextcomma();
				getnextcomma();
				getnextcomma();
				oldi=getnextcomma();
			}
			newi=getnextcomma();
			units[8]=new String(b,oldi+1,newi-oldi-1);
			try {
				// Unit text that is not a number sets unit to 8; text such as "stuks=50" also sets
				// weight_of_one_unit to the part after "=".
				unit=Integer.parseInt(units[8]);
			} catch (NumberFormatException e) {
				unit=8;
			}
			if (units[8].indexOf("=")>-1)
				weight_of_one_unit=Float.parse(units[8].substring(units[8].indexOf("=")+1),10);
			oldi=newi;
			newi=getnextcomma();
			// An empty field gives a standard amount of 1 and Float.ERROR for the nutrient values.
			if (newi>oldi+1)
				std_amnt=Integer.parseInt(new String(b,oldi+1,newi-oldi-1));
			else
				std_amnt=1;

			oldi=newi;
			newi=getnextcomma();
			if (newi>oldi+1)
				kcal=Float.parse(new String(b,oldi+1,newi-oldi-1),10);
			else
				kcal=new Float(Float.ERROR);

			oldi=newi;
			newi=getnextcomma();
			if (newi>oldi+1)
				eiwit=Float.parse(new String(b,oldi+1,newi-oldi-1),10);
			else
				eiwit=new Float(Float.ERROR);

			oldi=newi;
			newi=getnextcomma();
			if (newi>oldi+1)
				koolh=Float.parse(new String(b,oldi+1,newi-oldi-1),10);
			else
				koolh=new Float(Float.ERROR);

			oldi=newi;
			newi=getnextcomma();
			// The last field has no comma after it, so it ends at blength.
			if (newi<0)
				newi=blength;

			if (newi>oldi+1)
				vet=Float.parse(new String(b,oldi+1,newi-oldi-1),10);
			else
				vet=new Float(Float.ERROR);

			kcal=kcal.Div(std_amnt);
			eiwit=eiwit.Div(std_amnt);
			koolh=koolh.Div(std_amnt);
			vet=vet.Div(std_amnt);

		}

		/**
		 * Loads each keyboard image once; a failed load leaves it null, so the next call tries
		 * again.
		 */
		void createthekeyboards()
		{
			if (SmallKeyboardImage==null)
			{
				try {
					SmallKeyboardImage=Image.createImage("/icons/keyboardsmall.png");
				} catch (IOException e) {
					SmallKeyboardImage=null;
				}
			}

			if (LargeKeyboardImage==null)
			{
				try {
					LargeKeyboardImage=Image.createImage("/icons/keyboardlarge.png");
				} catch (IOException e) {
					LargeKeyboardImage=null;
				}
			}
		}

		/**
		 * Draws the scroll arrows over a white box, sized by the GetItemFromUser screen's flag;
		 * the box is drawn even when the image could not be loaded.
		 */
		void drawthesmallkeyboard(Graphics g)
		{
			if ( HelpDiabetes.getitemfromuser.smallkeyboard)
			{
				if (SmallScrollKeyboardImage==null)
				{
					try {
						SmallScrollKeyboardImage=Image.createImage("/icons/scroll_small.png");
					} catch (IOException e) {
						SmallScrollKeyboardImage=null;
					}
				}
				g.setColor(255,255,255);
				g.fillRect(scrwidth-smallscrollkeyboardwidth-1,scrhght-smallscrollkeyboardheight-1,smallscrollkeyboardwidth-1,smallscrollkeyboardheight-1);
				if (SmallScrollKeyboardImage!=null)
					g.drawImage(SmallScrollKeyboardImage,scrwidth-smallscrollkeyboardwidth-1,scrhght-smallscrollkeyboardheight-1,Graphics.TOP|Graphics.LEFT);
			}
			else
			{
				if (LargeScrollKeyboardImage==null)
				{
					try {
						LargeScrollKeyboardImage=Image.createImage("/icons/scroll_large.png");
					} catch (IOException e) {
						LargeScrollKeyboardImage=null;
					}
				}
				g.setColor(255,255,255);
				g.fillRect(scrwidth-largescrollkeyboardwidth-1,scrhght-largescrollkeyboardheight-1,largescrollkeyboardwidth-1,largescrollkeyboardheight-1);
				if (LargeScrollKeyboardImage!=null)
					g.drawImage(LargeScrollKeyboardImage,scrwidth-largescrollkeyboardwidth-1,scrhght-largescrollkeyboardheight-1,Graphics.TOP|Graphics.LEFT);
			}
		}
	}
