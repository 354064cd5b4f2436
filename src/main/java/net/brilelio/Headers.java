/*
 * Runtime-retained method annotation that carries an array of strings; value has no default, so
 * each use must supply it, although the array may be empty.
 */
package net.brilelio;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Headers {
    String[] value();
}
