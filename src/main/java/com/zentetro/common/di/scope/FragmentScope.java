package com.zentetro.common.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Scope of the per-fragment components, which depend on the AppComponent.
 */
@Scope
@Documented
@Retention(RUNTIME)
public @interface FragmentScope {
}
