/*
 * Binds the video_timer layout, a LinearLayout root with three required Text children, into typed
 * fields. The inflate methods inflate that layout and pass its root to bind. bind either throws,
 * naming the first missing child, or returns an instance whose fields all point at live views.
 */
package com.dravetec.microapp.video_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravetec.components.text.Text;
import com.dravetec.microapp.video_player.R;

public final class VideoTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Text currentTime;

  @NonNull
  public final Text timeDivider;

  @NonNull
  public final Text totalTime;

  /**
   * Only bind calls this, after checking each Text for null.
   */
  private VideoTimerBinding(@NonNull LinearLayout rootView, @NonNull Text currentTime,
      @NonNull Text timeDivider, @NonNull Text totalTime) {
    this.rootView = rootView;
    this.currentTime = currentTime;
    this.timeDivider = timeDivider;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params without attaching; with attachToParent true the root
    // is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.video_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTimerBinding bind(@NonNull View rootView) {
    // A missing required view throws with its resource name.
    int id;
    // id tracks the required id being looked up; a break leaves it set to the missing one, e.g.
    // R.id.timeDivider if only that child is absent.
    missingId: {
      id = R.id.currentTime;
      Text currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.timeDivider;
      Text timeDivider = ViewBindings.findChildViewById(rootView, id);
      if (timeDivider == null) {
        break missingId;
      }

      id = R.id.totalTime;
      Text totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, so a wrong root type surfaces as ClassCastException
      // only once all three children were found.
      return new VideoTimerBinding((LinearLayout) rootView, currentTime, timeDivider, totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
