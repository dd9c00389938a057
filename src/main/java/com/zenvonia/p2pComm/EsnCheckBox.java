/*
 * Turns an ImageView into a checkbox: each constructor starts it unchecked and registers it as its
 * own click listener. Each click flips the state, swaps the image between sel_on and sel_off, then
 * notifies CallCheckBoxEvent if set.
 */
package com.zenvonia.p2pComm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.talrilix.ulooka.R;

public class EsnCheckBox extends ImageView implements android.view.View.OnClickListener {

	protected boolean m_bBtnChecked;
	
	public interface OnEsnCheckBoxEvent{
		boolean OnEsnCheckBox_Click( EsnCheckBox v );
	}
	
	/**
	 * Optional callback run after the state flips, so it sees the new value; its boolean result is
	 * ignored.
	 */
	public OnEsnCheckBoxEvent  CallCheckBoxEvent; 

	public EsnCheckBox(Context context) {
		super(context);
		// No drawable is set here; the image follows the state only once SetBtnChecked runs,
		// directly or through a click.
		m_bBtnChecked = false;
		CallCheckBoxEvent = null;
		this.setOnClickListener(this);
	}

	public EsnCheckBox(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		m_bBtnChecked = false;
		CallCheckBoxEvent = null;
		this.setOnClickListener(this);
	}

	public EsnCheckBox( Context context, AttributeSet attrs )
	{
		super(context, attrs);
		m_bBtnChecked = false;
		CallCheckBoxEvent = null;
		this.setOnClickListener(this);
	}
	
	public void SetBtnChecked( boolean bCheck )
	{
		m_bBtnChecked = bCheck;	
		if( m_bBtnChecked ) setImageResource(R.drawable.sel_on);
		else setImageResource(R.drawable.sel_off);
	}
	
	public boolean GetBtnChecked()
	{ return m_bBtnChecked; }
	
	@Override
	public void onClick(View v) {
		if( v==this ){
			SetBtnChecked(!m_bBtnChecked);
			if( CallCheckBoxEvent!=null ) CallCheckBoxEvent.OnEsnCheckBox_Click(this);
		}
	}

}
