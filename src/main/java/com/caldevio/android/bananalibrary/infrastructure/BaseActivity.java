/*
 * Base activity for screens: it sets a translucent status bar, wires an optional toolbar in
 * setContentView, hides the soft keyboard on touch, and keeps one reusable loading dialog. When
 * the screen turns off, or on a pause while the app is not in the foreground, it clears
 * appGlobal.gestureUnlocked and records lastBackgroundTime on the injected ApplicationGlobal.
 * onCreate must run first, because it gets the input manager and starts the screen observer that
 * onDestroy stops. The static click and SMS throttles keep timestamps that every activity shares.
 */
package com.caldevio.android.bananalibrary.infrastructure;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.bananalibrary.R;
import com.caldevio.android.bananalibrary.widgets.MaterialLoadingDialog.CustomProgressDialog;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Static, so the throttle applies across all activities; it is read and written under the
	 * class lock.
	 */
	private static long lastClickTime;
	private static long lastSendSmsTime;
	protected ImageView ivToolbarRightIcon;

	/**
	 * Accepts a click only when at least 500 ms have passed since the last accepted one. With the
	 * last click at 1000 ms, a call at 1300 returns true and leaves the stamp alone, while a call
	 * at 1500 returns false and moves the stamp to 1500.
	 */
	public static boolean isFastClick() {
		synchronized (BaseActivity.class) {
			long time = System.currentTimeMillis();
			if ((time - lastClickTime) >= 500) {
				lastClickTime = time;
				return false;
			}
		}
		return true;
	}

	/**
	 * Same scheme as isFastClick with a 62000 ms window. The stamp starts at 0, so the first call
	 * after launch is allowed.
	 */
	public static boolean isFastSendSMS() {
		synchronized (BaseActivity.class) {
			long time = System.currentTimeMillis();
			if ((time - lastSendSmsTime) >= 62000) {
				lastSendSmsTime = time;
				return false;
			}
		}
		return true;
	}

	private InputMethodManager inputMethodManager;
	protected Dialog loadingDialog;
	private ScreenObserver screenObserver;
	/**
	 * Set to true in every onCreate, so a subclass that wants false must set it after
	 * super.onCreate.
	 */
	private boolean isGestureLockRequired;
	/**
	 * Tracks show and dismiss requests. It changes even when the dialog is not shown or dismissed
	 * because the activity is finishing.
	 */
	public boolean isDialogShowing;

	@Inject
	public Gson gson;
	@Inject
	public ApplicationGlobal appGlobal;

	protected Toolbar tbToolbar;
	protected TextView tvToolbarTitle;

	@CallSuper
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// hideSoftInput uses this manager, so it must exist before any touch is handled.
		inputMethodManager =
				(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		setTranslucentStatusBar();
		setIsGestureLockRequired(true);
		// The observer started here is stopped in onDestroy.
		setScreenObserver();
	}

	private void setScreenObserver() {
		screenObserver = new ScreenObserver(this);
		screenObserver.startObserving(new ScreenObserver.ScreenStateListener() {
			@Override
			public void onScreenOn() {
			}

			@Override
			public void onScreenOff() {
				// appGlobal comes from injection and may still be null, so it is checked before
				// use.
				if (appGlobal != null) {
					appGlobal.gestureUnlocked = false;
					appGlobal.lastBackgroundTime = System.currentTimeMillis();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Also dismisses a dialog that is still showing, so its window does not outlive the
		// activity.
		screenObserver.stopObserving();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	public void bottomInFadeOut() {
		overridePendingTransition(R.anim.anim_bottom_get_into, R.anim.anim_fade_out);
	}

	public void fadeInBottomOut() {
		overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_bottom_sign_out);
	}

	public void fadeInFadeOut() {
		overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
	}

	public void fadeInRightOut() {
		overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_right_sign_out);
	}

	//左进右出
	public void leftInRightOut() {
		overridePendingTransition(R.anim.anim_left_get_into, R.anim.anim_right_sign_out);
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInput() {
		// Does nothing unless some view has focus and a window token.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public boolean isDialogShowing() {
		return isDialogShowing;
	}

	public boolean isGestureLockRequired() {
		return this.isGestureLockRequired;
	}

	/**
	 * 显示软键盘,需要软键盘盒显示软件盘的view作为参数，以找到其window
	 */
	public void showSoftInput(final View view) {
		// Acts only if the view takes focus. It replaces the field with the manager from the
		// view's context.
		if (view.requestFocus()) {
			inputMethodManager =
					(InputMethodManager) (view.getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(view, 0);
		}
	}

	public void showTransparentLockScreenDialog() {
		showLoadingDialog(false, false);
	}

	public void dismissTransparentLockScreenDialog() {
		dismissLoadingDialog();
	}

	public void showLoadingDialog() {
		showLoadingDialog(false, true);
	}

	public void showLoadingDialog(boolean cancelable) {
		showLoadingDialog(cancelable, true);
	}

	/**
	 * Subclasses may override this to supply another dialog; showLoadingDialog calls it only while
	 * no dialog exists yet.
	 */
	protected Dialog createLoadingDialog(boolean withProgressBar) {
		return new CustomProgressDialog(this, withProgressBar);
	}

	public void dismissLoadingDialog() {
		isDialogShowing = false;
		// The flag is cleared in every case, but dismiss is skipped once the activity is finishing
		// or destroyed.
		if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
			loadingDialog.dismiss();
		}
	}

	protected boolean isAutoHideSoftInput() {
		return true;
	}

	/**
	 * 调用该方法隐藏软键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reacts to ACTION_DOWN only. Views that consume a touch never reach this activity method.
		if (isAutoHideSoftInput() && event.getAction() == MotionEvent.ACTION_DOWN) {
			hideSoftInput();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Switching between this app's own activities keeps the unlock state; only a pause with
		// the process no longer in the foreground counts as going to the background.
		if (!isAppOnForeground()) {
			if (appGlobal != null) {
				appGlobal.gestureUnlocked = false;
				appGlobal.lastBackgroundTime = System.currentTimeMillis();
			}
		}
	}

	public void setIsGestureLockRequired(boolean required) {
		this.isGestureLockRequired = required;
	}

	/**
	 * Looks for a running process named like the package with foreground importance. A null
	 * process list returns false.
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager =
				(ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses =
				activityManager.getRunningAppProcesses();
		if (appProcesses == null) return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance
					== ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	protected void setTranslucentStatusBar() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (tvToolbarTitle != null) {
			tvToolbarTitle.setText(title);
		}
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);
		// The toolbar is optional. Layouts without tb_toolbar skip all of this and leave tbToolbar
		// null, so hideNavigationIcon needs a toolbar layout.
		View toolbar = findViewById(R.id.tb_toolbar);
		if (toolbar != null) {
			tbToolbar = (Toolbar) toolbar;
			setSupportActionBar(tbToolbar);
			tvToolbarTitle = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
			if (tvToolbarTitle != null) {
				tvToolbarTitle.setSingleLine();
				tvToolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
			}
			ivToolbarRightIcon = (ImageView) toolbar.findViewById(R.id.iv_toolbar_right_icon);
			if (getSupportActionBar() != null) {
				// The built-in title is hidden because tvToolbarTitle shows it, kept current by
				// onTitleChanged.
				getSupportActionBar().setDisplayShowTitleEnabled(false);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
			tbToolbar.setNavigationContentDescription("tb_toolbar");
			tbToolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					onNavigationIconClicked();
					// The click is reported to Sensors Analytics after the navigation handler
					// runs.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
	}

	protected void hideNavigationIcon() {
		tbToolbar.setNavigationIcon(null);
	}

	/**
	 * Defaults to back navigation; subclasses override this to change the toolbar's up button.
	 */
	protected void onNavigationIconClicked() {
		onBackPressed();
	}

	/**
	 * The dialog is built once, using the withProgressBar value of the first call. Later calls
	 * reuse it and only change cancelable, so a transparent lock after a normal loading dialog
	 * still shows the progress bar.
	 */
	protected void showLoadingDialog(boolean cancelable, boolean withProgressBar) {
		isDialogShowing = true;
		if (loadingDialog == null) {
			loadingDialog = createLoadingDialog(withProgressBar);
		}
		loadingDialog.setCancelable(cancelable);
		if (!isFinishing() && !isDestroyed()) {
			loadingDialog.show();
		}
	}
}
