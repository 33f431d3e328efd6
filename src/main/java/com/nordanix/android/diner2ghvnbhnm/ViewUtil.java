/*
 * Builds the instructions, settings, sound, confirm, purchase and instruction-text screens on
 * ViewForm, sizing each by Control.masterState, and drives them from latched keys. setup(state,
 * ...) fills ViewForm and records utilState. event forwards EVT_TICK to tick only while
 * ViewForm.active and utilState is non-negative. tick reads the current selection and moves to the
 * next screen by calling setup again. Every field is static and shared, so the label and text
 * strings, and menuInstruction, must be assigned before the screens that read them are set up.
 */
package com.nordanix.android.diner2ghvnbhnm;

import java.util.Vector;

public class ViewUtil
{
	//----------------------------------------------------------------------------------------------------------------------------
	// States
	//----------------------------------------------------------------------------------------------------------------------------
	public static final int					ST_YES					= -1;
	/**
	 * The three negative values mean an outcome or no screen; event() skips tick while utilState
	 * holds one of them, so a confirm dialog that has been answered takes no more input.
	 */
	public static final int					ST_NO					= -2;
	public static final int					ST_UNDEF				= -3;

	/**
	 * Non-negative values are interactive screens and are the only states that tick handles.
	 */
	public static final int					ST_INSTRUCTIONS			= 0;
	public static final int					ST_SETTINGS				= 1;
	public static final int					ST_CONFIRM				= 2;
	public static final int					ST_SOUND				= 3;
	public static final int					ST_INSTRUCTIONS_TEXT	= 4;
	public static final int					ST_PURCHASE				= 5;

	//----------------------------------------------------------------------------------------------------------------------------
	// Variables
	//----------------------------------------------------------------------------------------------------------------------------
	public static int						utilState				= ST_UNDEF;
	/**
	 * Passed to setSoundVibrate: true toggles sound effects, false toggles music.
	 */
	private static final boolean			SET_SOUND				= true;
	private static final boolean			SET_VIBRATE				= false;

	/**
	 * Index of the last chosen instruction entry, reselected when the list is rebuilt after
	 * leaving the text view.
	 */
	private static int						menuIndex;
	public static String[]					menuInstruction			= null;

	/**
	 * Scratch list reused by makeSettingsMenu and makePurchaseMenu, cleared before each build so
	 * entries never pile up.
	 */
	private static Vector					vec						= new Vector(3);
	private static String					menuConfirm[];
	/**
	 * menuConfirm is built once, on the first setup call, so Control.strNo and Control.strYes must
	 * already be loaded by then.
	 */
	private static boolean					menusReady				= false;

	public static String					phoneNumberText[]		= null;

	/**
	 * Snapshot of the flags taken just before the sound screen opens, kept so they can be
	 * restored.
	 */
	public static boolean					lastSound				= false;
	public static boolean					lastVibration			= false;
	/**
	 * Row of the sound screen last toggled, so the cursor stays on it when that screen is rebuilt.
	 */
	private static int						lastSelected			= 0;
	/**
	 * Set true when instruction text opens during play and false when the play-time instruction
	 * list opens.
	 */
	public static boolean					m_isInstructionsText	= false;

	//----------------------------------------------------------------------------------------------------------------------------
	private static String					instructionText;

