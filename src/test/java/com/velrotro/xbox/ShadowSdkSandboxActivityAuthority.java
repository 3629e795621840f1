/*
 * Replaces one static check with a fixed false, so any intent from any context starts as an
 * ordinary activity. The shadow is marked as outside the public SDK, since the class is not part
 * of it.
 */
package com.velrotro.xbox;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone has no SDK sandbox. Robolectric's package manager cannot answer the sandbox check that
 * ActivityThread.startActivityNow makes, which LocalActivityManager (BaseActivityGroup's tabs)
 * goes through; this shadow answers it as such a phone does.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
