package com.altenex.cricketscorboard.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import com.altenex.cricketscorboard.CustomView.TransparentProgressDialog;
import com.altenex.cricketscorboard.R;

/**
 * Common class to common tasks
 * Activities will call methods
 */
public class CommonTask {

    /**
     * Each call replaces these shared holders, so they refer only to the most recent toast, dialog
     * builder or intent.
     */
    static Toast sToastmsg;
    static AlertDialog.Builder sAlertDialog;
    static Intent sIntent;
    /**
     * The calling activity's onActivityResult tells gallery picks from camera shots by these two
     * distinct request codes.
     */
    public static final int GALLERY_PICTURE = 1234;
    public static final int CAMERA_REQUEST = 0;
    static TransparentProgressDialog mDialog;
    /**
     * Common method to open android gallery to select picture or image
     * @param activity
     */
    private static void openGallary(Activity activity) {
        // The result comes back to the activity's onActivityResult under GALLERY_PICTURE.
        Intent mIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(mIntent, "Select File");
        activity.startActivityForResult(chooser, GALLERY_PICTURE);
    }

    /**
     * Common method to open android camera to take picture
     * @param activity
     * @param mFileUri
     */
    private static void openCamera(Activity activity, Uri mFileUri) {

        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the captured image to mFileUri, so the caller must keep that Uri to
        // read the picture after CAMERA_REQUEST returns.
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);
        activity.startActivityForResult(mIntent, CAMERA_REQUEST);
    }

    /**
     * Common method to show toast message
     * @param msg
     * @param context
     */
    public static void showToast(String msg, Activity context) {
        sToastmsg = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        sToastmsg.show();
    }

    /**
     * Common method to start activity by passing activity name and class object
     * @param fromActivity
     * @param toActivity
     */
    public static void startActivity(Activity fromActivity, Class<?> toActivity) {

        sIntent = new Intent(fromActivity, toActivity);
        fromActivity.startActivity(sIntent);
        // Called right after startActivity so the slide animation replaces the default transition.
        fromActivity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_left_out);
    }

    /**
     * Common method to show alert popups
     * @param context
     * @param msg
     */
    public static void showAlert(Activity context, String msg) {

        sAlertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        sAlertDialog.setMessage(msg);

        sAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        sAlertDialog.create();
        sAlertDialog.show();

    }
public static void showExitAlert(final Activity context, String msg) {
        sAlertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        sAlertDialog.setMessage(msg);

        sAlertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Yes hands over to the activity's own back handling rather than finishing it
                // directly.
                context.onBackPressed();
            }
        });
    sAlertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    });
        sAlertDialog.create();
        sAlertDialog.show();

    }

    public static void startActivityWithBundle(Activity currentActivity, Class<?> navigateActivity, Bundle bundle) {
        sIntent = new Intent(currentActivity, navigateActivity);
        sIntent.putExtras(bundle);
        currentActivity.startActivity(sIntent);
        currentActivity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_left_out);
    }

    /**
     * Common method to back key press
     * @param mActivity
     */
    public static void backKey(Activity mActivity) {
        mActivity.onBackPressed();
        // The transition applies to the screen left by the back press.
        mActivity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_left_out);
    }

    /**
     * Common method to set error to edittext
     * @param errorBox
     * @param msg
     */
    public static void setError(EditText errorBox, String msg) {
        errorBox.setError(msg);

    }

    /**
     * Common method to check the internet connectivity
     * @param mContext
     * @return
     */
    public static boolean isConnectingToInternet(Activity mContext) {
        // Returns true as soon as any interface reports CONNECTED, and false when the service or
        // the network list is unavailable; a connected interface does not prove the internet is
        // reachable.
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            //to get all network connectivity
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                //to checking each interface
                for (int i = 0; i < info.length; i++) {
                    //Now this is the if statement that checks for the connection
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Common method to show progress dialog while loading
     * @param mActivity
     */
    public static void showLoadingDialog(Activity mActivity) {
        // A new dialog is made only when none is showing, so closeLoadingDialog always dismisses
        // the one on screen.
        if (mDialog == null || !mDialog.isShowing())
            mDialog = new TransparentProgressDialog(mActivity, R.drawable.ic_loader);
        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * Common method to close loading dialog
     * @param mActivity
     */

    public static void closeLoadingDialog(Activity mActivity) {
        // Does nothing if no dialog was ever shown or it is already dismissed.
        if (mDialog != null) {
            if (mDialog.isShowing())
                mDialog.dismiss();
        }
    }



}
