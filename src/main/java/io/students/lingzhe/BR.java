/*
 * Integer ids for bindable properties; DataBinderMapperImpl maps each id back to its name.
 */
package io.students.lingzhe;

public class BR {
  public static final int _all = 0;

  public static final int msg = 1;

  public static final int title = 2;
}
