/*
 * Handles a link tapped in markdown text and returns whether it was consumed. "tel:" links open
 * the dialer, "alert:" links show a dialog or toast from a message encoded in the link, and any
 * other link goes to RouteCenter when the context is an EasyCashCommonActivity, or otherwise to an
 * ACTION_VIEW intent.
 */
package com.lanvano.easycash.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MarkdownHyperlinkUtil {

	/**
	 * 统一处理 markdown 中的事件
	 * @return 是否已处理
	 */
	public static boolean handleMarkdownLink(String url, Context context) {
		// url must not be null, because startsWith is called on it directly.
		if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			}
			// true is returned even when no dialer app exists, because that exception is caught
			// and ignored.
			return true;
		} else if (url.startsWith("alert:")) {
			// The expected form is "alert:<url-encoded message>#<method>". For example,
			// "alert:Hi%20there#toast" toasts "Hi there". Without a method after '#', nothing
			// is shown.
			String info = url.replace("alert:", "");

			// The "alert:" text was removed from the link, and the method is the text after the
			// first '#'.
			String method = getMethodFromInfo(info);
			if (!TextUtils.isEmpty(method)) {
				if (method.equals("dialog")) {
					String message = getMessageFromInfo(info);
					if (!TextUtils.isEmpty(message)) {
						// An empty title is set, with a single "got it" button that only closes
						// the dialog.
						new AlertDialog.Builder(context, R.style.CommonAlertDialog)
								.setTitle("")
								.setMessage(message)
								.setNegativeButton(context.getString(R.string.got_it), null)
								.show();
					}
				} else if (method.equals("toast")) {
					String message = getMessageFromInfo(info);
					if (!TextUtils.isEmpty(message)) {
						BaseUtils.showErrorToastText(context, message);
					}
				} else {
					// An unrecognised method is only logged, and the link still counts as handled.
					Logger.getInstance().log("未能识别的类型，" + method);
				}
			}

			return true;
		} else if (context instanceof EasyCashCommonActivity) {
			// The router's own result is returned, so an unknown route can yield false.
			return RouteCenter.openUrl((EasyCashCommonActivity) context, url);
		} else {
			try {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			} catch (Exception e) {
				// Any failure in parsing or launching is reported, and the method falls through to
				// return false.
				CrashReporter.report(e);
			}
		}

        return false;
    }

	/**
	 * Returns the text before the first '#', URL-decoded as UTF-8; for example, "a%2Bb+c#dialog"
	 * gives "a+b c". Malformed escapes are logged and the raw text is returned.
	 */
	private static String getMessageFromInfo(@NonNull String info) {
		String rtn = info.split("#")[0];
		if (!TextUtils.isEmpty(rtn)) {
			try {
				rtn = URLDecoder.decode(rtn, "UTF-8");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				Logger.getInstance().log(e.getMessage());
			}
		}

		return rtn;
	}

	private static String getMethodFromInfo(@NonNull String info) {
		String[] parts = info.split("#");
		// "msg#toast#x" yields "toast", while "msg" or "msg#" yields null, because split drops
		// trailing empty parts.
		return parts.length > 1 ? parts[1] : null;
	}
}
