/*
 * Maps the signed-in user to a table row; getUser returns the first row, or null when none is
 * stored.
 */
package com.app.androidappMatka365.datamodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * The signed-in user, stored by the sign-in.
 */
@Table(name = "UserDetail")
public class UserDetail extends Model {
    @Column(name = "user_id")
    public String user_id;

    public static UserDetail getUser() {
        return new Select().from(UserDetail.class).executeSingle();
    }
}
