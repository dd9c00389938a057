/*
 * Binds the activity_main layout, a FrameLayout root with eleven views found by ID below it: a
 * RelativeLayout, two LinearLayouts, a FrameLayout, two ImageViews, a RadioGroup and four
 * RadioButtons. inflate creates the tree and passes it to bind, which looks them up in declaration
 * order. The binding is built only if every lookup succeeds; otherwise the first missing ID is
 * thrown as a NullPointerException. A caller holding a binding can therefore use any field without
 * null checks.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout LayoutMain;

  @NonNull
  public final LinearLayout LayoutTool;

  @NonNull
  public final RadioGroup grpRDTool;

  @NonNull
  public final ImageView imgApplogo;

  @NonNull
  public final ImageView imgAppname;

  @NonNull
  public final LinearLayout layClient;

  @NonNull
  public final FrameLayout layStartup;

  @NonNull
  public final RadioButton rdAbout;

  @NonNull
  public final RadioButton rdAlarm;

  @NonNull
  public final RadioButton rdLive;

  @NonNull
  public final RadioButton rdSnapShot;

  /**
   * Takes the root plus the eleven looked-up views in the order bind finds them. Only bind calls
   * it, so no argument is null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout LayoutMain, @NonNull LinearLayout LayoutTool,
      @NonNull RadioGroup grpRDTool, @NonNull ImageView imgApplogo, @NonNull ImageView imgAppname,
      @NonNull LinearLayout layClient, @NonNull FrameLayout layStartup,
      @NonNull RadioButton rdAbout, @NonNull RadioButton rdAlarm, @NonNull RadioButton rdLive,
      @NonNull RadioButton rdSnapShot) {
    this.rootView = rootView;
    this.LayoutMain = LayoutMain;
    this.LayoutTool = LayoutTool;
    this.grpRDTool = grpRDTool;
    this.imgApplogo = imgApplogo;
    this.imgAppname = imgAppname;
    this.layClient = layClient;
    this.layStartup = layStartup;
    this.rdAbout = rdAbout;
    this.rdAlarm = rdAlarm;
    this.rdLive = rdLive;
    this.rdSnapShot = rdSnapShot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true the root is added by addView;
    // otherwise the caller gets a detached tree and must place getRoot itself.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is not bound as a field here, so its type is checked only by the cast in the
      // final return, after all lookups.
      id = R.id.LayoutMain;
      RelativeLayout LayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (LayoutMain == null) {
        break missingId;
      }

      id = R.id.LayoutTool;
      LinearLayout LayoutTool = ViewBindings.findChildViewById(rootView, id);
      if (LayoutTool == null) {
        break missingId;
      }

      id = R.id.grpRDTool;
      RadioGroup grpRDTool = ViewBindings.findChildViewById(rootView, id);
      if (grpRDTool == null) {
        break missingId;
      }

      // The Java field names drop the underscore of the resource IDs img_applogo and img_appname.
      id = R.id.img_applogo;
      ImageView imgApplogo = ViewBindings.findChildViewById(rootView, id);
      if (imgApplogo == null) {
        break missingId;
      }

      id = R.id.img_appname;
      ImageView imgAppname = ViewBindings.findChildViewById(rootView, id);
      if (imgAppname == null) {
        break missingId;
      }

      id = R.id.layClient;
      LinearLayout layClient = ViewBindings.findChildViewById(rootView, id);
      if (layClient == null) {
        break missingId;
      }

      id = R.id.layStartup;
      FrameLayout layStartup = ViewBindings.findChildViewById(rootView, id);
      if (layStartup == null) {
        break missingId;
      }

      // The four radio buttons are checked in the order rdAbout, rdAlarm, rdLive, rdSnapShot. If
      // several are missing, only the first in that order is reported.
      id = R.id.rdAbout;
      RadioButton rdAbout = ViewBindings.findChildViewById(rootView, id);
      if (rdAbout == null) {
        break missingId;
      }

      id = R.id.rdAlarm;
      RadioButton rdAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rdAlarm == null) {
        break missingId;
      }

      id = R.id.rdLive;
      RadioButton rdLive = ViewBindings.findChildViewById(rootView, id);
      if (rdLive == null) {
        break missingId;
      }

      id = R.id.rdSnapShot;
      RadioButton rdSnapShot = ViewBindings.findChildViewById(rootView, id);
      if (rdSnapShot == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, LayoutMain, LayoutTool, grpRDTool,
          imgApplogo, imgAppname, layClient, layStartup, rdAbout, rdAlarm, rdLive, rdSnapShot);
    }
    // For example, if every view up to layClient exists but layStartup does not, id still holds
    // R.id.layStartup here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
