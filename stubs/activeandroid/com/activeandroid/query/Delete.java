/*
 * Stand-in for ActiveAndroid's Delete, part of the small SQLite-backed replacement of ActiveAndroid
 * in stubs/ (the library is not served by the registry): new Delete().from(X.class)...execute()
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
