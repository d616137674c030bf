/*
 * Single-method callback interface; onUpdate takes no arguments and returns nothing.
 */
package com.ixtezo.job.push.data;

public interface OnUpdateListener {
  public void onUpdate();
}
