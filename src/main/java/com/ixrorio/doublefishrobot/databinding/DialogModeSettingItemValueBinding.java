/*
 * Holds typed references to the views of the dialog_mode_setting_item_value layout, whose root is
 * a LinearLayout. A caller either inflates the layout through one of the two inflate methods or
 * passes an already inflated root to bind. Both paths end in bind, which finds each of the sixteen
 * child views by id and hands them to the private constructor. If any lookup returns null, bind
 * stops at that view and throws, so a binding object exists only when every view was found.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemDoubleSlider;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemSlider;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemValuePopView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeSettingItemValueView;
import com.ixrorio.doublefishrobot.ui.home.widget.ModeValueRangeSegmentView;

public final class DialogModeSettingItemValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ModeSettingItemValueView itemvalue0;

  @NonNull
  public final ModeSettingItemValueView itemvalue1;

  @NonNull
  public final ModeSettingItemValueView itemvalue2;

  @NonNull
  public final LinearLayout llFixed;

  @NonNull
  public final LinearLayout llRange;

  @NonNull
  public final LinearLayout llSegment;

  @NonNull
  public final ModeValueRangeSegmentView segment;

  @NonNull
  public final ModeSettingItemSlider sliderFixed;

  @NonNull
  public final ModeSettingItemDoubleSlider sliderRange;

  @NonNull
  public final ModeSettingItemValuePopView.TitleSegmentView titleSegment;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout view1;

  @NonNull
  public final View view2;

  /**
   * This constructor is private, so bind is the only way to build an instance. Every argument has
   * already been checked for null there, and the fields are set once and never change.
   */
  private DialogModeSettingItemValueBinding(@NonNull LinearLayout rootView,
      @NonNull ModeSettingItemValueView itemvalue0, @NonNull ModeSettingItemValueView itemvalue1,
      @NonNull ModeSettingItemValueView itemvalue2, @NonNull LinearLayout llFixed,
      @NonNull LinearLayout llRange, @NonNull LinearLayout llSegment,
      @NonNull ModeValueRangeSegmentView segment, @NonNull ModeSettingItemSlider sliderFixed,
      @NonNull ModeSettingItemDoubleSlider sliderRange,
      @NonNull ModeSettingItemValuePopView.TitleSegmentView titleSegment,
      @NonNull TextView tvCancel, @NonNull TextView tvMsg, @NonNull TextView tvOk,
      @NonNull TextView tvTitle, @NonNull FrameLayout view1, @NonNull View view2) {
    this.rootView = rootView;
    this.itemvalue0 = itemvalue0;
    this.itemvalue1 = itemvalue1;
    this.itemvalue2 = itemvalue2;
    this.llFixed = llFixed;
    this.llRange = llRange;
    this.llSegment = llSegment;
    this.segment = segment;
    this.sliderFixed = sliderFixed;
    this.sliderRange = sliderRange;
    this.titleSegment = titleSegment;
    this.tvCancel = tvCancel;
    this.tvMsg = tvMsg;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * This narrows the ViewBinding return type to LinearLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the three-argument form with a null parent and false. The root gets no parent layout
   * params and is not attached anywhere.
   */
  @NonNull
  public static DialogModeSettingItemValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModeSettingItemValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, even when attachToParent is true. With true it would return
    // the parent instead of the inflated layout, and bind needs the layout's own root. The parent
    // is used here only to build layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.dialog_mode_setting_item_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModeSettingItemValueBinding bind(@NonNull View rootView) {
    // `id` holds the id of the lookup currently running, so after a break it names the view that
    // was missing.
    int id;
    // The lookups run in a fixed order, and the first null breaks out of this labeled block to the
    // error lines below. Views after the missing one are never checked, so the message reports
    // only the first gap.
    missingId: {
      id = R.id.itemvalue0;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none has the id. The result is assigned to the declared type, so a view of another
      // class carrying this id would throw ClassCastException.
      ModeSettingItemValueView itemvalue0 = ViewBindings.findChildViewById(rootView, id);
      if (itemvalue0 == null) {
        break missingId;
      }

      id = R.id.itemvalue1;
      ModeSettingItemValueView itemvalue1 = ViewBindings.findChildViewById(rootView, id);
      if (itemvalue1 == null) {
        break missingId;
      }

      id = R.id.itemvalue2;
      ModeSettingItemValueView itemvalue2 = ViewBindings.findChildViewById(rootView, id);
      if (itemvalue2 == null) {
        break missingId;
      }

      id = R.id.ll_fixed;
      LinearLayout llFixed = ViewBindings.findChildViewById(rootView, id);
      if (llFixed == null) {
        break missingId;
      }

      id = R.id.ll_range;
      LinearLayout llRange = ViewBindings.findChildViewById(rootView, id);
      if (llRange == null) {
        break missingId;
      }

      id = R.id.ll_segment;
      LinearLayout llSegment = ViewBindings.findChildViewById(rootView, id);
      if (llSegment == null) {
        break missingId;
      }

      id = R.id.segment;
      ModeValueRangeSegmentView segment = ViewBindings.findChildViewById(rootView, id);
      if (segment == null) {
        break missingId;
      }

      id = R.id.slider_fixed;
      ModeSettingItemSlider sliderFixed = ViewBindings.findChildViewById(rootView, id);
      if (sliderFixed == null) {
        break missingId;
      }

      id = R.id.slider_range;
      ModeSettingItemDoubleSlider sliderRange = ViewBindings.findChildViewById(rootView, id);
      if (sliderRange == null) {
        break missingId;
      }

      id = R.id.title_segment;
      ModeSettingItemValuePopView.TitleSegmentView titleSegment =
          ViewBindings.findChildViewById(rootView, id);
      if (titleSegment == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_1;
      FrameLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups succeed. The cast assumes the layout's
      // root is a LinearLayout, and any other root type throws here.
      return new DialogModeSettingItemValueBinding((LinearLayout) rootView, itemvalue0, itemvalue1,
          itemvalue2, llFixed, llRange, llSegment, segment, sliderFixed, sliderRange, titleSegment,
          tvCancel, tvMsg, tvOk, tvTitle, view1, view2);
    }
    // Example: if the layout had no tv_msg, every lookup through tv_cancel succeeds and `id` is
    // R.id.tv_msg at the break. getResourceName then yields a name of the form package:id/tv_msg,
    // which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