	/**
	 * Replaces the ViewForm contents for the given state and positions it: play mode uses a fixed
	 * rectangle, and the shell anchors the form to the bottom border image.
	 */
	public static void setup(int state, String mainTitle, String subTitle)
	{
		if (menusReady == false)
		{
			// tick treats any selection other than Control.strNo as Yes, so the label order only
			// sets which row comes first.
			menuConfirm = new String[] { Control.strNo, Control.strYes };
			menusReady = true;
		}

		String[] temp = null;

		switch (state)
		{
		case ST_CONFIRM:
			ViewForm.setupMenu(menuConfirm, Control.defaultFont, mainTitle, subTitle);
			// open at bottom, two lines lower
			if ((Control.masterState == Control.MSM_SHELL && Control.sceneState == SceneShell.ST_SETTINGS) || Control.masterState == Control.MSM_DESTROY)
			{
				// Shifting left by one doubles the font height, so with a 20-pixel font the top
				// sits 40 pixels below the border's inner edge; the width removes the margin from
				// both sides.
				ViewForm.setBounds(0,
							  Control.canvasHeight - SceneShell.imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin + (ViewForm.getMainFontHeight() << 1),
							  SceneShell.imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1),
							  SceneShell.imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin,
							  5,
							  0);
			}
			else if (Control.masterState == Control.MSM_PLAY)
			{
				// Play-mode screens all share this fixed rectangle, placed 110 pixels plus one
				// default-font line from the top.
				ViewForm.setBounds(80, Control.defaultFont.getHeight() + 110,  329, 177,  5);
			}
			else
			{
				// else open in the middle of the screen
				ViewForm.setBounds(Control.canvasWidth / 2, Control.canvasHeight / 2, ViewForm.imgMenuSelected.getWidth(), 0, 176);
			}

			break;

		case ST_INSTRUCTIONS:
			// the last instruction entry is left out in this master state
			if (Control.masterState == Control.MSM_PLAY)
			{
				// Copies all but the last entry, so six instruction entries show as five during
				// play; menuInstruction needs at least one entry here or the array size goes
				// negative.
				temp = new String[menuInstruction.length - 1];
				System.arraycopy(menuInstruction, 0, temp, 0, menuInstruction.length - 1);
			}
			else
			{
				temp = new String[menuInstruction.length];
				System.arraycopy(menuInstruction, 0, temp, 0, menuInstruction.length);
			}
			ViewForm.setupMenu(temp, Control.defaultFont, mainTitle.toUpperCase(), subTitle);
			if (Control.masterState == Control.MSM_PLAY)
			{
				ViewForm.setBounds(80, Control.defaultFont.getHeight() + 110,  329, 177,  5);
				m_isInstructionsText = false;
			}
			else			 // fit content on bottom
			{
				ViewForm.setBounds(
						0,
						Control.canvasHeight - SceneShell.imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin
								+ ViewForm.getMainFontHeight(),
						SceneShell.imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1),
						SceneShell.imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin,
						5, 0);
			}

			// Applied after setupMenu so the fresh list opens on the remembered entry.
			ViewForm.setSelectedIndex(menuIndex);
			Control.setCommands(3);
			break;

		case ST_SOUND:
			// The labels read the current flags on every call, so rebuilding after a toggle shows
			// the new On or Off text.
			ViewForm.setupMenu(new String[] { textSound + " " + (DeviceSound.soundOn ? textOn : textOff),
						   textMusic + " " + (DeviceSound.musicOn ? textOn : textOff) }, Control.defaultFont,
						   mainTitle.toUpperCase(), subTitle);

