package cn.talrilix.ulooka;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;

import com.zenvonia.p2pComm.P2PCommSev;

import java.util.ArrayList;
import java.util.List;

import cn.talrilix.ulooka.databinding.ActivityMainBinding;

/**
 * The tab host. Each tab's screen runs inside this activity and is shown in layClient above the
 * tab bar; Back goes to the shown screen, and the app asks before it closes. StartupActivity is
 * shown over it as the splash.
 */
public class MainActivity extends ActivityGroup implements RadioGroup.OnCheckedChangeListener,
        Application.ActivityLifecycleCallbacks {

    private static MainActivity m_inst = null;
    public static MainActivity getInstance() {
        return m_inst;
    }

    private ActivityMainBinding m_Binding;
    private final List<Activity> m_OpenActs = new ArrayList<Activity>();
    private Activity m_TopAct = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_inst = this;
        getApplication().registerActivityLifecycleCallbacks(this);
        m_Binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(m_Binding.getRoot());
        m_Binding.grpRDTool.setOnCheckedChangeListener(this);
        if (!ShowAlarmTabIfAsked(getIntent()))
            m_Binding.rdLive.setChecked(true);
        startActivity(new Intent(this, StartupActivity.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ShowAlarmTabIfAsked(intent);
    }

    /** Alarm notifications open this activity with startup="alarm": the alarm tab is shown. */
    private boolean ShowAlarmTabIfAsked(Intent intent) {
        if (intent == null || !"alarm".equals(intent.getStringExtra("startup")))
            return false;
        if (m_Binding.rdAlarm.isChecked())
            onCheckedChanged(m_Binding.grpRDTool, R.id.rdAlarm);
        else
            m_Binding.rdAlarm.setChecked(true);
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Class<?> tab = null;
        if (checkedId == R.id.rdLive)
            tab = CamListActivity.class;
        else if (checkedId == R.id.rdAlarm)
            tab = CamAlarmView.class;
        else if (checkedId == R.id.rdSnapShot)
            tab = CamRecordView_HDPro.class;
        else if (checkedId == R.id.rdAbout)
            tab = AboutActivity.class;
        if (tab != null) {
            Window win = getLocalActivityManager().startActivity(tab.getName(), new Intent(this, tab));
            m_Binding.layClient.removeAllViews();
            m_Binding.layClient.addView(win.getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /* Back goes to the shown tab's screen, as a phone gives it to the focused window. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Activity tab = getLocalActivityManager().getCurrentActivity();
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && tab != null)
            return tab.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /* A tab's screen that leaves Back to Android would close the app: it asks first. */
    @Override
    public void finishFromChild(Activity child) {
        if (!isFinishing())
            DoAppExitAsk();
    }

    public void StartMyService() {
        startService(new Intent(this, P2PCommSev.class));
    }

    public void DoAppExitAsk() {
        new AlertDialog.Builder(m_TopAct != null ? m_TopAct : this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.str_AskExitApp)
                .setPositiveButton(R.string.str_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopService(new Intent(MainActivity.this, P2PCommSev.class));
                        finish();   // first: this tab host is not in m_OpenActs (it registers after its own create)
                        for (Activity act : new ArrayList<Activity>(m_OpenActs))
                            act.finish();
                    }
                })
                .setNegativeButton(R.string.str_Cancel, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(this);
        if (m_inst == this)
            m_inst = null;
        super.onDestroy();
    }

    /* The open screens are kept so that the exit question shows on the top one and exit closes all. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        m_OpenActs.add(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        m_TopAct = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        m_OpenActs.remove(activity);
        if (m_TopAct == activity)
            m_TopAct = null;
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
