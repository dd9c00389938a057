/*
 * Hosts a device's cloud-storage web page in a WebView and links the activity to WeChat Pay
 * callbacks. openCloudStorage builds the page URL from the device uid, URL-encoded names and
 * device type, and starts the activity with it as an extra. onCreate reads the camera, finishes if
 * no device matches its id, and configures JavaScript with an "Android" bridge. It then registers
 * this activity with PayCallbackManager and loads the page through loadHelpUrl, which keeps a
 * Referer header current. Back handling is shared by the button and the hardware key; onDestroy
 * unregisters the pay receiver if this activity is still registered.
 */
package cn.talrilix.ulooka;

import a3.CamDevice;
import a3.CamManager;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import b6.CommonUtil;

import cn.talrilix.sdk.tools.StyleableToast.StyleableToast;

import d.PayCallbackManager;
import d.PayHelper;
import d.PayResultReceiver;

import d3.WxPayManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import y1.HelpWebViewClient;
import y1.ProgressKeyListener;
import y1.WebAppInterface;

public class ZhifuCloudActivity extends Activity implements View.OnClickListener {

    public WebView webView = null;
    public String url;
    /**
     * When this is null, loadHelpUrl loads without extra headers. onCreate always sets it before
     * loading.
     */
    public HashMap	headers;

    public ImageButton btnBack;
    public ImageButton btnClose;
    public ImageButton btnSetting;
    public TextView titleView;

	/**
	 * Read from the "cam" extra and handed on to CamCfgCloudActivity by the settings button.
	 */
	public m1.CamInfo camera = null;
	public CamDevice device = null;

	public long	startTime = 0;

	public int requestId = -1;

    public boolean paying = false;

    public PayHelper payHelper;

