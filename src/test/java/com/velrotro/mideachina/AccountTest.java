/*
 * Robolectric tests that drive the account screens end to end against simulated cloud and Wi-Fi
 * hosts: first launch and guide, registration, cloud, remembered and automatic login, the local,
 * infrared and experience modes, forgotten password and phone binding. Each test opens real
 * activities with open, types into their fields and clicks views, then uses waitFor to run the
 * main looper while background work reaches the simulated cloud. started takes the application's
 * started intents one at a time, so each call must match the screens in the order the app starts
 * them. Results are read from toasts, dialogs, view visibility, the simulated cloud's records and
 * the local user store.
 */
package com.velrotro.mideachina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.activity.LoginDeviceListActivity;
import com.velrotro.mideachina.activity.WelcomeActivity;
import com.velrotro.mideachina.activity.device.LocalSmartBoxListAcitivity;
import com.velrotro.mideachina.activity.infrared.InfraredControlListActivity;
import com.velrotro.mideachina.activity.user.ForgetPwdActivity;
import com.velrotro.mideachina.activity.user.LoginActivity;
import com.velrotro.mideachina.activity.user.MideaAgreementActivity;
import com.velrotro.mideachina.activity.user.PhoneMessageActivity;
import com.velrotro.mideachina.activity.user.RegisterActivity;
import com.velrotro.mideachina.activity.user.SettingNewPwd;
import com.velrotro.mideachina.activity.wifi.WifiSettingActivity;
import com.velrotro.mideachina.bean.MUser;
import com.velrotro.mideachina.dao.UserDao;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-8: start, register, login (cloud, remembered, auto, modes), experience, password, phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The Robolectric application, cast to MApplication where a test needs the current user,
	 * control model or current air conditioner.
	 */
	Application app;
	MSharePreferences prefs;

	/**
	 * Runs before each test, in this order: the application's start thread is joined before the
	 * hosts start, and the server address points at the simulated cloud before the SDK manager is
	 * re-initialised.
	 */
	@Before
	public void setUp() throws Exception {
		MApplicationTest.joinStartThread();
		SimulatedHosts.start();
		app = RuntimeEnvironment.getApplication();
		SimulatedHosts.setUpWifi(app);
		AContent.SERVER_ADDRESS = SimulatedHosts.cloudUrl();
		SmartBoxSDKManager.getInstance().sdkReInit();
		prefs = MSharePreferences.getInstance();
	}

	/**
	 * Stops the simulated hosts after every test; setUp starts them again for the next one.
	 */
	@After
	public void tearDown() {
		SimulatedHosts.stop();
	}

	/**
	 * Robolectric's setup takes the activity through create, start and resume and returns the live
	 * instance; the intent lets a test pass extras or the launcher intent.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/**
	 * Sets the text directly, with no key events, so only the field's text-change listeners see
	 * the change.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Runs the main looper (its clock too) until the condition holds, at most 20 s. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each pass sleeps 50 ms of real time so background threads can answer, then moves the
		// main looper's clock 50 ms to run posted and delayed work; 400 passes give the 20 s
		// limit, and a condition that already holds returns without waiting.
		for (int i = 0; !condition.call(); i++) {
			assertTrue("timed out", i < 400);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/**
	 * Last intent taken from the start queue; a field rather than a local because the waitFor
	 * lambda assigns it.
	 */
	Intent next;

	/** Waits until a screen is started and checks that it is the given one. */
	Intent started(Class<?> cls) throws Exception {
		// getNextStartedActivity removes the intent it returns, so the queue is polled until one
		// appears and each intent is checked once; an unexpected screen fails here, not at a later
		// call.
		waitFor(() -> (next = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Depth-first search of the view tree for a shown TextView whose text equals the string
	 * exactly; hidden views and partial matches do not count.
	 */
	static boolean shows(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString()))
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	/**
	 * Fires the first ClickableSpan in the view's text as a tap would; the text must be Spanned
	 * and hold at least one such span, or the cast or the array index fails.
	 */
	static void clickLink(Activity a, int id) {
		TextView tv = (TextView) a.findViewById(id);
		((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class)[0].onClick(tv);
	}

	/** A cloud account made through the app's own register call. */
	void registered(String name, String pwd) throws Exception {
		// The e-mail is set to the same string as the name, so tests use the address both as login
		// name and as the key in the simulated cloud's users.
		MUser user = new MUser();
		user.setName(name);
		user.setPassword(pwd);
		user.setEmail(name);
		SmartBoxSDKManager.getInstance().userRegister(user);
		// userRegister answers asynchronously; the account exists once the simulated cloud holds
		// it under that name.
		waitFor(() -> SimulatedHosts.cloud.users.containsKey(name));
	}

	/**
	 * Opens a fresh login screen, fills name and password, sets the remember box and clicks log in
	 * without waiting, so callers follow with started or waitFor.
	 */
	LoginActivity login(String name, String pwd, boolean remember) throws Exception {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_name_edt, name);
		type(login, R.id.login_pwd_edt, pwd);
		((CheckBox) login.findViewById(R.id.remeber_pwd_cb)).setChecked(remember);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	@Test
	public void launcherShowsTheGuideFirstThenRegisterAndLaterLogin() throws Exception {
		// The launcher intent must name WelcomeActivity; opening it with that same intent lets the
		// second start below act as a relaunch.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity welcome = open(WelcomeActivity.class, launch);
		// 1500 ms of looper time lets the welcome screen's delayed work run; on a first start the
		// guide pages show instead of the welcome image.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(welcome.findViewById(R.id.first_help_image_layout).isShown());
		assertFalse(welcome.findViewById(R.id.welcome_img).isShown());
		((ViewPager) welcome.findViewById(R.id.welcome_guidePages)).setCurrentItem(3);
		welcome.findViewById(R.id.welcome_btn).performClick();
		started(RegisterActivity.class);

		// "skip" on the register screen opens login and is remembered
		open(RegisterActivity.class).findViewById(R.id.simple_layout_top_btn_right).performClick();
		started(LoginActivity.class);
		// A second launch after skip goes to login after the same wait, showing that the choice
		// was stored.
		open(WelcomeActivity.class, launch);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		started(LoginActivity.class);
	}

	@Test
	public void registerLandsOnNetworkSetupFirstAndOnTheDeviceListLater() throws Exception {
		RegisterActivity register = open(RegisterActivity.class);
		type(register, R.id.register_email, "carol@example.com");
		type(register, R.id.register_pwd_edt, "pw123456");
		type(register, R.id.register_pwd_confirm_edt, "pw123456");
		register.findViewById(R.id.register_ok_btn).performClick();
		// Registration finishes off the main thread, so the success toast marks the point where
		// the cloud reply has been handled.
		waitFor(() -> "Registration succeeded".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(started(WifiSettingActivity.class).getBooleanExtra("EXTER_FROM_REGISTER", false));
		assertEquals("carol@example.com", SimulatedHosts.cloud.users.get("carol@example.com").get("email"));

		// after the first registration the new account is logged in at once
		register = open(RegisterActivity.class);
		type(register, R.id.register_email, "dan@example.com");
		type(register, R.id.register_pwd_edt, "pw123456");
		// a mistyped confirmation registers nothing
		type(register, R.id.register_pwd_confirm_edt, "pw123465");
		register.findViewById(R.id.register_ok_btn).performClick();
		// The mismatch is caught before any request: the toast is read without waiting and the
		// cloud holds no record.
		assertEquals(app.getString(R.string.check_pwd_input_same_error), ShadowToast.getTextOfLatestToast());
		assertFalse(SimulatedHosts.cloud.users.containsKey("dan@example.com"));
		type(register, R.id.register_pwd_confirm_edt, "pw123456");
		register.findViewById(R.id.register_ok_btn).performClick();
		// The second successful registration goes straight to the device list and makes the new
		// account current.
		assertTrue(started(LoginDeviceListActivity.class).hasExtra("isShowActiveUser"));
		assertEquals("dan@example.com", ((MApplication) app).getCurrUser().getName());
	}

	@Test
	public void loginOpensTheDeviceListAndIsRememberedAndAutomaticNextTime() throws Exception {
		registered("erin@example.com", "pw123456");
		login("erin@example.com", "pw123456", true);
		// The intent returned by started opens the device list, so it gets the extras the login
		// set.
		LoginDeviceListActivity list = open(LoginDeviceListActivity.class, started(LoginDeviceListActivity.class));
		// a new account has no devices yet
		waitFor(() -> list.findViewById(R.id.no_device_layout).isShown());
		MUser stored = new UserDao().findByName("erin@example.com");
		// The cloud keeps the id as text, so it is parsed to compare with the sid the login wrote
		// to the local store.
		assertEquals(Long.parseLong(SimulatedHosts.cloud.users.get("erin@example.com").get("id")), stored.getSid());

		// With remember on, a new login screen refills name and password and ticks the box, but
		// without auto login it starts nothing by itself.
		LoginActivity again = open(LoginActivity.class);
		assertEquals("erin@example.com", ((EditText) again.findViewById(R.id.login_name_edt)).getText().toString());
		assertEquals("pw123456", ((EditText) again.findViewById(R.id.login_pwd_edt)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.remeber_pwd_cb)).isChecked());
		assertNull(shadowOf(app).getNextStartedActivity());

		// with auto login the next start logs in by itself, but not when coming back from logout
		((CheckBox) again.findViewById(R.id.auto_login_cb)).setChecked(true);
		again.findViewById(R.id.login_btn).performClick();
		started(LoginDeviceListActivity.class);
		// Now merely opening the login screen logs in and starts the device list.
		open(LoginActivity.class);
		started(LoginDeviceListActivity.class);
		Intent back = new Intent(app, LoginActivity.class).putExtra("AUTO_LOGIN", false);
		open(LoginActivity.class, back);
		// The real sleep plus idle gives any background login time to run, so the null below shows
		// that AUTO_LOGIN false stops it.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void wrongPasswordShowsTheErrorAndStays() throws Exception {
		registered("fay@example.com", "pw123456");
		LoginActivity login = login("fay@example.com", "nottheone", false);
		// The cloud's refusal arrives as a toast; afterwards no screen starts, the login screen
		// stays open and its loading dialog is closed.
		waitFor(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertFalse(login.isLoadingDialogShow());
	}

	@Test
	public void loginScreenModesAndLinks() throws Exception {
		MApplication application = (MApplication) app;
		LoginActivity login = open(LoginActivity.class);
		// Each button starts its screen and sets the control model: 1 for local login with the
		// local user, 3 for infrared; the last three links only start screens.
		login.findViewById(R.id.bendi_login_btn).performClick();
		started(LocalSmartBoxListAcitivity.class);
		assertEquals(1, application.getControlModel());
		assertEquals("Midea_Air_Local_User", application.getCurrUser().getName());
		login.findViewById(R.id.login_infrared_btn).performClick();
		started(InfraredControlListActivity.class);
		assertEquals(3, application.getControlModel());
		login.findViewById(R.id.configuration_sb).performClick();
		started(WifiSettingActivity.class);
		login.findViewById(R.id.forget_pwd_tv).performClick();
		started(ForgetPwdActivity.class);
		login.findViewById(R.id.create_user_tv).performClick();
		started(RegisterActivity.class);
	}

	@Test
	public void experienceModeOpensTheControlScreenWithTheDemoAirConditioner() throws Exception {
		MApplication application = (MApplication) app;
		open(LoginActivity.class).findViewById(R.id.login_user_experience_tv).performClick();
		// The experience link starts MainActivity with SHOW_DEMO_MODE and sets control model 4
		// with a demo air conditioner at 26 degrees, whose title the control screen then shows.
		Intent demo = started(MainActivity.class);
		assertTrue(demo.getBooleanExtra("SHOW_DEMO_MODE", false));
		assertEquals(4, application.getControlModel());
		assertEquals("Midea_Air_Local_User", application.getCurrUser().getName());
		assertTrue(application.getCurrMAir().isDemoMode());
		assertEquals(26.0, application.getCurrMAir().getTemperature(), 0.01);
		MainActivity main = open(MainActivity.class, demo);
		assertEquals("Demo air conditioner", ((TextView) main.findViewById(R.id.main_title)).getText().toString());
	}

	@Test
	public void forgotPasswordReachesTheCloudAndGoesBackToLogin() throws Exception {
		registered("gus@example.com", "pw123456");
		ForgetPwdActivity forget = open(ForgetPwdActivity.class);
		type(forget, R.id.forgetPwd_email_edt, "gus@example.com");
		forget.findViewById(R.id.forgetPwd_send_pwd_btn).performClick();
		// Success shows a dialog rather than a toast, so its decor view is searched for the
		// message.
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
						"A new password has been sent to your e-mail"));
		// The return to login must carry exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started(LoginActivity.class).getFlags());

		// an address the cloud does not know gets its error
		type(forget, R.id.forgetPwd_email_edt, "nobody@example.com");
		forget.findViewById(R.id.forgetPwd_send_pwd_btn).performClick();
		// The loading dialog closing marks the cloud's reply.
		waitFor(() -> !forget.isShowingLoadingDialog());
		assertEquals("The user does not exist", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		// the activation mail goes to the address typed; the reply ends the wait (well before the 20 s time-out)
		type(forget, R.id.forgetPwd_email_edt, "gus@example.com");
		// Measured in real milliseconds: under 10 s shows that the reply, not waitFor's 20 s
		// limit, ended the wait.
		long sent = System.currentTimeMillis();
		forget.findViewById(R.id.forgetPwd_warn_iv).performClick();
		assertTrue(forget.isShowingLoadingDialog());
		waitFor(() -> !forget.isShowingLoadingDialog());
		assertTrue(System.currentTimeMillis() - sent < 10000);
		assertEquals("The activation e-mail has been sent", ShadowToast.getTextOfLatestToast());
		// Mail records are appended, so the last entry is the one just sent.
		List<Map<String, String>> mails = SimulatedHosts.cloud.records("mail");
		assertEquals("gus@example.com", mails.get(mails.size() - 1).get("email"));
		type(forget, R.id.forgetPwd_email_edt, "nobody@example.com");
		forget.findViewById(R.id.forgetPwd_warn_iv).performClick();
		waitFor(() -> !forget.isShowingLoadingDialog());
		assertEquals("The user does not exist", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneNumberIsBoundWithTheSmsCode() throws Exception {
		registered("hal@example.com", "pw123456");
		login("hal@example.com", "pw123456", false);
		started(LoginDeviceListActivity.class);
		PhoneMessageActivity phone = open(PhoneMessageActivity.class);
		type(phone, R.id.register_phone_edt, "13800138000");
		phone.findViewById(R.id.register_send_msg_btn).performClick();
		// Sending the code reveals the checksum input and starts a countdown whose text begins
		// with "Resend in".
		waitFor(() -> phone.findViewById(R.id.input_check_sum_layout).isShown());
		waitFor(() -> ((TextView) phone.findViewById(R.id.register_show_time_tv)).getText().toString().startsWith("Resend in"));
		type(phone, R.id.register_pwd_edt, "pw123456");
		// a code other than the one the SMS brought is refused
		type(phone, R.id.register_checksum_edt, "4321");
		phone.findViewById(R.id.register_next_btn).performClick();
		waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
		// The refused code leaves the cloud's mobile field empty.
		assertEquals("", SimulatedHosts.cloud.users.get("hal@example.com").get("mobile"));
		// SMS_CODE is the code the simulated cloud sends.
		type(phone, R.id.register_checksum_edt, SimulatedCloud.SMS_CODE);
		phone.findViewById(R.id.register_next_btn).performClick();
		// Success finishes the activity; the number is then in both the cloud and the local user
		// store.
		waitFor(phone::isFinishing);
		assertEquals("Phone number changed", ShadowToast.getTextOfLatestToast());
		assertEquals("13800138000", SimulatedHosts.cloud.users.get("hal@example.com").get("mobile"));
		assertEquals("13800138000", new UserDao().findByName("hal@example.com").getMobile());
	}

	@Test
	public void newPasswordFormAndAgreementPage() throws Exception {
		// The two-password form checks only locally: a mismatch keeps it open with a toast, a
		// match finishes it.
		SettingNewPwd form = open(SettingNewPwd.class);
		type(form, R.id.pwd_edt, "pw123456");
		type(form, R.id.pwd_2_edt, "pw654321");
		form.findViewById(R.id.ok).performClick();
		assertEquals("The two passwords are not the same", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		type(form, R.id.pwd_2_edt, "pw123456");
		form.findViewById(R.id.ok).performClick();
		assertTrue(form.isFinishing());

		// The agreement link inside the register screen's text starts MideaAgreementActivity,
		// which is then opened with that intent to read its page.
		clickLink(open(RegisterActivity.class), R.id.register_show_midea_info_tc);
		MideaAgreementActivity agreement = open(MideaAgreementActivity.class, started(MideaAgreementActivity.class));
		assertTrue(shows(agreement.getWindow().getDecorView(), "User agreement"));
	}

	@Test
	public void emptyFieldsGiveTheirMessages() throws Exception {
		// Every empty or too short field is caught before any request, so toasts are read without
		// waiting; the final null shows none of these clicks started a screen.
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.login_name_edt, "");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("Please enter the user name", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_name_edt, "ivy@example.com");
		type(login, R.id.login_pwd_edt, "");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("Please enter the password", ShadowToast.getTextOfLatestToast());

		RegisterActivity register = open(RegisterActivity.class);
		register.findViewById(R.id.register_ok_btn).performClick();
		assertEquals("Please enter the e-mail address", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_email, "ivy@example.com");
		type(register, R.id.register_pwd_edt, "pw1");
		register.findViewById(R.id.register_ok_btn).performClick();
		// "pw1" has 3 characters, below the 6 to 16 range.
		assertEquals("The password must have 6 to 16 characters", ShadowToast.getTextOfLatestToast());

		ForgetPwdActivity forget = open(ForgetPwdActivity.class);
		forget.findViewById(R.id.forgetPwd_warn_iv).performClick();
		assertEquals("Please enter the e-mail address", ShadowToast.getTextOfLatestToast());

		PhoneMessageActivity phone = open(PhoneMessageActivity.class);
		phone.findViewById(R.id.register_send_msg_btn).performClick();
		assertEquals("Please enter the phone number", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
