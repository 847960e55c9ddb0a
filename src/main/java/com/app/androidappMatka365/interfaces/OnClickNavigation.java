/*
 * Single callback that reports a navigation item's position along with a Context.
 */
package com.app.androidappMatka365.interfaces;

import android.content.Context;

public interface OnClickNavigation {

    public void onClickNavigationItem(Context mContex, int mPosition);
}
