/*
 * Binds one chapter row of the item_chapter layout: a chapter name text and a navigate image.
 * inflate builds the row and bind finds both children by id, building the binding only when both
 * exist and otherwise throwing a NullPointerException naming the first absent id.
 */
package com.pelterel.sundheebvalikaattii.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelterel.sundheebvalikaattii.R;

/**
 * Typed view references for the item_chapter layout.
 */
public final class ItemChapterBinding implements ViewBinding {
  /**
   * The row's root; bind casts it to LinearLayout, so a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chaptername;

  @NonNull
  public final ImageView ivNavigate;

  private ItemChapterBinding(@NonNull LinearLayout rootView, @NonNull TextView chaptername, @NonNull
      ImageView ivNavigate) {
    this.rootView = rootView;
    this.chaptername = chaptername;
    this.ivNavigate = ivNavigate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; with attachToParent false the caller adds the row,
    // which suits RecyclerView since it adds row views itself.
    View root = inflater.inflate(R.layout.item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterBinding bind(@NonNull View rootView) {
    int id;
    // Checks chaptername, then ivNavigate; a row lacking both reports chaptername, the first
    // lookup.
    missingId: {
      id = R.id.chaptername;
      TextView chaptername = ViewBindings.findChildViewById(rootView, id);
      if (chaptername == null) {
        break missingId;
      }

      id = R.id.ivNavigate;
      ImageView ivNavigate = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigate == null) {
        break missingId;
      }

      return new ItemChapterBinding((LinearLayout) rootView, chaptername, ivNavigate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
