/*
 * Stand-in for ActiveAndroid's @Table, part of the small SQLite-backed replacement of ActiveAndroid
 * in stubs/ (the library is not served by the registry). Names the table of a Model.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    String name();
}
