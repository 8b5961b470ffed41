package com.zalvivex.hebei.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类PermissionHelper说明：权限申请帮助类
 */
public class PermissionHelper {
	/**
	 * 权限判断
	 * @param context
	 * @param permissions
	 * @return
	 */
	public static boolean hasPermissions(Context context, String... permissions) {
		// Below API 23 permissions are granted at install time, so nothing is checked. An empty
		// permissions list also yields true.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
		for (String perm : permissions)
			if (ContextCompat.checkSelfPermission(context, perm)
					!= PackageManager.PERMISSION_GRANTED)
				return false;
		return true;
	}
	/**
	 * Same as requestPermissionsWithRationale, using the system OK and Cancel labels for the
	 * dialog buttons.
	 */
	public static void requestPermissions2(Object object, String rationale, int requestCode,
	                                       String... perms) {
		requestPermissionsWithRationale(object, rationale, android.R.string.ok, android.R.string.cancel, requestCode, perms);
	}
	/**
	 * 请求权限，并设置之前的提示信息
	 *
	 * @param object
	 *            加入权限的类对象，Activity或者Fragment对象
	 * @param rationale
	 *            提示信息
	 * @param positiveButton
	 *            确认内容显示
	 * @param negativeButton
	 *            否认内容显示
	 * @param requestCode
	 *            请求码
	 * @param perms
	 *            权限列表
	 */
	public static void requestPermissionsWithRationale(final Object object, String rationale,
	                                                   @StringRes int positiveButton,
	                                                   @StringRes int negativeButton,
	                                                   final int requestCode,
	                                                   final String... perms) {
		// Throws IllegalArgumentException before any dialog or request if the caller is not a
		// supported Activity or Fragment.
		checkCaller(object);

		//判断是否需要显示用户
		boolean shouldShowRationale = false;
		// A single permission that needs a rationale is enough to show the dialog for the whole
		// set.
		for (String perm : perms) {
			shouldShowRationale = shouldShowRationale || shouldShowRationale(object, perm);
		}

		if (shouldShowRationale) {
			final Activity activity = getActivityOf(object);
			// A Fragment not attached to an Activity gets no dialog, no request and no callback.
			if (activity == null) {
				return;
			}
			new AlertDialog.Builder(activity)
					.setMessage(rationale)
					.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							requestPermissionsCompat(object, perms, requestCode);
						}
					})
					.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling reports every requested permission as denied without
							// asking the system.
							if (object instanceof PermissionCallback) {
								((PermissionCallback) object).onPermissionsDenied(requestCode,
										Arrays.asList(perms));
							}
						}
					})
					.create()
					.show();
		} else {
			// With no rationale needed, first-time requests and permanently denied ones both go
			// straight to the system.
			requestPermissionsCompat(object, perms, requestCode);
		}
	}

	/**
	 * Extends the support result callback, so an implementing Activity or Fragment still gets
	 * onRequestPermissionsResult and can forward it to the static helper below.
	 */
	public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {

		/**
		 * Called when some or all of the requested permissions are granted.
		 */
		void onPermissionsGranted(int requestCode, List<String> perms);

		/**
		 * Called when some or all of the requested permissions are denied.
		 */
		void onPermissionsDenied(int requestCode, List<String> perms);

		/**
		 * Called when all of the requested permissions are granted
		 */
		void onAllPermissionsGranted();
	}

	/**
	 * Handle the result of a permission request, should be called from the caller's
	 * onRequestPermissionsResult method.
	 * <p>
	 * Granted and denied permissions are reported through {@link PermissionCallback}
	 * if the {@code receiver} implements it.
	 *
	 * @param requestCode  requestCode argument to permission result callback.
	 * @param permissions  permissions argument to permission result callback.
	 * @param grantResults grantResults argument to permission result callback.
	 * @param receiver     the Activity or Fragment that requested the permissions.
	 */
	public static void onRequestPermissionsResult(int requestCode,
	                                              String[] permissions,
	                                              int[] grantResults,
	                                              Object receiver) {
		checkCaller(receiver);

		// Make a collection of granted and denied permissions from the request.
		ArrayList<String> granted = new ArrayList<>();
		ArrayList<String> denied = new ArrayList<>();
		// Assumes grantResults is at least as long as permissions. An empty result, as when the
		// request is interrupted, reports nothing.
		for (int i = 0; i < permissions.length; i++) {
			String perm = permissions[i];
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(perm);
			} else {
				denied.add(perm);
			}
		}

		// Report granted permissions, if any.
		if (!granted.isEmpty()) {
			if (receiver instanceof PermissionCallback) {
				((PermissionCallback) receiver).onPermissionsGranted(requestCode, granted);
			}
		}

		// Report denied permissions, if any.
		if (!denied.isEmpty()) {
			if (receiver instanceof PermissionCallback) {
				((PermissionCallback) receiver).onPermissionsDenied(requestCode, denied);
			}
		}

		// Fires after onPermissionsGranted, and only when nothing in this request was denied.
		if (!granted.isEmpty() && denied.isEmpty() && receiver instanceof PermissionCallback) {
			((PermissionCallback) receiver).onAllPermissionsGranted();
		}

	}
	/**
	 * Display a dialog warning user that "Never ask again" has been checked for some permissions.
	 * <p>
	 * If the user clicks the positive button, the settings screen will be opened. If the user clicks
	 * the negative button, the given listener is called.

	 * @return true if some permissions are permanently denied.
	 */

	public static boolean showRationaleDialog(final Object object,
	                                          String rationale,
	                                          @StringRes int positiveButton,
	                                          @StringRes int negativeButton,
	                                          @Nullable
	                                          DialogInterface.OnClickListener negativeButtonOnClickListener,
	                                          List<String> deniedPerms) {

		// Check if at least one permission is permanently denied.
		boolean permanentlyDenied = false;
		// After a denial, a false rationale flag means "Never ask again" was chosen. An empty list
		// returns false without a dialog.
		for (String perm : deniedPerms) {
			if (!shouldShowRationale(object, perm)) {
				permanentlyDenied = true;
				break;
			}
		}

		if (!permanentlyDenied) {
			return false;
		}

		final Activity activity = getActivityOf(object);
		if (activity == null) {
			// Still returns true with no Activity, even though no dialog is shown.
			return true;
		}

		// Create the intent to launch the app settings.
		new AlertDialog.Builder(activity)
				.setMessage(rationale)
				.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
						// The result arrives in the caller's onActivityResult with request code
						// 16061.
						startSettingsForResult(object, intent);
					}
				})
				.setNegativeButton(negativeButton, negativeButtonOnClickListener)
				.create()
				.show();
		return true;
	}
	// Check the results to decide if we should show a rationale for a permission request.
	@TargetApi(Build.VERSION_CODES.M)
	private static boolean shouldShowRationale(Object object, String perm) {
		if (object instanceof Activity) {
			return ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, perm);
		} else if (object instanceof Fragment) {
			return ((Fragment) object).shouldShowRequestPermissionRationale(perm);
		} else if (object instanceof android.app.Fragment) {
			return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(perm);
		} else {
			// Unsupported types answer false, which showRationaleDialog treats as permanently
			// denied.
			return false;
		}

	}

	// Request permissions using different methods depending on object type (Activity vs Fragment).
	@TargetApi(Build.VERSION_CODES.M)
	private static void requestPermissionsCompat(Object object,
	                                             String[] perms,
	                                             int requestCode) {
		checkCaller(object);
		if (object instanceof Activity) {
			ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
		} else if (object instanceof Fragment) {
			((Fragment) object).requestPermissions(perms, requestCode);
		} else if (object instanceof android.app.Fragment) {
			((android.app.Fragment) object).requestPermissions(perms, requestCode);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static Activity getActivityOf(final Object o) {
		if (o instanceof Activity) {
			return ((Activity) o);
		} else if (o instanceof Fragment) {
			// Returns null when the Fragment is detached; callers then skip the dialog.
			return ((Fragment) o).getActivity();
		} else if (o instanceof android.app.Fragment) {
			return ((android.app.Fragment) o).getActivity();
		} else {
			return null;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static void startSettingsForResult(final Object object, Intent intent) {
		if (object instanceof Activity) {
			((Activity) object).startActivityForResult(intent, 16061);
		} else if (object instanceof Fragment) {
			((Fragment) object).startActivityForResult(intent, 16061);
		} else if (object instanceof android.app.Fragment) {
			((android.app.Fragment) object).startActivityForResult(intent, 16061);
		}
	}

	// If the provider is not an Activity or Fragment, throw an IllegalArgumentException.
	private static void checkCaller(Object object) {
		boolean isActivity = object instanceof Activity;
		boolean isSupportFragment = object instanceof Fragment;
		boolean isAppFragment = object instanceof android.app.Fragment;
		boolean isMinSdkM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
		// android.app.Fragment has requestPermissions only from API 23, so it is accepted only
		// when running on 23 or later.
		if (!(isSupportFragment || isActivity || (isAppFragment && isMinSdkM))) {
			if (isAppFragment) {
				throw new IllegalArgumentException(
						"Target SDK needs to be greater than 23 if caller is android.app.Fragment");
			} else {
				throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
			}
		}
	}
}
