/*
 * Gives the activity_device_info layout typed, non-null references to its LinearLayout root and
 * eleven child views, so callers skip repeated id lookups. Both inflate methods build the view
 * tree and pass its root to bind, and bind can also take a root inflated elsewhere. bind looks up
 * each required child by id in a fixed order and calls the private constructor only when every
 * lookup succeeds; otherwise it throws, naming the first id it could not find. All fields are
 * final and set once, so a binding keeps the tree it was built from.
 */
package com.ixrorio.doublefishrobot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixrorio.doublefishrobot.R;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llConnectType;

  @NonNull
  public final LinearLayout llDeviceName;

  @NonNull
  public final LinearLayout llDeviceType;

  @NonNull
  public final LinearLayout llFirmware;

  @NonNull
  public final LinearLayout llFirmwareWrap;

  @NonNull
  public final LinearLayout llInitCheck;

  @NonNull
  public final LinearLayout llInitCheckWrap;

  @NonNull
  public final TextView tvConnectType;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvUnbind;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private ActivityDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llConnectType, @NonNull LinearLayout llDeviceName,
      @NonNull LinearLayout llDeviceType, @NonNull LinearLayout llFirmware,
      @NonNull LinearLayout llFirmwareWrap, @NonNull LinearLayout llInitCheck,
      @NonNull LinearLayout llInitCheckWrap, @NonNull TextView tvConnectType,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceType, @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.llConnectType = llConnectType;
    this.llDeviceName = llDeviceName;
    this.llDeviceType = llDeviceType;
    this.llFirmware = llFirmware;
    this.llFirmwareWrap = llFirmwareWrap;
    this.llInitCheck = llInitCheck;
    this.llInitCheckWrap = llInitCheckWrap;
    this.tvConnectType = tvConnectType;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceType = tvDeviceType;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params against, and the root comes
   * back unattached for the caller to place.
   */
  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params suited to it, but always inflates with attach
    // set to false: an attaching inflate returns parent instead of the new root, and bind needs
    // the layout's own root.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    // A caller passing true must also pass a non-null parent, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so when a required view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.ll_connect_type;
      LinearLayout llConnectType = ViewBindings.findChildViewById(rootView, id);
      if (llConnectType == null) {
        break missingId;
      }

      id = R.id.ll_device_name;
      LinearLayout llDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceName == null) {
        break missingId;
      }

      id = R.id.ll_device_type;
      LinearLayout llDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceType == null) {
        break missingId;
      }

      id = R.id.ll_firmware;
      LinearLayout llFirmware = ViewBindings.findChildViewById(rootView, id);
      if (llFirmware == null) {
        break missingId;
      }

      id = R.id.ll_firmware_wrap;
      LinearLayout llFirmwareWrap = ViewBindings.findChildViewById(rootView, id);
      if (llFirmwareWrap == null) {
        break missingId;
      }

      id = R.id.ll_init_check;
      LinearLayout llInitCheck = ViewBindings.findChildViewById(rootView, id);
      if (llInitCheck == null) {
        break missingId;
      }

      id = R.id.ll_init_check_wrap;
      LinearLayout llInitCheckWrap = ViewBindings.findChildViewById(rootView, id);
      if (llInitCheckWrap == null) {
        break missingId;
      }

      id = R.id.tv_connect_type;
      TextView tvConnectType = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectType == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_unbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast requires the layout's root to
      // be a LinearLayout and throws ClassCastException otherwise.
      return new ActivityDeviceInfoBinding((LinearLayout) rootView, llConnectType, llDeviceName,
          llDeviceType, llFirmware, llFirmwareWrap, llInitCheck, llInitCheckWrap, tvConnectType,
          tvDeviceName, tvDeviceType, tvUnbind);
    }
    // getResourceName returns the name in package:type/entry form, so a layout lacking tv_unbind
    // produces Missing required view with ID: com.ixrorio.doublefishrobot:id/tv_unbind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
