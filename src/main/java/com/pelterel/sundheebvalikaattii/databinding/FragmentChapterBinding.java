/*
 * Holds typed references to the progress bar and chapter RecyclerView of the fragment_chapter
 * layout. inflate builds the layout and hands its root to bind, which looks up each required child
 * by id and constructs the binding only when all are present.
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
 * Typed view references for the fragment_chapter layout.
 */
public final class FragmentChapterBinding implements ViewBinding {
  /**
   * bind casts the inflated root to FrameLayout, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerViewchapter;

  private FragmentChapterBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerViewchapter) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerViewchapter = recyclerViewchapter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's LayoutParams; attaching happens separately
    // below, and attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChapterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first missing view with id still holding that view's id; a
    // layout without recyclerViewchapter reaches the throw with id set to
    // R.id.recyclerViewchapter.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewchapter;
      RecyclerView recyclerViewchapter = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewchapter == null) {
        break missingId;
      }

      return new FragmentChapterBinding((FrameLayout) rootView, progressBar, recyclerViewchapter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
