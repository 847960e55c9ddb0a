/*
 * Stand-in for ActiveAndroid's Select, part of the small SQLite-backed replacement of ActiveAndroid
 * in stubs/ (the library is not served by the registry): new Select().from(X.class)...
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
