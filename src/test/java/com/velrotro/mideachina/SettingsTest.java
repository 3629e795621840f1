/*
 * Robolectric tests that drive the settings, help and after-sales screens against SimulatedHosts
 * and check what the simulated cloud records or sends back. setUp starts the hosts, points
 * AContent.SERVER_ADDRESS at the simulated cloud and then calls sdkReInit; tearDown stops the
 * hosts, so each test gets its own start and stop. Cloud replies arrive off the main thread, so
 * waitFor polls a condition while it sleeps and advances the main looper's clock. started() takes
 * launched intents from the application's queue one at a time. pick() carries a form through a
 * picker screen and delivers the picker's result back to the form.
 */
package com.velrotro.mideachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.LoginDeviceListActivity;
import com.velrotro.mideachina.activity.health.AddCitySelectActivity;
import com.velrotro.mideachina.activity.setting.AboutActivity;
import com.velrotro.mideachina.activity.setting.DianZiShuActivity;
import com.velrotro.mideachina.activity.setting.HelpActivity;
import com.velrotro.mideachina.activity.setting.SettingListActivity;
import com.velrotro.mideachina.activity.setting.SoftwareSettingActivity;
import com.velrotro.mideachina.activity.setting.SuggestActivity;
import com.velrotro.mideachina.activity.setting.UpdatePwdActivity;
import com.velrotro.mideachina.activity.setting.UpdateUserNameActivity;
import com.velrotro.mideachina.activity.setting.help.BaoZhuangActivity;
import com.velrotro.mideachina.activity.setting.help.BaoxiuActivity;
import com.velrotro.mideachina.activity.setting.help.BugCodeActivity;
import com.velrotro.mideachina.activity.setting.help.CodeResultActivity;
import com.velrotro.mideachina.activity.setting.help.DetailsActivity;
import com.velrotro.mideachina.activity.setting.help.FAQActivity;
import com.velrotro.mideachina.activity.setting.help.FanYingLieBieActivity;
import com.velrotro.mideachina.activity.setting.help.FuwuProgressCheckActivity;
import com.velrotro.mideachina.activity.setting.help.FuwuWangDianActivity;
import com.velrotro.mideachina.activity.setting.help.ProductTypeSelectActivity;
import com.velrotro.mideachina.activity.setting.help.ShiyongSkillActivity;
import com.velrotro.mideachina.activity.setting.help.VioceDistinguishActivity;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.UserDao;
import com.velrotro.mideachina.listview.model.SkillInfo;
import com.velrotro.mideachina.manager.MSharePreferences;
import com.velrotro.mideachina.manager.SmartBoxSDKManager;

