/*
 * Image view that acts as a checkbox: each click flips m_bBtnChecked, swaps between the sel_on and
 * sel_off drawables, then notifies the optional CallCheckBoxEvent listener. Every constructor
 * registers the view as its own click listener.
 */
package cn.talrilix.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.talrilix.ulooka.R;

public class EsnCheckBox extends AppCompatImageView implements View.OnClickListener
{
  protected boolean m_bBtnChecked = false;

  public EsnCheckBox(Context context)
  {
    super(context);
    setOnClickListener(this);
  }

  public EsnCheckBox(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setOnClickListener(this);
  }

  public EsnCheckBox(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    setOnClickListener(this);
  }

  /**
   * Setting the state directly also updates the image but does not call the listener.
   */
  public void SetBtnChecked(boolean bChecked)
  {
    m_bBtnChecked = bChecked;

    if( bChecked )
      setImageResource(R.drawable.sel_on);
    else
      setImageResource(R.drawable.sel_off);
  }

  public boolean GetBtnChecked()
  {
    return m_bBtnChecked;
  }

  @Override
  public void onClick(View v)
  {
    if (v == this)
    {
      // The state flips before the listener runs, so GetBtnChecked inside the callback returns the
      // new value; the callback's boolean result is ignored.
      SetBtnChecked(!m_bBtnChecked);

      if (CallCheckBoxEvent != null)
        CallCheckBoxEvent.OnEsnCheckBox_Click(this);
    }
  }

  public interface OnEsnCheckBoxEvent
  {
    boolean OnEsnCheckBox_Click(EsnCheckBox esnCheckBox);
  }

  public OnEsnCheckBoxEvent CallCheckBoxEvent = null;
}
