/*
 * Keeps the settings menu's toggles and fills MenuData with the menu's item and label arrays. The
 * toggle methods for the primary option, secondary option and mode flip a flag in GameState or
 * ModeSettings and save it as 0 or 1 through RecordStorage. sendNotice saves a value and opens a
 * dialog without changing a flag. Every toggle ends with buildLabels, so the labels match the
 * flags. buildArrays picks the item list from session and group state, and init refreshes the
 * controller, screen and session in a fixed order.
 */
package unnamed;

import main.GameCanvas;

public final class MenuState {
	public static float ratio = 0.5f;
	/**
	 * Created lazily by getInstance and shared by every later caller.
	 */
	private static MenuState instance;
	public static boolean enabled;

	public static int value30 = 30;
	public static int value31 = 31;
	public static int value32 = 32;
	public static int value33 = 33;
	public static int value34 = 34;
	public static int value35 = 35;
	public static int value36 = 36;
	public static int value37 = 37;
	public static int value38 = 38;

				/**
				 * The first call creates the object, and every later call returns that same
				 * object.
				 */
				public static MenuState getInstance()
				{
					if (instance == null)
					{
						instance = new MenuState();
					}
					
					return instance;
				}
				
				public final void togglePrimaryOption()
				{
					// The saved number is the flag's new value: 0 when switching off, 1 when
					// switching on.
					if (GameState.primaryOption)
					{
						RecordStorage.saveInt(StringDecoder.decode(""), 0);
						GameState.primaryOption = false;
					}
					else
					{
						RecordStorage.saveInt(StringDecoder.decode(""), 1);
						GameState.primaryOption = true;
					}
					
					buildLabels();
				}
				
				public final void toggleMode()
				{
					if (!GameCanvas.extendedMode)
					{
						// The saved number is the inverse of the new flag. If enabled was false,
						// it becomes true and 0 is stored.
						ModeSettings.enabled = !ModeSettings.enabled;
						
						if (ModeSettings.enabled)
						{
							RecordStorage.saveInt(StringDecoder.decode(""), 0);
						}
						else
						{
							RecordStorage.saveInt(StringDecoder.decode(""), 1);
						}
						
						buildLabels();
					}
					else
					{
						// in extended mode the setting switches between 0 and 1
						if (ModeSettings.mode == 0)
						{							
							// The saved number equals the new mode. Only a mode of exactly 0 goes
							// to 1, and any other value, such as 1 or 2, falls to the else branch
							// and becomes 0.
							ModeSettings.mode = 1;
							RecordStorage.saveInt(StringDecoder.decode(""), ModeSettings.mode);
							ModeSettings.apply();
						}
						else
						{
							ModeSettings.mode = 0;
							RecordStorage.saveInt(StringDecoder.decode(""), ModeSettings.mode);
							ModeSettings.apply();
						}
						
						buildLabels();
					}
					
				}
				
				public final void sendNotice()
				{
					// Both branches open the same dialog with code 8885. noticeEnabled is read
					// here but not changed, so buildLabels shows the notice label as it was.
					if (GameCanvas.noticeEnabled)
					{
						RecordStorage.saveInt(StringDecoder.decode(""), 0);
						GameCanvas.showDialog(Texts.noticeCommand, 8885, null);
					}
					else
					{
						RecordStorage.saveInt(StringDecoder.decode(""), 1);
						GameCanvas.showDialog(Texts.noticeCommand, 8885, null);
					}
					
					buildLabels();
				}
				
				public final void toggleSecondaryOption()
				{
					if (GameState.secondaryOption)
					{
						RecordStorage.saveInt(StringDecoder.decode(""), 0);
						GameState.secondaryOption = false;
					}
					else
					{
						RecordStorage.saveInt(StringDecoder.decode(""), 1);
						GameState.secondaryOption = true;
					}
					
					buildLabels();
				}
				
