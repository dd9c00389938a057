/*
 * Wires a CamSnapshotViewItem_HDPro screen's views, click handlers and resources into its fields,
 * and undoes the view wiring on unbind. The one-argument constructor searches from the activity
 * window's decor view. The two-argument constructor looks up each required view by id and fails if
 * one is missing or has the wrong type. It also attaches debounced click listeners that call the
 * target's back and delete handlers. unbind clears the view fields and detaches both listeners,
 * while the drawables and strings stay on the target.
 */
package cn.talrilix.ulooka;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talrilix.sdk.tools.CustomGallery.CustomGallery;

public class CamSnapshotViewItem_HDPro_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; a null here marks the binding as already cleared.
   */
  private CamSnapshotViewItem_HDPro target;

  /**
   * Kept only so unbind can detach the back listener from the same view.
   */
  private View backClickView;
  private View delClickView;

  public CamSnapshotViewItem_HDPro_ViewBinding(CamSnapshotViewItem_HDPro target) {
    // Searches from the decor view, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CamSnapshotViewItem_HDPro_ViewBinding(final CamSnapshotViewItem_HDPro target, View source) {
    this.target = target;

    target.m_lbTitle = Utils.findRequiredViewAsType(source, R.id.lbSehCamera, "field 'm_lbTitle'", TextView.class);
    target.m_lbDetail = Utils.findRequiredViewAsType(source, R.id.lbImgDetail, "field 'm_lbDetail'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, so the failure description names
    // both.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'm_btnBack' and method 'onBtnBackClicked'");
    target.m_btnBack = Utils.castView(view, R.id.btnBack, "field 'm_btnBack'", ImageButton.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnBackClicked();
      }
    });
    target.m_layTitle = Utils.findRequiredViewAsType(source, R.id.layTitle, "field 'm_layTitle'", RelativeLayout.class);
    target.m_gyShow = Utils.findRequiredViewAsType(source, R.id.gyShow, "field 'm_gyShow'", CustomGallery.class);
    // The btnReSeh id is bound to the m_btnDel field and to onBtnDelClicked.
    view = Utils.findRequiredView(source, R.id.btnReSeh, "field 'm_btnDel' and method 'onBtnDelClicked'");
    target.m_btnDel = Utils.castView(view, R.id.btnReSeh, "field 'm_btnDel'", ImageButton.class);
    delClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnDelClicked();
      }
    });

    // Drawables and strings are read once, at bind time, from the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.m_imgDel = ContextCompat.getDrawable(context, R.drawable.file_del);
    target.m_imgBack = ContextCompat.getDrawable(context, R.drawable.back_w);
    target.m_strTitle = res.getString(R.string.str_Snapshot);
    target.m_strAlarm = res.getString(R.string.str_Alarm);
  }

  @Override
  public void unbind() {
    CamSnapshotViewItem_HDPro target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_lbTitle = null;
    target.m_lbDetail = null;
    target.m_btnBack = null;
    target.m_layTitle = null;
    target.m_gyShow = null;
    target.m_btnDel = null;

    // Listeners are removed so these views no longer call into the target after it has been
    // cleared.
    backClickView.setOnClickListener(null);
    backClickView = null;
    delClickView.setOnClickListener(null);
    delClickView = null;
  }
}
