/*
 * Full-screen splash screen with no title bar: 50 ms after creation it has MainActivity's instance
 * start its service, then it closes itself 3 s later. Both steps run as handler messages, code 1
 * and then code 2.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

public class StartupActivity extends Activity {

    private static final int INIT_STEP_START_SERVICE=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_startup);
        Message message = Message.obtain();
        message.what = INIT_STEP_START_SERVICE;
        // Step 1 runs from the handler after 50 ms, not inside onCreate.
        m_MsgHandler.sendMessageDelayed(message, 50);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.startup, menu);
        return true;
    }

    void DoDelayForStartup(){
        Message message = Message.obtain();
        // Code 2 finishes the activity 3000 ms after the service was started.
        message.what = 2;
        m_MsgHandler.sendMessageDelayed(message,3000);
    }

    private Handler m_MsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // MainActivity.getInstance() must be non-null by the time this message runs.
                    MainActivity.getInstance().StartMyService();
                    DoDelayForStartup();
                    break;
                case 2:
                    finish();
                    break;
            }
        }
    };
}
