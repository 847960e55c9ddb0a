package com.app.androidappMatka365.api;

/**
 * The sign-in server's calls. Sign-in is not part of this code, so it declares none.
 */
public interface LoginAndSignup {
}
