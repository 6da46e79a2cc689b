package com.gallenia.libs.tangram.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Which injections {@link InjectUtils} performs on the annotated page, block or dialog.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SupportInjects {
	boolean injectViews() default true;

	boolean injectEvents() default false;

	boolean injectHelpers() default false;

	boolean injectKeyboard() default false;
}
