/*
 * Fills the BaseActivityGroup toolbar with three items, each a normal and a pressed drawable plus
 * an activity class. The same three classes are then passed to setQuitGroupActivity.
 */
package com.syrevik.activity;

import com.syrevik.R;
import com.velrotro.xbox.BaseActivityGroup;

/**
 * The Class arrays below are raw types, so this suppresses the warning.
 */
@SuppressWarnings("rawtypes")
public class Group extends BaseActivityGroup {
	@Override
	public void initToolbarItemData() {
		addToolbarItem(R.drawable.baby_tab_babycare,R.drawable.baby_tab_babycare_down, 
				new Class[] { GroupTestActivity01.class });
		addToolbarItem(R.drawable.baby_tab_growthnote, R.drawable.baby_tab_growthnote_down,
				new Class[] { GroupTestActivity02.class });
		addToolbarItem(R.drawable.baby_tab_tips, R.drawable.baby_tab_tips_down,
				new Class[] { GroupTestActivity03.class });
		// The same three activities registered above are passed here as varargs.
		setQuitGroupActivity(GroupTestActivity01.class,GroupTestActivity02.class,
		GroupTestActivity03.class);
	}
}
