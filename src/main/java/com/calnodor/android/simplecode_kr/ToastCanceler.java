/*
 * Runnable that cancels the toast it was given; posting it with a delay ends that toast early.
 */
package com.calnodor.android.simplecode_kr;

import android.widget.Toast;

class ToastCanceler implements Runnable {
  final CustomInputMethod inputMethod;
  private final Toast toast;

  ToastCanceler(CustomInputMethod inputMethod, Toast toast) {
    this.inputMethod = inputMethod;
    this.toast = toast;
  }

  @Override
  public void run() {
    this.toast.cancel();
  }
}
