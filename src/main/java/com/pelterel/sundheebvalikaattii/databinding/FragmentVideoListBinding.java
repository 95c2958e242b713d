/*
 * Binds the fragment_video_list layout: a progress bar and the RecyclerView whose rows AccountTest
 * reads by recyclerViewDetailList. inflate creates the view tree and bind resolves each required
 * child by id, failing with a NullPointerException that names the first id it cannot find.
 */
package com.pelterel.sundheebvalikaattii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelterel.sundheebvalikaattii.R;

/**
 * Typed view references for the fragment_video_list layout.
 */
public final class FragmentVideoListBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout; another root type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewDetailList;

  private FragmentVideoListBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewDetailList) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerViewDetailList = recyclerViewDetailList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's LayoutParams here; the view is added to it below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that, when the block is left early, the throw below
    // names the missing view, for example R.id.progressBar if the progress bar is absent.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewDetailList;
      RecyclerView recyclerViewDetailList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDetailList == null) {
        break missingId;
      }

      return new FragmentVideoListBinding((FrameLayout) rootView, progressBar,
          recyclerViewDetailList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
