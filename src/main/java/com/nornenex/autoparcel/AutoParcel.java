package com.nornenex.autoparcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source retention means only annotation processors see this; it is dropped from class files.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface AutoParcel {

  /**
   * The version of the Parcelable.
   *
   * @return the parcelable version.
   */
  int version() default 0;
}
