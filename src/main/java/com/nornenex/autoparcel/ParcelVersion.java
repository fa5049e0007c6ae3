package com.nornenex.autoparcel;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to annotate a field with the version when it was added.
 *
 */
@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
public @interface ParcelVersion {

  /**
   * The version when this field was added to the Parcelable class.
   *
   * @return the version code.
   */
  int from() default 0;
}