    /**
     * Static, so the app name is URL-encoded once per process and reused by later calls.
     */
    public static String encodedAppName = null;
    /**
     * The device name is URL-encoded, so "my cam" becomes "my+cam"; if encoding fails, it falls
     * back to "Cam". The device type is "vga" or "hd". The URL travels in the "title_help" extra
     * and the CamInfo in "cam", both read back in onCreate.
     */
    public static void openCloudStorage(Activity act, CamDevice dev){

        String devuid = dev.camInfo.uid;

        Intent intent = new Intent(act, ZhifuCloudActivity.class);

        String strTile = act.getString(R.string.app_name);

        String devName = "";
        String strDevType = "";
        if(dev.isVgaDevice())
            strDevType = "vga";
        else strDevType = "hd";

        devName = dev.camInfo.name;
        try {
            devName = URLEncoder.encode(devName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            CommonUtil.log("P2PCam", e.toString());
            devName = "Cam";
        }

        if(encodedAppName==null){
            strTile = act.getString(R.string.app_name);
            try {
                strTile = URLEncoder.encode(strTile, "utf-8");
            } catch (UnsupportedEncodingException e) {
                CommonUtil.log("P2PCam", e.toString());
                strTile = "iWFCam";
            }
            encodedAppName = strTile;
        }else strTile = encodedAppName;
       String strUrl = "http://203.0.113.10:8001/cldsave_device_mnu?devuid="+devuid
                +"&devname="+devName
                +"&appname="+strTile
                +"&devtype="+strDevType+"&zone=cn&plat=android";

        intent.putExtra("title_help", strUrl);
        intent.putExtra("cam", dev.camInfo);
        intent.putExtra("title", "云存储");
        act.startActivity(intent);
    }

    public int backPressCount;
    public final void loadHelpUrl(){
        if(headers!=null){
            String strPath = url;
            String s = url.toLowerCase(Locale.ROOT);
            String strHost;
            // The last Referer is reused unless a host can be taken from an http address
            findHost: {
                if (s.contains("wx.tenpay.com") ) {
                    if(referer!=null && referer.length()>2) {
                        strHost = referer;
                        break findHost;
                    }
                    try {
                        s = URLDecoder.decode(s, "UTF-8");
                        if (!s.contains("redirect_url")) {
                            strHost = referer;
                            break findHost;
                        }
                        int nidx = s.indexOf("redirect_url");
                        if (nidx <= 0) {
                            strHost = referer;
                            break findHost;
                        }
                        // The +1 skips the single character after "redirect_url", normally "=".
                        strPath = s.substring(nidx + "redirect_url".length() + 1, s.length());
                    } catch (Exception e) {
                        strHost = referer;
                        break findHost;
                    }
                } else if (!s.startsWith("http")) {
                    Log.d("P2PCam", "Not have httpcall used last "+referer + ", Call:"+url);
                    strHost = referer;
                    break findHost;
                }

                int nidx = strPath.indexOf("//");
                if(nidx<0) {
                    strHost = referer;
                }
                else {
                    int nidx0 = strPath.indexOf("/", nidx+2);
                    // With no slash after the scheme, the whole string is used as the host.
                    if(nidx0<1)
                        strHost = strPath;
                    else
                        strHost = strPath.substring(0, nidx0);
                    Log.d("P2PCam", "Pay Host "+strHost+" URL:"+strPath);
                }
            }
            // A null host leaves both the field and the header unchanged.
            if(strHost!=null) {
                referer = strHost;
                headers.put("Referer", referer);
            }
            webView.loadUrl(url, headers);
        }else webView.loadUrl(url);
    }

    /**
     * Last host sent as Referer; it is an empty string after onCreate.
     */
    public String referer;

    /**
     * Fills a StyleableToast builder with the message, a bold font loaded from assets and the
     * theme color resource, then shows it through w1.CustomToast.
     */
    public final void showToast(String strMsg){
        StyleableToast.Builder builder = new StyleableToast.Builder(this);
        builder.e = 1;
        builder.h = strMsg;
        builder.c = -1;
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/HanHei-SC-bold.otf");
        builder.g = typeface;
        Resources resources = getResources();
        int nColor = resources.getColor(R.color.clr_AppTheme);
        builder.b = nColor;
        new w1.CustomToast(builder).show();
    }

    public final ProgressKeyListener jsBridge = new ProgressKeyListener(6, this);

    /**
     * With web history, back normally steps back a page. When backPressCount is 1, it instead
     * reloads url once and moves the count to 2. Above 1, it returns false so the caller closes
     * the activity. Without history, it also returns false.
     */
    public final boolean handleBack(){
        if(webView.canGoBack()) {
	        if(backPressCount>1)
	            return false;
	        if(backPressCount==1) {
	            backPressCount++;
	            loadHelpUrl();
            }else
                webView.goBack();
            return true;
        }
        
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v==btnBack) {
	        if(handleBack())
	            return;
	        finish();
        }else if(v==btnClose){
            finish();
        }else if(v==btnSetting){
            Intent intent = new Intent(this, CamCfgCloudActivity.class);
            intent.putExtra("cam", camera);
            intent.putExtra("noKeyList", true);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView.
        super.requestWindowFeature(1);
        setContentView(R.layout.activity_zhifu_cloud);// 设置View从布局文件加载

        payHelper = new PayHelper(this);

        headers = null;

        String strHelpURL = (String)getIntent().getSerializableExtra("title_help");
        String strTitle = (String)getIntent().getSerializableExtra("title");

        camera = (m1.CamInfo) getIntent().getSerializableExtra("cam");

		startTime = 0;
		
        // An id of 0 leaves device null, which makes onCreate finish before anything loads.
        if(camera.id!=0)
            device = CamManager.getInstance().findDeviceById(camera.id);

        String strSuppURL = getIntent().getStringExtra("supp");

        url = strHelpURL;
        webView = (WebView)findViewById(R.id.webHelpView);
        btnBack = findViewById(R.id.btn_Back);
        btnBack.setOnClickListener(this);
        btnClose = findViewById(R.id.btn_Close);
        btnClose.setOnClickListener(this);
        btnSetting = findViewById(R.id.btn_Setting);
        btnSetting.setOnClickListener(this);
        titleView = findViewById(R.id.lbTitle);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowUniversalAccessFromFileURLs(true);

        WebAppInterface app = new WebAppInterface(this);
        // Scripts on the loaded page reach WebAppInterface as window.Android.
        webView.addJavascriptInterface(app, "Android");

        String strRef = "www.pay-referer.example";
        headers = new HashMap<>();
        headers.put("Referer", strRef);

        if(device==null)
        {
            finish();
            return;
        }

        urlLoaded = false;
        referer = "";

        if(strHelpURL==null){
            strHelpURL = "index.html";
        }else if(!strHelpURL.startsWith("http")) {
            String strLocal = this.getString(R.string.locale_help_dir);
            strHelpURL = String.format("file:///android_asset/help/%s/%s", strLocal, strHelpURL);
        }

        if(strHelpURL!=null)
            url = strHelpURL;

        if(strTitle!=null)
        	titleView.setText(strTitle);

        {

            WxPayManager payCenter = WxPayManager.getInstance();
            PayCallbackManager payMng = PayCallbackManager.getInstance();
            // A new WxPayHandler is made only when none exists or another activity holds the
            // registration. The listener is pointed at the WxPayManager singleton.
            if (payMng.wxHandler == null || (Activity) payMng.activity != this) {
                payMng.wxHandler = new z1.WxPayHandler(this);
                payMng.activity = this;
                if (payMng.listener != payCenter) {
                    payMng.listener = payCenter;
                }
            }
            WxPayManager.isWxAvailable();

            // A missing WeChat install only shows a toast; the page still loads.
            if(!WxPayManager.isWxAvailable())
            {
                showToast(getString(R.string.str_wxchk_erro));
            }
        }

        String strCamName = strTitle;
        if(strCamName==null)
            strCamName = "";
        Log.d("P2PCam","Help:"+strCamName+", URL:"+strHelpURL);

        // Starts from an empty Referer so the first loadHelpUrl fills it from the page's own host.
        headers = new HashMap<>();
        headers.put("Referer", "");

        loadHelpUrl();

        backPressCount = 0;

        webView.setWebViewClient(new HelpWebViewClient(this, 1));

    }
    
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only when handleBack handled it; otherwise the default handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(handleBack())
		        return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public Boolean	urlLoaded;

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // Runs only if this activity is still the registered one. It relies on wxHandler being the
        // WxPayHandler installed in onCreate, whose context unregisters its receiver.
        PayCallbackManager payMng = PayCallbackManager.getInstance();
        if ((Activity) payMng.activity == this) {
            Log.d("PAY", "ZhifuMng--UnRegPayCallback !!!");
            z1.WxPayHandler wx = (z1.WxPayHandler) payMng.wxHandler;
            PayResultReceiver receiver = wx.receiver;
            wx.context.unregisterReceiver(receiver);
            payMng.activity = null;
        }
        super.onDestroy();
    }

}
