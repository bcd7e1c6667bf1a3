// Stand-in for me.yokeyword.fragmentation.SupportActivity (Fragmentation library), which no registry
// here serves. The project's activities use no Fragmentation API, so this is a plain AppCompatActivity.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

/**
 * Back presses never reach a fragment's onBackPressedSupport here.
 */
public class SupportActivity extends AppCompatActivity {
}
