/*
 * An activity with no behaviour beyond Activity's defaults.
 */
package com.tortemex.madpiece;

import android.app.Activity;

public class PositiveActivity extends Activity {
}
