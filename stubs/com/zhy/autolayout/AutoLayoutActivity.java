/*
 * Replacement for the autolayout library's activity, which is not served here: the
 * AppCompatActivity that MainActivity extends. Item views are sized by AutoUtils. See README.md.
 */
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
