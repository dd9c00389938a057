/*
 * Holds typed references to the views of the activity_cam_cfg_irled layout, so callers read them
 * as fields instead of looking them up by id. Either inflate overload builds the view tree from
 * that layout and hands its root to bind. bind looks up each required child by id in a fixed order
 * and calls the private constructor only after all of them are found. The root must be a
 * LinearLayout, since bind casts it, and it is stored both as rootView and as the LinearLayout1
 * field.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityCamCfgIrledBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as LinearLayout1.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind assigns it the cast root view, so it aliases rootView rather than
   * naming a child.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnEndTime;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final Button btnStartTime;

  @NonNull
  public final LinearLayout layIRAuto;

  @NonNull
  public final LinearLayout laySch;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbAlarmLevel;

  @NonNull
  public final TextView lbMoveDetLevel;

  @NonNull
  public final TextView lbTitle;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioButton rdAuto;

  @NonNull
  public final RadioButton rdClose;

  @NonNull
  public final RadioButton rdSch;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final SeekBar sekLevel;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  private ActivityCamCfgIrledBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout1, @NonNull Button btnCancel, @NonNull Button btnEndTime,
      @NonNull Button btnHelp, @NonNull Button btnOK, @NonNull Button btnStartTime,
      @NonNull LinearLayout layIRAuto, @NonNull LinearLayout laySch,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbAlarmLevel,
      @NonNull TextView lbMoveDetLevel, @NonNull TextView lbTitle, @NonNull RadioGroup radioGroup1,
      @NonNull RadioButton rdAuto, @NonNull RadioButton rdClose, @NonNull RadioButton rdSch,
      @NonNull ScrollView scrollView1, @NonNull SeekBar sekLevel, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.btnCancel = btnCancel;
    this.btnEndTime = btnEndTime;
    this.btnHelp = btnHelp;
    this.btnOK = btnOK;
    this.btnStartTime = btnStartTime;
    this.layIRAuto = layIRAuto;
    this.laySch = laySch;
    this.layTitle = layTitle;
    this.lbAlarmLevel = lbAlarmLevel;
    this.lbMoveDetLevel = lbMoveDetLevel;
    this.lbTitle = lbTitle;
    this.radioGroup1 = radioGroup1;
    this.rdAuto = rdAuto;
    this.rdClose = rdClose;
    this.rdSch = rdSch;
    this.scrollView1 = scrollView1;
    this.sekLevel = sekLevel;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to derive the root's layout params from, and the
   * root is left detached.
   */
  @NonNull
  public static ActivityCamCfgIrledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamCfgIrledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false even when the caller asked for true, and
    // the attach is done by hand below. Passing parent still lets the inflater generate layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_cam_cfg_irled, parent, false);
    // parent must be non-null when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, bind throws with the root already added
    // to parent.
    return bind(root);
  }

  /**
   * Checks an existing view tree rather than inflating one. A child found under a matching id but
   * of another type fails with ClassCastException at its assignment, not with the missing-view
   * message.
   */
  @NonNull
  public static ActivityCamCfgIrledBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, with its id in "id".
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only the earliest missing view
    // is reported even when several are absent.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // id is set before each lookup so that, on a break, it names the view that was not found.
      // Example: if btnHelp is absent, btnCancel and btnEndTime resolve, id becomes R.id.btnHelp,
      // the lookup returns null, and the message names something of the form package:id/btnHelp.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnEndTime;
      Button btnEndTime = ViewBindings.findChildViewById(rootView, id);
      if (btnEndTime == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.btnStartTime;
      Button btnStartTime = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTime == null) {
        break missingId;
      }

      id = R.id.layIRAuto;
      LinearLayout layIRAuto = ViewBindings.findChildViewById(rootView, id);
      if (layIRAuto == null) {
        break missingId;
      }

      id = R.id.laySch;
      LinearLayout laySch = ViewBindings.findChildViewById(rootView, id);
      if (laySch == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbAlarmLevel;
      TextView lbAlarmLevel = ViewBindings.findChildViewById(rootView, id);
      if (lbAlarmLevel == null) {
        break missingId;
      }

      id = R.id.lbMoveDetLevel;
      TextView lbMoveDetLevel = ViewBindings.findChildViewById(rootView, id);
      if (lbMoveDetLevel == null) {
        break missingId;
      }

      id = R.id.lbTitle;
      TextView lbTitle = ViewBindings.findChildViewById(rootView, id);
      if (lbTitle == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      id = R.id.rdAuto;
      RadioButton rdAuto = ViewBindings.findChildViewById(rootView, id);
      if (rdAuto == null) {
        break missingId;
      }

      id = R.id.rdClose;
      RadioButton rdClose = ViewBindings.findChildViewById(rootView, id);
      if (rdClose == null) {
        break missingId;
      }

      id = R.id.rdSch;
      RadioButton rdSch = ViewBindings.findChildViewById(rootView, id);
      if (rdSch == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.sekLevel;
      SeekBar sekLevel = ViewBindings.findChildViewById(rootView, id);
      if (sekLevel == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; rootView is cast again here and is the
      // same object as LinearLayout1.
      return new ActivityCamCfgIrledBinding((LinearLayout) rootView, LinearLayout1, btnCancel,
          btnEndTime, btnHelp, btnOK, btnStartTime, layIRAuto, laySch, layTitle, lbAlarmLevel,
          lbMoveDetLevel, lbTitle, radioGroup1, rdAuto, rdClose, rdSch, scrollView1, sekLevel,
          textView3, textView4, textView5);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. This
    // local shares the label's name, but labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
