/*
 * Callback pair: each passes a Context and position, plus an item name or a game number with its
 * market name.
 */
package com.app.androidappMatka365.interfaces;

import android.content.Context;

public interface OnClickHomeScreenItem {

    public void onClickHomeScreenItem(Context mContex, int mPosition , String mItemName);
    public void onClickOnGameNumber(Context mContex, int mPosition , String mGameNumber, String mMarketName);
}