			ViewForm.setSelectedIndex(lastSelected);
			if (Control.masterState == Control.MSM_PLAY)
			{
				ViewForm.setBounds(80, Control.defaultFont.getHeight() + 110,  329, 177,  5);
			}
			else
			{
				ViewForm.setBounds(
						0,
						Control.canvasHeight - SceneShell.imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin
								+ ViewForm.getMainFontHeight(),
						SceneShell.imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1),
						SceneShell.imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin,
						5, 0);
			}
			break;

		case ST_SETTINGS:
			// Outside play, setupMenu runs a second time with the title as given, so only the
			// play-mode title ends up uppercased.
			ViewForm.setupMenu(makeSettingsMenu(), Control.defaultFont, mainTitle.toUpperCase(), subTitle);
			if (Control.masterState == Control.MSM_PLAY)
			{
				ViewForm.setBounds(80, Control.defaultFont.getHeight() + 110,  329, 177,  5);
			}
			else
			{
				// else open at bottom
				ViewForm.setupMenu(makeSettingsMenu(), Control.defaultFont, mainTitle, subTitle);
				ViewForm.setBounds(
						0,
						Control.canvasHeight - SceneShell.imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin
								+ ViewForm.getMainFontHeight(),
						SceneShell.imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1),
						SceneShell.imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin,
						5, 0);
			}
			break;

		case ST_PURCHASE:
			ViewForm.setupMenu(makePurchaseMenu(), Control.defaultFont, mainTitle, subTitle);
			// The height is reduced by the arrow image's height, leaving room for it below the
			// menu.
			ViewForm.setBounds(
					0,
					Control.canvasHeight - SceneShell.imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin
							+ ViewForm.getMainFontHeight(),
					SceneShell.imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1),
					SceneShell.imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin - ViewForm.imgArrowUp.getHeight(),
					5, 0);

			break;

		case ST_INSTRUCTIONS_TEXT:
			// Shows whatever text tick last placed in instructionText.
			ViewForm.setupText(instructionText, Control.defaultFont, mainTitle.toUpperCase(), subTitle);
			if (Control.masterState == Control.MSM_PLAY)
			{
				ViewForm.setBounds(80, Control.defaultFont.getHeight() + 110,  329, 177,  5);
				m_isInstructionsText = true;
			} else {
				// else open at bottom
				ViewForm.setBounds(
						0,
						Control.canvasHeight - SceneShell.imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin
								+ ViewForm.getMainFontHeight(),
						SceneShell.imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1),
						SceneShell.imgMainMenuBorder.getHeight() - ViewForm.menuBorderMargin
								- ViewForm.imgArrowUp.getHeight(),
						5, 0);
			}
			
			// The text view offers only a back command; tick's back branch returns to the
			// instruction list.
			Control.setCommands(Control.CMD_BACK);
			break;

		}

		Control.clearScreen = true;
		// Written last; tick compares the next selection against it, so a nested setup call from
		// tick leaves the newest state in place.
		utilState = state;
	}

	/**
	 * Always returns false, so callers never see the event as consumed.
	 */
	public static boolean event(int eventID, int iParm, Object oParm)
	{
		boolean eventConsumed = false;

		if (ViewForm.active)
		{
			if (utilState >= 0)
			{
				switch (eventID)
				{
				case Core.EVT_TICK:
					tick(iParm);
					break;
				}
			}
		}

		return eventConsumed;
	}

	private static void tick(int deltaMS)
	{
		boolean validSelect = false;

		// The latched keys are consumed here, so one press acts only once, and a select in the
		// same tick takes priority over back.
		validSelect = Control.isLatchedConsume(Control.K_SOFT_POSITIVE)
					  || Control.isLatchedConsume(Control.K_GAME_FIRE);

			boolean cancelButton = false;
			boolean backButton = Control.isLatchedConsume(Control.K_SOFT_NEGATIVE);

		if (validSelect)
		{
			String menuString = ViewForm.getSelection();
			if (menuString != null)
			{
				switch (utilState)
				{
				case ST_INSTRUCTIONS:
					menuIndex = ViewForm.getSelectionIndex();

					// Each known label picks its text; Modes joins the story and endless texts
					// into one string.
					if (menuString.equals(menuModes))		// Modes
					{
						instructionText = textStory;
						instructionText += textEndless;
					}
					else if (menuString.equals(menuPlay))
					{
						instructionText = textPlay;
					}
					else if (menuString.equals(menuControl))
					{
						instructionText = textControl;
					}
					else
					if (menuString.equals(menuObjects))
					{
						instructionText = textObjects;
					}
					else
					if (menuString.equals(menuCustomers))
					{
						instructionText = textCustomers;
					}
					else
					if (menuString.equals(SceneShell.menuMainAbout))
					{
						instructionText = SceneShell.textAboutTitle + "\n" + "v" + Control.version + SceneShell.textCopyright + "\n\n$Name: " + " $";
					}
					else
					{
						// An unrecognised entry leaves the switch without changing screens.
						break;
					}

					setup(ST_INSTRUCTIONS_TEXT, menuString, null);

					break;

				case ST_SETTINGS:
					// Matched with startsWith because the labels carry a suffix after the base
					// text, such as the On or Off state.
					if (menuString.startsWith(textSound) || menuString.startsWith(textMusic))
					{
						lastSound = DeviceSound.soundOn;
						lastVibration = DeviceSound.vibrationOn;
						setup(ST_SOUND, textSound, null);
					}
					else
					if (menuString.startsWith(textClearData))
					{
						setup(ST_CONFIRM, null, null);
						// Overrides the bounds setup just chose, placing the dialog one font line
						// below the border edge instead of two.
						ViewForm.setBounds(0,
									  Control.canvasHeight - SceneShell.imgMainMenuBorder.getHeight() + ViewForm.menuBorderMargin
									  + (
										  ViewForm.getMainFontHeight()),
									  SceneShell.imgMainMenuBorder.getWidth() - (ViewForm.menuBorderMargin << 1),
									  SceneShell.imgMainMenuBorder.getHeight() - (ViewForm.menuBorderMargin),
									  5,
									  0);

					}
					break;

				case ST_SOUND:
					// Toggles the flag, then rebuilds the screen on the same row so the label
					// shows the new value.
					setSoundVibrate(menuString.startsWith(textSound) ? SET_SOUND : SET_VIBRATE);
					lastSelected = ViewForm.getSelectionIndex();
					setup(ST_SOUND, textSound, null);
					break;

				case ST_CONFIRM:
					// The answer is stored as ST_NO or ST_YES, which stops further ticks; only in
					// shell settings does it act, resetting scores, rebuilding the main menu and
					// saving on Yes, then reopening settings either way.
					utilState = Control.strNo.equals(menuString) ? ST_NO : ST_YES;
					if ((Control.masterState == Control.MSM_SHELL && Control.sceneState == SceneShell.ST_SETTINGS)) {
						if (utilState == ST_YES) {
							GluScores.setDefaultScores();
							SceneShell.setupMainMenu();
							Control.saveSettings();
						}
						setup(ST_SETTINGS, SceneShell.menuMainSettings, null);
					}
					break;

					default:
						break;
				}

			}
		}
		else if (backButton || cancelButton)
		{
			// Back returns to settings from the sound screen, and from a confirm dialog unless the
			// master state is MSM_INIT or the scene state is Core.ST_BEGIN.
			if ((utilState == ViewUtil.ST_CONFIRM && Control.masterState != Control.MSM_INIT && Control.sceneState != Core.ST_BEGIN) ||
				(utilState == ST_SOUND))//cancel
			{
				if (utilState == ST_SOUND)
				{
					if (cancelButton)
					{
						DeviceSound.soundOn = lastSound;
						DeviceSound.vibrationOn = lastVibration;

					}
					else
					{
						// Back from the sound screen saves the toggled flags.
						Control.saveSettings();
					}
				}

				setup(ST_SETTINGS, SceneShell.menuMainSettings, null);
			}
			else if (utilState == ST_INSTRUCTIONS_TEXT)
			{
				// Back from instruction text returns to the list, which reselects menuIndex.
				setup(ST_INSTRUCTIONS, SceneShell.menuMainInstruct, null);
			}
		}
	}

	/**
	 * Toggles one flag and gives audible feedback: a sound effect when sound turns on, the theme
	 * when music turns on, or stops the matching channel.
	 */
	private static void setSoundVibrate(boolean mode)
	{
		//sound or music?
		if (mode)
		{
			DeviceSound.soundOn = !DeviceSound.soundOn;
			if (DeviceSound.soundOn)
			{
				Control.playSound(Constant.SOUND_HAPPY);
			}
			else
			{
				DeviceSound.stopEffects();
			}
		}
		else
		{
			DeviceSound.musicOn = !DeviceSound.musicOn;
			if (DeviceSound.musicOn)
			{
				Control.playSound(Constant.SOUND_THEME, true);
			}
			else
			{
				DeviceSound.stopMusic();
			}
		}
	}

	private static String[] makeSettingsMenu()
	{
		vec.removeAllElements();
		vec.addElement(textSound);

		// Clear data is offered only in the shell once GluScores.hi_level is above zero.
		if (Control.masterState == Control.MSM_SHELL && GluScores.hi_level > 0) 
		{
			vec.addElement(textClearData);
		}
		
		return GluString.toStringArray(vec);
	}

	private static  String[] makePurchaseMenu()
	{
		vec.removeAllElements();
		// The subscribe option is listed first and the unlimited option second.
		vec.addElement(Control.gluDemoActivationPurchaseSubscribeText);
		vec.addElement(Control.gluDemoActivationPurchaseUnlimitedText);
		return GluString.toStringArray(vec);
	}

	// menus
	static public String textClearData;

	/**
	 * These labels are matched with equals against the selected string, so they must equal the
	 * entries placed in menuInstruction exactly.
	 */
	public static String textStory, textEndless;

	public static String menuPlay, textPlay;
	public static String menuControl, textControl;
	public static String menuObjects, textObjects;
	public static String menuCustomers, textCustomers;

	public static String menuModes;
	public static String textSound, textOn, textOff, textMusic, textVibration;

}
