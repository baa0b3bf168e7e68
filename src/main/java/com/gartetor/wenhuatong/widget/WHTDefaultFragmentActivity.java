/*
 * Adds nothing to DefaultFragmentActivity and inherits all of its behavior.
 */
package com.gartetor.wenhuatong.widget;

import com.chaoxing.core.DefaultFragmentActivity;

public class WHTDefaultFragmentActivity extends DefaultFragmentActivity {
}
