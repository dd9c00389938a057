/*
 * Shows the activity_light_main layout and nothing more; it keeps no state and handles no input.
 */
package cn.talrilix.ulooka;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LightMainActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_main);				// 载入新的布局文件“activity_light_main.xml”
    }
}
