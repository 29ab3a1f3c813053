/*
 * Click handler that opens the system input method picker, where the active keyboard is switched,
 * through the activity's InputMethodManager.
 */
package com.calnodor.android.simplecode_kr;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputMethodPickerClickListener implements View.OnClickListener {
    final Tab1Activity activity;

    InputMethodPickerClickListener(Tab1Activity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
       imm.showInputMethodPicker();
    }
    
}
