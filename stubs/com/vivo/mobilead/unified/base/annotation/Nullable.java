package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the vivo ad SDK's Nullable marker; it only documents the element. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
