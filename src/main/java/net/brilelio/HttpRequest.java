/*
 * Runtime-retained method annotation that describes a request: method is required, while path
 * defaults to empty and hasBody defaults to false.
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
public @interface HttpRequest {
    String method();

    String path() default "";

    boolean hasBody() default false;
}
