/*
 * Empty activity with no behaviour beyond the Activity defaults.
 */
package com.calnodor.android.simplecode_kr;

import android.app.Activity;

public class Tab0Activity extends Activity {
}
