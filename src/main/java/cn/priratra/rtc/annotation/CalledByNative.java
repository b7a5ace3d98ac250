package cn.priratra.rtc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a member that the native layer calls through JNI, so it must keep its name and signature.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.FIELD, ElementType.TYPE})
public @interface CalledByNative {
    /** Name of the inner class the method belongs to, when it is not the outer class. */
    String value() default "";
}
