/*
 * Help screen that loads the page named by the title_help extra into a WebView. Absolute http
 * addresses load as given. Other names resolve inside the app's assets under help/ and a directory
 * taken from a locale-dependent string resource, and index.html is used when no name is given.
 */
package cn.talrilix.ulooka;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

public class HelpActivity extends Activity implements View.OnClickListener {
	WebView m_webHelp = null;
	private ImageButton m_btnBack;
	private TextView m_lbTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_help);
		InitActivityControl();
		String file_url = "";

		file_url = (String) getIntent().getSerializableExtra("title_help");
		if (file_url == null)
			file_url = "index.html";
		if (!file_url.startsWith("http"))
			file_url = String.format("file:///android_asset/help/%s/%s",
					getString(R.string.locale_help_dir), file_url);

		m_webHelp.loadUrl(file_url);
	}

	void InitActivityControl() {
		m_webHelp = (WebView) findViewById(R.id.webHelpView);
		m_btnBack = (ImageButton) findViewById(R.id.btn_Back);
		m_btnBack.setOnClickListener(this);
		m_lbTitle = (TextView) this.findViewById(R.id.lbTitle);
	}

	@Override
	public void onClick(View v) {
		if (v == m_btnBack) {
			finish();
		}
	}

	/**
	 * onCreate does not call this, so the label keeps its layout text until a caller sets it from
	 * the "title" extra.
	 */
	public void changeTitle() {
		String strTitle = this.getIntent().getStringExtra("title");
		m_lbTitle.setText(strTitle);
	}
}
