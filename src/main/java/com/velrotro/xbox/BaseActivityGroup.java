/*
 * Hosts a tab toolbar whose pages are child activities embedded in one container through the local
 * activity manager, with its own back history. A subclass fills tab data in initToolbarItemData;
 * onCreate then copies it into parallel per-tab lists, builds one button per tab and opens the
 * default page. Every navigation ends in the five-argument startActivityInGroup, which highlights
 * the tab, records the page being left and swaps the container's view. Toolbar clicks and the back
 * key share the lastPositionTab and lastActivityClass state and the newest-first record list, and
 * setToolbarLock suspends both.
 */
package com.velrotro.xbox;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syrevik.R;
import com.velrotro.xbox.util.GoogleAnalyticsControl;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseActivityGroup extends ActivityGroup {
	private LayoutInflater layoutInflater;
	private LinearLayout container;
	private LinearLayout toolbar;
	/**
	 * Tab and class of the page now shown; -1 and null until the first start, and checked by every
	 * start so reopening the shown page does nothing.
	 */
	private int lastPositionTab = -1;
	private Class<?> lastActivityClass = null;
	/**
	 * Page opened by onCreate; if still unset when handleToolbarData runs, it becomes tab 0 with
	 * that tab's first class.
	 */
	private int defaultPositionTab = -1;
	private Class<?> defaultActivityClass = null;
	/**
	 * Back history, newest first: each map holds an "activityClass" and a "positionTab" entry,
	 * added by addLastActivity and consumed by startLastActivity.
	 */
	private ArrayList<HashMap<String, Object>> activityRecordList = new ArrayList<HashMap<String, Object>>();
	/**
	 * toolbarItems, toolbarItemTexts, toolbarItemBgs, toolbarItemBgdowns and activityClasses are
	 * parallel lists indexed by tab position, filled once during onCreate.
	 */
	private ArrayList<Button> toolbarItems = new ArrayList<Button>();
	private ArrayList<String> toolbarItemTexts = new ArrayList<String>();

	private ArrayList<Integer> toolbarItemBgs = new ArrayList<Integer>();
	private ArrayList<Integer> toolbarItemBgdowns = new ArrayList<Integer>();
	private ArrayList<Class<?>[]> activityClasses = new ArrayList<Class<?>[]>();
	/**
	 * Raw tab descriptions from addToolbarItem, keyed "text", "bg", "bgSelected" and
	 * "activityClasses"; its size is the tab count the loops below iterate over.
	 */
	private ArrayList<HashMap<String, Object>> toolbarItemDataList = new ArrayList<HashMap<String, Object>>();
	/**
	 * While the shown page is one of these classes, startLastActivity returns false and the back
	 * key goes to the default handling.
	 */
	private Class<?>[] quitGroupActivityClasses = null;
	private BackOrder backOrder = BackOrder.Position;
	/**
	 * When true, toolbar clicks and the back history are both ignored.
	 */
	private boolean isToolbarLock = false;

	/**
	 * Position prefers going back within the current tab; Normal always reopens the newest record.
	 */
	public enum BackOrder {
		Normal, Position
	}

	/**
	 * Called by onCreate before anything is built; tabs and any default must be registered here,
	 * since later addToolbarItem calls are never copied into the per-tab lists.
	 */
	public abstract void initToolbarItemData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GoogleAnalyticsControl.startNewSeesion(this);
		setContentView(R.layout.all_group);
		layoutInflater = LayoutInflater.from(this);
		// Order matters: tab data must exist before it is copied, and buttons must exist before
		// startActivityInGroup recolours them.
		initToolbarItemData();
		handleToolbarData();
		initView();
		// Example: setDefaultActivity(SomeClass) leaves the tab at -1 with a class, so the page
		// opens with no tab highlighted.
		if (defaultPositionTab > -1 || defaultActivityClass != null) {
			startActivityInGroup(defaultPositionTab, defaultActivityClass);
		}
	}

	private void handleToolbarData() {
		int size = toolbarItemDataList.size();
		for (int i = 0; i < size; i++) {
			HashMap<String, Object> map = toolbarItemDataList.get(i);
			String text = (String) map.get("text");
			// The values are stored boxed in the map, so they are read back through toString and
			// parseInt.
			int bg = Integer.parseInt(map.get("bg").toString());
			int bgSelected = Integer.parseInt(map.get("bgSelected").toString());
			Class<?>[] c = (Class<?>[]) map.get("activityClasses");
			this.toolbarItemTexts.add(text);
			this.activityClasses.add(c);
			this.toolbarItemBgs.add(bg);
			this.toolbarItemBgdowns.add(bgSelected);
			// Only the first tab supplies a default, and only when none was set and it lists at
			// least one class.
			if (i == 0 && c.length > 0 && defaultPositionTab == -1
					&& defaultActivityClass == null) {
				defaultPositionTab = i;
				defaultActivityClass = c[0];
			}
		}
	}

	private void initView() {
		container = (LinearLayout) findViewById(R.id.containerBody);
		toolbar = (LinearLayout) findViewById(R.id.toolbar);
		for (int i = 0; i < this.toolbarItemDataList.size(); i++) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			lp.weight = 1;
			Button btn_toolbar = (Button) layoutInflater.inflate(
					R.layout.all_group_toolbar_item, null);
			btn_toolbar.setOnClickListener(new ToolbarItemClickEvent());
			btn_toolbar.setBackgroundResource(this.toolbarItemBgs.get(i));
			// The index doubles as the tag that ToolbarItemClickEvent parses to pick the tab.
			btn_toolbar.setId(i);
			btn_toolbar.setTag(i);
			btn_toolbar.setText(this.toolbarItemTexts.get(i));
			toolbar.addView(btn_toolbar, lp);
			this.toolbarItems.add(btn_toolbar);
		}
	}

	/**
	  * <p>
	  * Method:          设置工具栏是否锁定
	  * <p>
	  * Parameters:      boolean isLock 是否锁定
	  * <p>
	  * Return:          void
	*/
	public void setToolbarLock(boolean isLock) {
		this.isToolbarLock = isLock;
	}

	/**
	  * <p>
	  * Method:          显示工具栏
	  * <p>
	  * Return:          void
	*/
	public void showToolbar() {
		toolbar.setVisibility(View.VISIBLE);
	}

	/**
	  * <p>
	  * Method:          隐藏工具栏
	  * <p>
	  * Return:          void
	*/
	public void hideToolbar() {
		toolbar.setVisibility(View.GONE);
	}

	/**
	  * <p>
	  * Method:          设置默认显示的activity
	  * <p>
	  * Parameters:      Class<?> activityClass 默认显示的activity类
	  * <p>
	  * Return:          void
	*/
	public void setDefaultActivity(Class<?> activityClass) {
		// Only takes effect if called before handleToolbarData runs in onCreate, that is from
		// initToolbarItemData.
		this.defaultActivityClass = activityClass;
		this.defaultPositionTab = -1;
	}

	/**
	  * <p>
	  * Method:          设置默认显示的activity
	  * <p>
	  * Parameters:      int positionTab, 默认显示的tab页
	  * Class<?> activityClass 默认显示的activity类
	  * <p>
	  * Return:          void
	*/
	public void setDefaultActivity(int positionTab, Class<?> activityClass) {
		this.defaultActivityClass = activityClass;
		this.defaultPositionTab = positionTab;
	}

	/**
	 * The varargs array is kept as given; startLastActivity compares the shown page against each
	 * entry.
	 */
	public void setQuitGroupActivity(Class<?>... activityClass) {
		quitGroupActivityClasses = activityClass;
	}

	/**
	  * <p>
	  * Method:          设置返回按钮后退的顺序
	  * <p>
	  * Parameters:      BackOrder order
	  * <p>
	  * Return:          void
	*/
	public void setBackOrder(BackOrder order) {
		this.backOrder = order;
	}

	/**
	 * Leaves "text" unset; the overload taking a text resource adds it to the same map afterwards.
	 */
	public void addToolbarItem(int bg, int bgSelected,
			Class<?>... activityClasses) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("bg", bg);
		map.put("bgSelected", bgSelected);
		map.put("activityClasses", activityClasses);
		toolbarItemDataList.add(map);
	}

	/**
	  * <p>
	  * Method:          添加工具栏的切换卡
	  * <p>
	  * Parameters:      Class<?> activityClasses 该切换卡的activity类
	  * <p>
	  * Return:          void
	*/
	public void addToolbarItem(int text, int bg, int bgSelected,
			Class<?>... activityClasses) {
		addToolbarItem(bg, bgSelected, activityClasses);
		// Targets the map just appended, resolving the string resource id to text.
		toolbarItemDataList.get(toolbarItemDataList.size() - 1).put("text", getString(text));
	}

	/**
	  * <p>
	  * Method:          启动activity
	  * <p>
	  * Parameters:      int positionTab tab页
	  * <p>
	  * Return:          是否启动activity,boolean
	*/
	public boolean startActivityInGroup(int positionTab) {
		// Records are newest first, so the first match is the latest page left on that tab, which
		// reopens instead of the tab's first class.
		for (int i = 0; i < this.activityRecordList.size(); i++) {
			HashMap<String, Object> map = this.activityRecordList.get(i);
			if (Integer.parseInt(map.get("positionTab").toString()) == positionTab) {
				Class<?> c = (Class<?>) map.get("activityClass");
				return startActivityInGroup(positionTab, c);
			}
		}
		// Falls back to the tab's first class; a tab beyond the list or with no classes returns
		// false.
		if (positionTab < this.activityClasses.size()
				&& this.activityClasses.get(positionTab).length > 0) {
			Class<?> c = this.activityClasses.get(positionTab)[0];
			return startActivityInGroup(positionTab, c);
		}
		return false;
	}

	/**
	  * <p>
	  * Method:          通过指定class 启动activity
	  * <p>
	  * Parameters:      Class<?> activityClass 指定activity
	  * <p>
	  * Return:          是否启动activity,boolean
	*/
	public boolean startActivityInGroup(Class<?> activityClass) {
		// Returns at the first tab listing the class, so a class in two tabs always opens under
		// the lower index.
		for (int i = 0; i < activityClasses.size(); i++) {
			Class<?>[] cs = activityClasses.get(i);
			for (int j = 0; j < cs.length; j++) {
				if (cs[j].equals(activityClass)) {
					return startActivityInGroup(i, activityClass);
				}
			}
		}

		return false;
	}

	/**
	  * <p>
	  * Method:          启动activity
	  * <p>
	  * Parameters:      int positionTab 选中TAB 
	  * Class<?> activityClass 指定activity
	  * <p>
	  * Return:          是否启动activity,boolean
	*/
	public boolean startActivityInGroup(int positionTab,
			Class<?> activityClass) {
		// Default navigation: no clear-top flag, and the page being left is recorded.
		return startActivityInGroup(positionTab, activityClass, false, true);
	}

	/**
	  * <p>
	  * Method:          
	  * <p>
	  * Parameters:      int positionTab 选中TAB
	  * Class<?> activityClass 指定activity
	  * boolean isClearTop 是否清除当前页面
	  * boolean isRecord 是否记录当前页面
	  * <p>
	  * Return:          boolean  是否启动activity
	*/
	public boolean startActivityInGroup(int positionTab,
			Class<?> activityClass, boolean isClearTop, boolean isRecord) {
		return startActivityInGroup(positionTab, activityClass, null,
				isClearTop, isRecord);
	}

	/**
	  * <p>
	  * Method:       
	  * <p>
	  * Parameters:           
	  * int positionTab 选中TAB
	  * Class<?> activityClass 指定activity
	  * Bundle bundle 需要传递的参数
	  * boolean isClearTop 是否清除当前页面
	  * boolean isRecord 是否记录当前页面
	  * 
	  * <p>
	  * Return:    是否启动activity,boolean
	*/
	public boolean startActivityInGroup(int positionTab,
			Class<?> activityClass, Bundle bundle, boolean isClearTop,
			boolean isRecord) {
		// Reopening the shown page returns false and writes no history.
		if (positionTab == this.lastPositionTab
				&& activityClass.equals(this.lastActivityClass)) {
			return false;
		}
		// 跳转到下一个activity
		String id = activityClass.getName();
		Intent intent = new Intent(this, activityClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		// Selected background for positionTab and normal for the rest; a tab of -1 leaves all of
		// them unselected.
		for (int i = 0; i < this.toolbarItemDataList.size(); i++) {
			if (positionTab == i) {
				this.toolbarItems.get(i).setBackgroundResource(
						this.toolbarItemBgdowns.get(i));
			} else {
				this.toolbarItems.get(i).setBackgroundResource(
						this.toolbarItemBgs.get(i));
			}
		}
		// Must run before the last* fields are overwritten so it stores the page being left; the
		// first start records a null class and tab -1.
		if (isRecord) {
			addLastActivity(lastActivityClass, lastPositionTab);
		}
		this.lastPositionTab = positionTab;
		this.lastActivityClass = activityClass;

		if (intent != null) {
			// The old page's view is removed so only the new decor view fills the container.
			container.removeAllViews();
			if (isClearTop) {
				// 清除上面的activity
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
			// The class name is the embedded activity's id, so each class has one entry in the
			// local activity manager and revisiting it reuses that entry unless the clear-top flag
			// asks for a restart.
			Window subActivity = getLocalActivityManager().startActivity(id,
					intent);
			container.addView(subActivity.getDecorView(),
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			return true;
		} else {
			return false;
		}
	}

	/**
	  * <p>
	  * Method:          记录字页面
	  * <p>
	  * Parameters:      Class<?> activityClass 指定activity
	  * int positionTab 当前tab
	  * <p>
	  * Return:          void
	*/
	public void addLastActivity(Class<?> activityClass, int positionTab) {
		// Removes an earlier identical record so each non-null (class, tab) pair appears once;
		// example: [(B,0),(A,0)] plus (A,0) becomes [(A,0),(B,0)].
		for (int i = 0; i < this.activityRecordList.size(); i++) {
			HashMap<String, Object> map = this.activityRecordList.get(i);
			Class<?> c = (Class<?>) map.get("activityClass");
			int p = Integer.parseInt(map.get("positionTab").toString());
			// Records with a null class are never removed here.
			if (c == null || !c.equals(activityClass) || p != positionTab) {
				continue;
			}
			this.activityRecordList.remove(i);
			this.activityRecordList.trimToSize();
			break;
		}

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("activityClass", activityClass);
		map.put("positionTab", positionTab);
		this.activityRecordList.add(0, map);
	}

	/**
	  * <p>
	  * Method:          返回前一个page
	  * <p>
	  * 
	  * <p>
	  * Return:          boolean
	*/
	public boolean startLastActivity() {
		// Each false result lets dispatchKeyEvent pass the back key to the default handling.
		if (this.isToolbarLock) {
			return false;
		}
		if (this.lastActivityClass != null
				&& this.quitGroupActivityClasses != null) {
			for (int i = 0; i < this.quitGroupActivityClasses.length; i++) {
				if (this.quitGroupActivityClasses[i]
						.equals(this.lastActivityClass)) {
					// 关闭整个窗体
					return false;
				}
			}
		}
		if (this.activityRecordList.size() <= 0) {
			return false;
		}

		// Reopens the newest record on the current tab whose class differs from the shown one;
		// example: shown (D,1) with records [(A,0),(C,1),(B,1)] opens C and leaves [(A,0),(B,1)],
		// where Normal order would open A.
		if (this.backOrder == BackOrder.Position) {
			for (int i = 0; i < this.activityRecordList.size(); i++) {
				HashMap<String, Object> map = this.activityRecordList.get(i);
				int positionTab = Integer.parseInt(map.get("positionTab")
						.toString());
				if (positionTab == this.lastPositionTab) {
					Class<?> c = (Class<?>) map.get("activityClass");
					if (c == null || c.equals(this.lastActivityClass)
							|| positionTab >= this.toolbarItemDataList.size()) {
						continue;
					}
					// Removed first and restarted with isRecord false, so going back shrinks the
					// history instead of pushing the page being left.
					this.activityRecordList.remove(i);
					this.activityRecordList.trimToSize();
					startActivityInGroup(positionTab, c, false, false);
					return true;
				}
			}
		}
		// Fallback for Normal order or no match: the newest record of any tab; the record made by
		// the first start has a null class, so reaching it returns false.
		HashMap<String, Object> map = this.activityRecordList.get(0);
		Class<?> c = (Class<?>) map.get("activityClass");
		int positionTab = Integer.parseInt(map.get("positionTab").toString());
		if (c != null && positionTab < this.toolbarItemDataList.size()) {
			startActivityInGroup(positionTab, c, false, false);
			this.activityRecordList.remove(0);
			this.activityRecordList.trimToSize();
			return true;
		} else {
			return false;
		}
	}

	/* 捕捉返回事件按钮 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first press of back is handled here; held repeats and key-up go straight to
		// super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (startLastActivity()){
				return true;
			}
		}else if (event.getKeyCode()==KeyEvent.KEYCODE_MENU){
			// Opens the shown child's options menu and moves focus to its content view; the event
			// still goes on to super.
			getLocalActivityManager().getCurrentActivity().openOptionsMenu();
			View bv=getLocalActivityManager().getCurrentActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT);
			bv.setFocusable(true);
			bv.setFocusableInTouchMode(true);
			bv.requestFocus();
			
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.w("ActivityGroup", "onResume");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the GoogleAnalyticsControl call made in onCreate.
		GoogleAnalyticsControl.stopSession();
	}

	class ToolbarItemClickEvent implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (BaseActivityGroup.this.isToolbarLock) {
				return;
			}
			// A click on the shown tab is ignored; any other reopens that tab's newest recorded
			// page via startActivityInGroup(int).
			int p = Integer.parseInt(v.getTag().toString());
			if (p == BaseActivityGroup.this.lastPositionTab) {
				return;
			}
			BaseActivityGroup.this.startActivityInGroup(p);

		}
	}
}
