/*
 * Binds the activity's title bar, five buttons, tab indicator and pager by resource ID and
 * connects the five buttons to the activity's two click handlers through debouncing listeners. The
 * constructor fills the activity's fields, and unbind nulls them and detaches each listener;
 * unbind works once, and a second call throws.
 */
package cn.talrilix.ulooka;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talrilix.sdk.tools.CustomViewPager;
import cn.talrilix.sdk.tools.EsnButtonImg;

/**
 * ButterKnife.bind(activity) finds this class by the activity's class name plus _ViewBinding and
 * returns it as the Unbinder that the activity keeps.
 */
public class CamRecordView_HDPro_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private CamRecordView_HDPro target;

  /**
   * Kept so unbind can detach each button's click listener.
   */
  private View btnFilterView;
  private View btnDelView;
  private View btnEditView;
  private View btnLocalView;
  private View btnCamView;

  @UiThread
  public CamRecordView_HDPro_ViewBinding(CamRecordView_HDPro target) {
    // Searches from the window's decor view, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CamRecordView_HDPro_ViewBinding(final CamRecordView_HDPro target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the ID is not in the layout;
    // findRequiredViewAsType also checks the view's class.
    target.m_layTitle = Utils.findRequiredViewAsType(source, R.id.layTitle, "field 'm_layTitle'", RelativeLayout.class);
    // The btnReSeh view fills m_btnFilter, and its clicks go to onImageButtonClicked, as Delete's
    // and Edit's do.
    view = Utils.findRequiredView(source, R.id.btnReSeh, "field 'm_btnFilter' and method 'onImageButtonClicked'");
    target.m_btnFilter = Utils.castView(view, R.id.btnReSeh, "field 'm_btnFilter'", ImageButton.class);
    btnFilterView = view;
    // The debouncing listener ignores a click that comes before it re-enables after the last one,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDel, "field 'm_btnDel' and method 'onImageButtonClicked'");
    target.m_btnDel = Utils.castView(view, R.id.btnDel, "field 'm_btnDel'", ImageButton.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "field 'm_btnEdit' and method 'onImageButtonClicked'");
    target.m_btnEdit = Utils.castView(view, R.id.btnEdit, "field 'm_btnEdit'", ImageButton.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageButtonClicked(p0);
      }
    });
    // The indicator is kept as a plain View, with no cast.
    target.m_vwIndicator = Utils.findRequiredView(source, R.id.vwIndicator, "field 'm_vwIndicator'");
    // The two tab buttons send their clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btnLocal, "field 'm_btnLocal' and method 'onViewClicked'");
    target.m_btnLocal = Utils.castView(view, R.id.btnLocal, "field 'm_btnLocal'", EsnButtonImg.class);
    btnLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCam, "field 'm_btnCam' and method 'onViewClicked'");
    target.m_btnCam = Utils.castView(view, R.id.btnCam, "field 'm_btnCam'", EsnButtonImg.class);
    btnCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.m_vpClient = Utils.findRequiredViewAsType(source, R.id.vpClient, "field 'm_vpClient'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CamRecordView_HDPro target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail at the check above.
    this.target = null;

    target.m_layTitle = null;
    target.m_btnFilter = null;
    target.m_btnDel = null;
    target.m_btnEdit = null;
    target.m_vwIndicator = null;
    target.m_btnLocal = null;
    target.m_btnCam = null;
    target.m_vpClient = null;

    // Removing the listeners drops the references they hold to the activity through target.
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnLocalView.setOnClickListener(null);
    btnLocalView = null;
    btnCamView.setOnClickListener(null);
    btnCamView = null;
  }
}