import hosts.SimulatedCloud;
import hosts.SimulatedHosts;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 29-31: settings, help and after-sales screens against the simulated cloud. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Set in every setUp from Robolectric's application; open(cls) uses it as the context and
	 * started() reads its started-activity queue.
	 */
	MApplication app;

	@Before
	public void setUp() throws Exception {
		// Runs first, ahead of the hosts' start and the change of server address.
		MApplicationTest.joinStartThread();
		SimulatedHosts.start();
		app = (MApplication) RuntimeEnvironment.getApplication();
		SimulatedHosts.setUpWifi(app);
		// The address is changed before sdkReInit, so the SDK manager is set up again only once
		// the simulated cloud's address is in place.
		AContent.SERVER_ADDRESS = SimulatedHosts.cloudUrl();
		SmartBoxSDKManager.getInstance().sdkReInit();
	}

	@After
	public void tearDown() {
		// Pairs with the start in setUp.
		SimulatedHosts.stop();
	}

	/**
	 * setup() takes the activity through create, start and resume, so the returned screen is
	 * already showing.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	<T extends Activity> T open(Class<T> cls) {
		// An explicit intent for the class itself, with the application as its context.
		return open(cls, new Intent(app, cls));
	}

	/**
	 * Throws ClassCastException if the id is not an EditText, and NullPointerException if the view
	 * is missing.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reads a TextView's current text; the cast fails for any other view type.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Same as the Activity form, but searches below a row or other view, such as an adapter's
	 * getView result.
	 */
	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Runs the main looper (its clock too) until the condition holds, at most 20 s. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// The condition is checked once before the loop, so a condition that already holds returns
		// without sleeping.
		boolean met = condition.call();
		// 400 rounds of 50 ms give about 20 s of wall time and the same amount of looper time
		// before the assertion fails.
		for (int i = 0; i < 400 && !met; i++) {
			// The real sleep gives network threads time to answer. idleFor then runs the
			// main-looper tasks they posted and moves its clock on, so delayed posts also fire.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			met = condition.call();
		}
		assertTrue(met);
	}

	static void waitForToast(String text) throws Exception {
		// equals is called on the expected text, so while no toast exists the null latest text
		// only makes the condition false.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * A field rather than a local, because the lambdas in started() and the update test assign to
	 * it, and a lambda cannot assign a local.
	 */
	Intent next;

	/** Waits until a screen is started and checks that it is the given one. */
	Intent started(Class<?> cls) throws Exception {
		// getNextStartedActivity removes the intent from the queue. Each call to started()
		// therefore moves on to the next launch, and a launch already consumed cannot be found
		// again.
		waitFor(() -> (next = shadowOf(app).getNextStartedActivity()) != null);
		// Only the component's class name is compared; an implicit intent with no component would
		// throw here.
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** What the user does on a picker screen. */
	interface Choice {
		/**
		 * Runs on the picker once it is set up. It must end with the picker finishing, which
		 * pick() asserts.
		 */
		void choose(Activity picker) throws Exception;
	}

	/** The form pauses for the picker it started; the picker chooses; its result reaches the form as it resumes. */
	void pick(ActivityController<? extends Activity> form, int openerId, Class<? extends Activity> cls, Choice choice)
			throws Exception {
		// The click must start cls; started() takes that intent off the queue, so it does not
		// remain for later checks.
		form.get().findViewById(openerId).performClick();
		Intent request = started(cls);
		// The form pauses before the picker is built, as it would while being covered by the
		// picker.
		form.pause();
		// The picker is built from the exact intent the form sent, so it sees the form's extras.
		ActivityController<? extends Activity> picker = Robolectric.buildActivity(cls, request).setup();
		choice.choose(picker.get());
		// The picker must finish after the choice, otherwise it would never return a result to the
		// form.
		assertTrue(picker.get().isFinishing());
		picker.pause();
		// receiveResult matches the result to the form's pending request by the same intent, then
		// passes on the picker's result code and data.
		shadowOf(form.get()).receiveResult(request, shadowOf(picker.get()).getResultCode(),
				shadowOf(picker.get()).getResultIntent());
		// The form resumes only after the result has arrived, so any update made in
		// onActivityResult is visible to the assertions that follow.
		form.resume();
	}

	static void pickCity(Activity picker, String pinyin) throws Exception {
		ListView list = (ListView) picker.findViewById(R.id.lvCity);
		waitFor(() -> list.getAdapter().getCount() > 1); // m_city.xml is read on a thread of its own
		type(picker, R.id.searchText, pinyin);
		// The search word must narrow the list to exactly one city, so clicking position 0 selects
		// that city. A word that matches several cities leaves the wait to time out.
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(null, 0, 0);
	}

	static void pickTimeSlot(Activity form, int rowId) {
		// The row click opens a popup; pressing its OK button accepts whatever the number picker
		// shows by default.
		form.findViewById(rowId).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.numberpicker_ok)
				.performClick();
	}

	void login(String name, String pwd) throws Exception {
		// Opens a fresh login screen. Success is judged only by LoginDeviceListActivity being
		// started, which also consumes that intent.
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_name_edt, name);
		type(login, R.id.login_pwd_edt, pwd);
		login.findViewById(R.id.login_btn).performClick();
		started(LoginDeviceListActivity.class);
	}

	void registeredAndLoggedIn(String name, String pwd) throws Exception {
		// Registers through the SDK and waits until the cloud's users map holds the name, because
		// the registration answer arrives on another thread. Only after that does it log in
		// through the UI.
		MUser user = new MUser();
		user.setName(name);
		user.setPassword(pwd);
		user.setEmail(name + "@example.com");
		SmartBoxSDKManager.getInstance().userRegister(user);
		waitFor(() -> SimulatedHosts.cloud.users.containsKey(name));
		login(name, pwd);
	}

	@Test
	public void changedPasswordAndUserNameLogInAgain() throws Exception {
		registeredAndLoggedIn("alice01", "secret1");

		UpdatePwdActivity pwd = open(UpdatePwdActivity.class);
		type(pwd, R.id.update_oldPwd, "secret1");
		type(pwd, R.id.update_newPwd, "secret2");
		// a mistyped confirmation changes nothing
		type(pwd, R.id.update_2Pwd, "secret3");
		pwd.findViewById(R.id.update_ok).performClick();
		// Checked right after the click without waiting, so the mismatch is caught before any
		// request is sent.
		assertEquals(app.getString(R.string.check_pwd_input_same_error), ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.update_2Pwd, "secret2");
		pwd.findViewById(R.id.update_ok).performClick();
		// The default passed to getBooleanExtra is true, so the assertion fails unless the extra
		// is present and set to false.
		assertFalse(started(LoginActivity.class).getBooleanExtra("AUTO_LOGIN", true));
		// Logging in with the new password shows that the cloud stored it.
		login("alice01", "secret2");

		UpdateUserNameActivity name = open(UpdateUserNameActivity.class);
		// The old-name field is filled in with the current user's name.
		assertEquals("alice01", text(name, R.id.update_old_name_edt));
		type(name, R.id.update_new_name_edt, "carol01");
		name.findViewById(R.id.update_name_ok_btn).performClick();
		started(LoginActivity.class);
		assertTrue(SimulatedHosts.cloud.users.containsKey("carol01"));
		// The rename must reach both the cloud's users map and the local UserDao row for the
		// current user's server id.
		assertEquals("carol01", new UserDao().findByUserServerId(app.getCurrUser().getSid()).getName());
		login("carol01", "secret2");
	}

	@Test
	public void clearingLocalUsersKeepsTheLocalUserAndOpensLoginOnce() throws Exception {
		// A local user row with sid 4242, whose name is also stored as the remembered user name,
		// so that clearing can be seen to remove both.
		MUser user = new MUser();
		user.setName("dave01");
		user.setPassword("x");
		user.setSid(4242);
		user.insert();
		MSharePreferences.getInstance().setUserName("dave01");
		// The value 2 is set on the application before the settings list is built.
		app.setControlModel(2);
		SettingListActivity settings = open(SettingListActivity.class);
		ExpandableListView list = (ExpandableListView) settings.findViewById(R.id.expandableListView1);
		list.expandGroup(0);
		// Flat positions count the group header: with group 0 expanded, 0 is the header, 1 is
		// child 0 and 2 is child 1.
		list.performItemClick(null, 2, 0); // group 0, child 1: clear local users
		// The confirmation dialog's right button carries out the clearing.
		ShadowDialog.getLatestDialog().findViewById(R.id.rightbutton).performClick();

		// After clearing, exactly one row is left, and it is the built-in local user.
		List<MUser> users = MUser.fetchAll(MUser.class);
		assertEquals(1, users.size());
		assertEquals("Midea_Air_Local_User", users.get(0).getName());
		assertEquals("", MSharePreferences.getInstance().getUserName());
		started(LoginActivity.class);
		// The main looper is drained so that any queued second start would show up. The null check
		// and the single toast prove that the login screen was opened only once.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void updateCheckReportsTheCloudsVersion() throws Exception {
		AboutActivity about = open(AboutActivity.class);
		// The version text shown before any check.
		assertEquals("1.0", text(about, R.id.banben_tv));
		about.findViewById(R.id.checkupdate).performClick();
		// The unmodified canned reply gives the up-to-date toast.
		waitForToast(app.getString(R.string.version_uptodate));

		// A reply in CANNED follows its key, hence indexOf plus one. If the key were missing,
		// indexOf gives -1 and at becomes 0, overwriting the first entry.
		int at = java.util.Arrays.asList(SimulatedCloud.CANNED).indexOf("getAppVer") + 1;
		String held = SimulatedCloud.CANNED[at];
		// CANNED is a shared static array, so the finally block below puts the held reply back for
		// other tests.
		SimulatedCloud.CANNED[at] = "<app verCode=\"2\" downURL=\"http://127.0.0.1/app-2.apk\"/>";
		try {
			about.findViewById(R.id.checkupdate).performClick();
			// The update dialog appears only after the cloud answers, so the test waits for its
			// right button to exist.
			waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rightbutton) != null);
			ShadowDialog.getLatestDialog().findViewById(R.id.rightbutton).performClick();
			waitFor(() -> (next = shadowOf(app).getNextStartedActivity()) != null);
			// Confirming opens the download address from the reply as an ACTION_VIEW intent.
			assertEquals(Intent.ACTION_VIEW, next.getAction());
			assertEquals("http://127.0.0.1/app-2.apk", next.getDataString());
		} finally {
			SimulatedCloud.CANNED[at] = held;
		}
	}

	@Test
	public void suggestionReachesTheCloud() throws Exception {
		registeredAndLoggedIn("erin01", "secret1");
		SuggestActivity suggest = open(SuggestActivity.class);
		type(suggest, R.id.suggest_et, "Please add a night mode");
		// The title bar's right image button sends the text.
		suggest.findViewById(R.id.simple_layout_top_btn_right_img_btn).performClick();
		waitForToast(app.getString(R.string.info_dialog_suggest_ok));
		// The first opinion record holds the typed text and the logged-in user's name, which the
		// registration set to erin01.
		Map<String, String> opinion = SimulatedHosts.cloud.records("opinion").get(0);
		assertEquals("Please add a night mode", opinion.get("content"));
		assertEquals("erin01", opinion.get("userName"));
	}

	@Test
	public void helpListsShowWhatTheCloudReturnsForTheKeyword() throws Exception {
		FAQActivity faq = open(FAQActivity.class);
		ListView faqList = (ListView) faq.findViewById(R.id.skill_list);
		waitFor(() -> faqList.getAdapter().getCount() == 1); // the first query asks for all
		type(faq, R.id.shiyongjiqiao_key_edt, "heat");
		faq.findViewById(R.id.check_btn).performClick();
		// A keyword with no matches empties the list and shows the no-data toast.
		waitFor(() -> faqList.getAdapter().getCount() == 0);
		waitForToast(app.getString(R.string.info_dialog_nodata));
		type(faq, R.id.shiyongjiqiao_key_edt, "cool");
		faq.findViewById(R.id.check_btn).performClick();
		waitFor(() -> faqList.getAdapter().getCount() == 1);
		// Clicking the row expands it. getView then builds a fresh row from the adapter, so the
		// visible content layout reflects the adapter's own state and not a stale view.
		faqList.performItemClick(null, 0, 0);
		View row = faqList.getAdapter().getView(0, null, faqList);
		assertEquals("No cooling", ((TextView) row.findViewById(R.id.content_title_tv)).getText().toString());
		assertTrue(row.findViewById(R.id.content_content_layout).getVisibility() == View.VISIBLE);

		ShiyongSkillActivity skills = open(ShiyongSkillActivity.class);
		ListView skillList = (ListView) skills.findViewById(R.id.skill_list);
		// This screen uses the same ids as the FAQ screen; the test does not wait for its first
		// query before searching.
		type(skills, R.id.shiyongjiqiao_key_edt, "eco");
		skills.findViewById(R.id.check_btn).performClick();
		waitFor(() -> skillList.getAdapter().getCount() == 1);
		assertEquals("Saving power", ((TextView) skillList.getAdapter().getView(0, null, skillList)
				.findViewById(R.id.content_title_tv)).getText().toString());

		BugCodeActivity bugCode = open(BugCodeActivity.class);
		type(bugCode, R.id.code_edt, "E1");
		bugCode.findViewById(R.id.check_btn).performClick();
		// The check starts CodeResultActivity; that started intent is used to open the screen, so
		// it carries the entered code.
		CodeResultActivity result = open(CodeResultActivity.class, started(CodeResultActivity.class));
		ListView codes = (ListView) result.findViewById(R.id.bug_code_listview);
		waitFor(() -> codes.getAdapter().getCount() == 1);
		assertEquals("Indoor sensor fault.", ((TextView) codes.getAdapter().getView(0, null, codes)
				.findViewById(R.id.content_content_tv)).getText().toString());
	}

	@Test
	public void repairAndInstallOrdersReachTheCloud() throws Exception {
		registeredAndLoggedIn("frank01", "secret1");
		// The serial typed into both orders; the repair order's SN1 must echo it back.
		String sn = "0000000000000000ABC123";

		ActivityController<BaoxiuActivity> repairScreen = Robolectric.buildActivity(BaoxiuActivity.class).setup();
		BaoxiuActivity repair = repairScreen.get();
		View send = repair.findViewById(R.id.simple_layout_top_btn_right_img_btn);
		send.performClick();
		// Validation shows its toast at once: first the serial is asked for, then the category
		// once a serial is present.
		assertEquals(app.getString(R.string.info_dialog_input_sn), ShadowToast.getTextOfLatestToast());
		type(repair, R.id.baoxiu_sn, sn);
		send.performClick();
		assertEquals(app.getString(R.string.info_dialog_leibie), ShadowToast.getTextOfLatestToast());
		pick(repairScreen, R.id.baoxiu_leixing_rlt, ProductTypeSelectActivity.class, picker -> {
			ExpandableListView types = (ExpandableListView) picker.findViewById(R.id.expandableListView1);
			types.expandGroup(0);
			// The expanded rows exist only after layout. Child 2 of the list is then the third
			// visible row: the header, child 0, then child 1.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list lays out its rows
			assertEquals("空调2", text(types.getChildAt(2), R.id.name_tv)); // group 0, child 1 is on the screen
			// The picker is still open before the click, so finishing is caused by the choice
			// itself.
			assertFalse(picker.isFinishing());
			// Passes the laid-out row view and its flat position, 2.
			types.performItemClick(types.getChildAt(2), 2, 2); // group 0, child 1
		});
		assertEquals("空调2", text(repair, R.id.baoxiu_leixing_tv));
		pick(repairScreen, R.id.baoxiu_leibie_rlt, FanYingLieBieActivity.class, picker -> {
			ListView categories = (ListView) picker.findViewById(R.id.listView);
			waitFor(() -> categories.getAdapter().getCount() == 1);
			categories.performItemClick(null, 0, 0);
		});
		assertEquals("Wall unit", text(repair, R.id.baoxiu_liebie_tv));
		pick(repairScreen, R.id.baoxiu_diqu_et, AddCitySelectActivity.class, p -> pickCity(p, "SHUNDE"));
		// The district picked by its pinyin shows as province, city and district.
		assertEquals("广东 佛山 顺德", text(repair, R.id.baoxiu_diqu_et));
		pickTimeSlot(repair, R.id.baoxiu_shijianduan_rlt);
		type(repair, R.id.baoxiu_user_tv, "Frank");
		type(repair, R.id.baoxiu_xinghao_tv, "KFR-35GW");
		type(repair, R.id.baoxiu_xiangxidizhi_et, "1 River Road");
		type(repair, R.id.baoxiu_phone_tv, "13800000000");
		// Taps the requests field before sending; the helper also closes the keyboard it opens.
		tapOpensTheKeyboard(repair.findViewById(R.id.baoxiu_suiqiu_et));
		send.performClick();
		waitForToast(app.getString(R.string.info_dialog_baoxiu_ok));
		// The repair is the first order record. It is stored with kind 2, and the install below
		// with kind 1.
		Map<String, String> order = SimulatedHosts.cloud.records("order").get(0);
		assertEquals("2", order.get("kind"));
		assertEquals(sn, order.get("SN1"));
		assertEquals("R01", order.get("category"));
		assertEquals("佛山", order.get("city"));
		assertEquals("顺德", order.get("district"));
		assertEquals("Frank", order.get("name"));
		assertEquals("13800000000", order.get("mobile"));
		assertEquals("KFR-35GW", order.get("model"));
		// The appointment date must equal the date the form shows.
		assertEquals(text(repair, R.id.baoxiu_riqi_tv), order.get("appoitDate"));

		ActivityController<BaoZhuangActivity> installScreen = Robolectric.buildActivity(BaoZhuangActivity.class).setup();
		BaoZhuangActivity install = installScreen.get();
		type(install, R.id.baozhuangsn, sn);
		pick(installScreen, R.id.baozhuang_diqu_et, AddCitySelectActivity.class, p -> pickCity(p, "XIHU"));
		pickTimeSlot(install, R.id.baozhuang_shijianduan_rlt);
		type(install, R.id.baozhuang_user_tv, "Frank");
		type(install, R.id.baozhuang_phone_tv, "13900000000");
		tapOpensTheKeyboard(install.findViewById(R.id.baozhuang_suiqiu_et));
		install.findViewById(R.id.simple_layout_top_btn_right_img_btn).performClick();
		// With every field but the detailed address filled, sending stops at that field's toast.
		assertEquals(app.getString(R.string.info_dialog_xiangxidizhi), ShadowToast.getTextOfLatestToast());
		type(install, R.id.baozhuang_xiangxidizhi_et, "2 Lake Road");
		install.findViewById(R.id.simple_layout_top_btn_right_img_btn).performClick();
		waitForToast(app.getString(R.string.info_dialog_baozhuang_ok));
		// The install is the second order record, index 1.
		order = SimulatedHosts.cloud.records("order").get(1);
		assertEquals("1", order.get("kind"));
		assertEquals("杭州", order.get("city"));
		assertEquals("2 Lake Road", order.get("address"));

		// service progress lists both orders and finds one by its number, with the time it was made
		FuwuProgressCheckActivity progress = open(FuwuProgressCheckActivity.class);
		ListView rows = (ListView) progress.findViewById(R.id.jilu_list);
		// The first query lists both orders; searching by the install's orderNum narrows the list
		// to that one order.
		waitFor(() -> rows.getAdapter().getCount() == 2); // the first query lists every order
		type(progress, R.id.danhao_edt, order.get("orderNum"));
		progress.findViewById(R.id.check_btn).performClick();
		waitFor(() -> rows.getAdapter().getCount() == 1);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals(order.get("orderNum"), text(row, R.id.fuwujindu_ordernum_tv));
		assertEquals("Submitted", text(row, R.id.check_progress_state));
		// The row's time is date0 cut to its first 16 characters.
		assertEquals(order.get("date0").substring(0, 16), text(row, R.id.check_time));
	}

	/** A plain tap on a request field focuses it and opens the keyboard. */
	private void tapOpensTheKeyboard(View request) {
		// A down and an up at (5, 5) with no movement make a plain tap.
		request.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		request.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(request.hasFocus());
		InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		// The keyboard is hidden again, so it does not stay open through the rest of the test.
		keyboard.hideSoftInputFromWindow(request.getWindowToken(), 0);
	}

	@Test
	public void serviceOutletsListWhatTheCloudHolds() throws Exception {
		registeredAndLoggedIn("gina01", "secret1");
		// With this extra set, choosing a city starts FuwuWangDianActivity instead of returning a
		// result.
		AddCitySelectActivity cities = open(AddCitySelectActivity.class,
				new Intent(app, AddCitySelectActivity.class).putExtra("EXTRA_CITY_FUWU_WANGDIAN", true));
		ListView cityList = (ListView) cities.findViewById(R.id.lvCity);
		waitFor(() -> cityList.getAdapter().getCount() > 1);
		// The full list must load first; HAIZ then matches a single city.
		type(cities, R.id.searchText, "HAIZ");
		waitFor(() -> cityList.getAdapter().getCount() == 1);
		type(cities, R.id.searchText, "HAI"); // a shorter word widens the list again
		waitFor(() -> cityList.getAdapter().getCount() == 3); // HAIDIAN, HAIZHU, NANHAI
		// Position 1 of HAIDIAN, HAIZHU and NANHAI is HAIZHU, which the outlets screen then shows
		// as its region.
		cityList.performItemClick(null, 1, 1);
		FuwuWangDianActivity outlets = open(FuwuWangDianActivity.class, started(FuwuWangDianActivity.class));
		assertEquals("广东 广州 海珠", text(outlets, R.id.danhao_edt));
		ListView sites = (ListView) outlets.findViewById(R.id.jilu_list);
		waitFor(() -> sites.getAdapter().getCount() == 1);
		assertEquals("City service centre", ((TextView) sites.getAdapter().getView(0, null, sites)
				.findViewById(R.id.wangdian_name)).getText().toString());
	}

	@Test
	public void settingsScreensShowWhatTheyAreGiven() throws Exception {
		SoftwareSettingActivity software = open(SoftwareSettingActivity.class);
		software.findViewById(R.id.time_btn).performClick();
		// The unit is read after the first click, and the second click must turn it into 1 - unit.
		// The setting therefore flips between 0 and 1 in both directions.
		int unit = MSharePreferences.getInstance().getTimeUnit();
		software.findViewById(R.id.time_btn).performClick();
		assertEquals(1 - unit, MSharePreferences.getInstance().getTimeUnit());

		// The address is given with an upper-case scheme and host. The web view must load it with
		// those lower-cased while the path keeps its case.
		DianZiShuActivity manual = open(DianZiShuActivity.class, new Intent(app, DianZiShuActivity.class)
				.putExtra("Extra_SHI_YONG_SHUO_MING", true).putExtra("EXTRA_SHI_YONG_GONG_JU_URL", "HTTP://127.0.0.1/Manual"));
		assertEquals("http://127.0.0.1/Manual",
				shadowOf((android.webkit.WebView) manual.findViewById(R.id.shiyonggongju_webview)).getLastLoadedUrl());

		DetailsActivity details = open(DetailsActivity.class, new Intent(app, DetailsActivity.class)
				.putExtra("info", new SkillInfo("Noise", "Clean the filter.")));
		assertEquals("Clean the filter.", text(details, R.id.detail_show));
		// These two screens only have to open without throwing.
		open(VioceDistinguishActivity.class);
		open(HelpActivity.class);
	}
}
