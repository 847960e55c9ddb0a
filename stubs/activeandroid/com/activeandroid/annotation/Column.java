/*
 * Stand-in for ActiveAndroid's @Column, part of the small SQLite-backed replacement of ActiveAndroid
 * in stubs/ (the library is not served by the registry). Marks a String field that Model.save()
 * stores; the column takes the field's name unless one is given.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name() default "";
}
