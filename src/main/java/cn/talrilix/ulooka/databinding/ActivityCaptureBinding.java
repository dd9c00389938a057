/*
 * Binds the activity_capture layout: a FrameLayout root with back and file-select ImageViews, a
 * SurfaceView preview, a result TextView and a ViewfinderView. inflate builds the tree and passes
 * it to bind. bind resolves the five children in a fixed order and either returns a binding with
 * all of them set or throws, naming the first absent ID.
 */
package cn.talrilix.ulooka.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.talrilix.ulooka.R;
import cn.talrilix.ulooka.ViewfinderView;

public final class ActivityCaptureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSelFiles;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final TextView txtResult;

  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityCaptureBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnSelFiles, @NonNull SurfaceView previewView,
      @NonNull TextView txtResult, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSelFiles = btnSelFiles;
    this.previewView = previewView;
    this.txtResult = txtResult;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. When attachToParent is true the root is added with
    // addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSelFiles;
      ImageView btnSelFiles = ViewBindings.findChildViewById(rootView, id);
      if (btnSelFiles == null) {
        break missingId;
      }

      // Field names differ from the IDs here: previewView comes from preview_view, and
      // viewfinderView below comes from viewfinder_view.
      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.txtResult;
      TextView txtResult = ViewBindings.findChildViewById(rootView, id);
      if (txtResult == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The cast to FrameLayout comes only after all five lookups pass, so a root of another type
      // is reported as ClassCastException here, not as a missing view.
      return new ActivityCaptureBinding((FrameLayout) rootView, btnBack, btnSelFiles, previewView,
          txtResult, viewfinderView);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    // getResourceName turns it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
