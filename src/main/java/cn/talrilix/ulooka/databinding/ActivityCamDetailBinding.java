/*
 * Binds the activity_cam_detail layout, a form of buttons, three edit texts, a spinner, labels and
 * a scroll view, to one typed field per view. Callers get an instance from either inflate
 * overload, or by binding an existing view. bind runs sixteen child lookups in the order of the
 * fields and stops at the first one that comes back null, throwing a NullPointerException that
 * names that id. That check runs before the private constructor, so every public field of a built
 * binding refers to a view from the same inflated tree.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityCamDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnCamDetSeh;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final ImageButton btnReSeh;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final EditText edCamPwd;

  @NonNull
  public final EditText edPwd;

  /**
   * This is the same object as rootView, because bind casts the root instead of searching for it.
   * Both this field and getRoot hand back the layout's top LinearLayout.
   */
  @NonNull
  public final LinearLayout layCamDetail;

  @NonNull
  public final LinearLayout layDevType;

  @NonNull
  public final RelativeLayout layTitle;

  @NonNull
  public final TextView lbDevType;

  @NonNull
  public final TextView lbMoveDetLevel;

  @NonNull
  public final TextView lbSehCamera;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final Spinner selDevType;

  /**
   * The field is typed EditText, so the view with this id must be an EditText or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText selSSID;

  /**
   * The constructor is private, so instances come only from bind, after each looked-up view has
   * been checked non-null. The arguments are stored with no further checks.
   */
  private ActivityCamDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
      @NonNull Button btnCamDetSeh, @NonNull Button btnCancel, @NonNull Button btnOK,
      @NonNull ImageButton btnReSeh, @NonNull Button btnScan, @NonNull EditText edCamPwd,
      @NonNull EditText edPwd, @NonNull LinearLayout layCamDetail, @NonNull LinearLayout layDevType,
      @NonNull RelativeLayout layTitle, @NonNull TextView lbDevType,
      @NonNull TextView lbMoveDetLevel, @NonNull TextView lbSehCamera,
      @NonNull ScrollView scrollView1, @NonNull Spinner selDevType, @NonNull EditText selSSID) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCamDetSeh = btnCamDetSeh;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.btnReSeh = btnReSeh;
    this.btnScan = btnScan;
    this.edCamPwd = edCamPwd;
    this.edPwd = edPwd;
    this.layCamDetail = layCamDetail;
    this.layDevType = layDevType;
    this.layTitle = layTitle;
    this.lbDevType = lbDevType;
    this.lbMoveDetLevel = lbMoveDetLevel;
    this.lbSehCamera = lbSehCamera;
    this.scrollView1 = scrollView1;
    this.selDevType = selDevType;
    this.selSSID = selSSID;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for activities that own the whole screen: there is no parent, so nothing is
    // attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params. Attaching
    // happens separately so that bind always gets the layout root rather than the parent. A true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_cam_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after any break it still holds the id of the view that was
    // just found missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCamDetSeh;
      Button btnCamDetSeh = ViewBindings.findChildViewById(rootView, id);
      if (btnCamDetSeh == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.btnReSeh;
      ImageButton btnReSeh = ViewBindings.findChildViewById(rootView, id);
      if (btnReSeh == null) {
        break missingId;
      }

      id = R.id.btnScan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.edCamPwd;
      EditText edCamPwd = ViewBindings.findChildViewById(rootView, id);
      if (edCamPwd == null) {
        break missingId;
      }

      id = R.id.edPwd;
      EditText edPwd = ViewBindings.findChildViewById(rootView, id);
      if (edPwd == null) {
        break missingId;
      }

      // The root view carries this field's view, and the child search does not check the root
      // itself, so it is taken by cast. A non-LinearLayout root throws ClassCastException here,
      // partway through the lookups.
      LinearLayout layCamDetail = (LinearLayout) rootView;

      id = R.id.layDevType;
      LinearLayout layDevType = ViewBindings.findChildViewById(rootView, id);
      if (layDevType == null) {
        break missingId;
      }

      id = R.id.layTitle;
      RelativeLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.lbDevType;
      TextView lbDevType = ViewBindings.findChildViewById(rootView, id);
      if (lbDevType == null) {
        break missingId;
      }

      id = R.id.lbMoveDetLevel;
      TextView lbMoveDetLevel = ViewBindings.findChildViewById(rootView, id);
      if (lbMoveDetLevel == null) {
        break missingId;
      }

      id = R.id.lbSehCamera;
      TextView lbSehCamera = ViewBindings.findChildViewById(rootView, id);
      if (lbSehCamera == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.selDevType;
      Spinner selDevType = ViewBindings.findChildViewById(rootView, id);
      if (selDevType == null) {
        break missingId;
      }

      id = R.id.selSSID;
      EditText selSSID = ViewBindings.findChildViewById(rootView, id);
      if (selSSID == null) {
        break missingId;
      }

      return new ActivityCamDetailBinding((LinearLayout) rootView, btnBack, btnCamDetSeh, btnCancel,
          btnOK, btnReSeh, btnScan, edCamPwd, edPwd, layCamDetail, layDevType, layTitle, lbDevType,
          lbMoveDetLevel, lbSehCamera, scrollView1, selDevType, selSSID);
    }
    // This is reached only by breaking out of the labelled block. getResourceName turns the
    // numeric id into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning a binding with null fields, makes a layout that lacks any
    // of these ids fail at bind time rather than at the view's first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