				public static void buildArrays()
				{
					// The null check on group comes before level is read. The group item needs an
					// active session and a group level of at least 2.
					if(Session.getInstance().active && GameState.current().group != null && GameState.current().group.level >= 2)
					{
						MenuData.items = new String[]
							{
								Texts.firstMenuItem,
								Texts.secondMenuItem,
								Texts.thirdMenuItem,
								Texts.fourthMenuItem,
								Texts.fifthMenuItem,
								Texts.sixthMenuItem,
								Texts.seventhMenuItem,
								Texts.eighthMenuItem,
								Texts.ninthMenuItem,
								Texts.groupMenuItem
							};
							
							// With the extra feature, extraMenuItem is placed after the third
							// item, giving 11 entries instead of 10.
							if (GameState.current().extraFeature)
							{
								MenuData.items = new String[]
								{
									Texts.firstMenuItem,
									Texts.secondMenuItem,
									Texts.thirdMenuItem,
									Texts.extraMenuItem,
									Texts.fourthMenuItem,
									Texts.fifthMenuItem,
									Texts.sixthMenuItem,
									Texts.seventhMenuItem,
									Texts.eighthMenuItem,
									Texts.ninthMenuItem,
									Texts.groupMenuItem
								};
							}
					}
					else
					{
						MenuData.items = new String[]
						{
							Texts.firstMenuItem,
							Texts.secondMenuItem,
							Texts.thirdMenuItem,
							Texts.fourthMenuItem,
							Texts.fifthMenuItem,
							Texts.sixthMenuItem,
							Texts.seventhMenuItem,
							Texts.eighthMenuItem,
							Texts.ninthMenuItem
						};
						
						// The list without the group item goes from 9 to 10 entries when
						// extraMenuItem is inserted at index 3.
						if (GameState.current().extraFeature)
						{
							MenuData.items = new String[]
							{
								Texts.firstMenuItem,
								Texts.secondMenuItem,
								Texts.thirdMenuItem,
								Texts.extraMenuItem,
								Texts.fourthMenuItem,
								Texts.fifthMenuItem,
								Texts.sixthMenuItem,
								Texts.seventhMenuItem,
								Texts.eighthMenuItem,
								Texts.ninthMenuItem
							};
						}
					}
					
					// append one more entry at the end when enabled
					if (enabled)
					{
						// With 10 items this makes an 11-slot array. Slots 0 to 9 are copied, and
						// slot 10 gets enabledMenuItem.
						String[] items = new String[MenuData.items.length + 1];
						for (int i = 0; i < MenuData.items.length; i++)
						{
							items[i] = MenuData.items[i];
						}
						
						items[MenuData.items.length] = Texts.enabledMenuItem;
						
						MenuData.items = items;
					}
				}
				
				public static void buildLabels()
				{
					String prefix = StringDecoder.decode("");
					String altPrefix = StringDecoder.decode("");

					// Mode 0 gets altPrefix and any other mode gets prefix. Outside extended mode
					// this is replaced by the switch label, whose prefix follows
					// ModeSettings.enabled.
					String modeLabel = (ModeSettings.mode == 0 ? altPrefix + Texts.modeZeroLabel : prefix + Texts.modeOneLabel);
					if (!GameCanvas.extendedMode)
					{
						modeLabel = (!ModeSettings.enabled ? altPrefix + Texts.modeSwitchLabel : prefix + Texts.modeSwitchLabel);
					}
					
					// The primary and secondary labels take altPrefix when their flag is true,
					// while the auto mode and notice labels take prefix when true.
					MenuData.labels = new String[] 
					{
						(GameState.primaryOption ? altPrefix + Texts.primaryOptionLabel : prefix + Texts.primaryOptionLabel),
						(GameState.secondaryOption ? altPrefix + Texts.secondaryOptionLabel : prefix + Texts.secondaryOptionLabel),
						(GameCanvas.autoMode ? prefix + Texts.autoModeLabel : altPrefix + Texts.autoModeLabel),
						(GameCanvas.noticeEnabled ? prefix + Texts.noticeLabel : altPrefix + Texts.noticeLabel),
						modeLabel
					};
				}
				
				public static void init()
				{
					// The controller is refreshed before the screen is rebuilt, and the session is
					// reloaded before it is updated.
					MenuController.getInstance().refresh();
					
					GameScreen.getInstance().rebuild();
					Session.getInstance().reload();
					Session.getInstance().update();
				}
}
