/*
 * Stores and reads string values in the private shared preferences file named by prefname, keyed
 * by the constants declared here. Each method opens the preferences lazily on first use with
 * whatever context it receives. It then keeps them in the static mPreferences, so every later call
 * reuses that instance whatever context it passes. The static editor is replaced with a fresh one
 * on every call.
 */
package com.altenex.cricketscorboard.Session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionClass {


    public static String prefname = "AUCTION";
    public static final String AMOUNT = "AMOUNT",UNAME = "UNAME",UIMAGE = "UIMAGE",PASSWORD = "PASSWORD",EMAIL = "EMAIL",CONTACT_NUMBER = "CONTACT_NUMBER",
     ZIP = "ZIP",FNAME = "FNAME",LNAME = "LNAME",USERSTATUS="USERSTATUS",USERID="USERID",ADDRESS="ADDRESS",COUNTRY_ID="COUNTRY_ID",STATE_ID="STATE_ID",CITY_ID="CITY_ID",
    TEMPUSERID="TEMPUSERID",PAYPALEMAIL_ID="PAYPAL_ID",USERTYPE="USERTYPE",ROLEID="ROLEID",COUNTRY_NAME="COUNTRY_NAME",STATE_NAME="STATE_NAME",CITY_NAME="CITY_NAME",
    DOB="DOB";

    public static String MEMBERSINCE="MEMBERSINCE";
    public static SharedPreferences mPreferences;
    public static SharedPreferences.Editor editor;

    public static void saveCredentails(Context mContext, String KEY, String VALUE) {
        if (mPreferences == null)
            mPreferences = mContext.getSharedPreferences(prefname, Context.MODE_PRIVATE);
        editor = mPreferences.edit();
        editor.putString(KEY, VALUE);
        // commit writes synchronously, so a following getCredentails call sees the new value.
        editor.commit();
    }

    public static String getCredentails(Context mContext, String KEY) {
        if (mPreferences == null)
            mPreferences = mContext.getSharedPreferences(prefname, Context.MODE_PRIVATE);
        editor = mPreferences.edit();
        // A key that was never saved, or was cleared, yields an empty string rather than null.
        return mPreferences.getString(KEY, "");
    }

    public static void clearAllCredentails(Context mContext) {
        if (mPreferences == null)
            mPreferences = mContext.getSharedPreferences(prefname, Context.MODE_PRIVATE);
        editor = mPreferences.edit();
        // Removes every key in the file, including any written under names other than the
        // constants above.
        editor.clear();
        editor.commit();
    }
}
