/*
 * Exposes the views of the staff_view layout as public final fields and holds the Staff object
 * they show, leaving the actual update logic to a subclass that implements setStaff. The static
 * inflate overloads create the layout through DataBindingUtil, and the bind overloads attach a
 * binding to a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). Callers first obtain a binding this way, then hand it a
 * Staff through setStaff, after which the subclass keeps the inputs and the Staff fields in step.
 */
package com.tech.jt.staffroster.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tech.jt.staffroster.R;
import com.tech.jt.staffroster.Staff;

public abstract class StaffViewBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout adjustRateLayout;
  @NonNull
  public final ScrollView scheduleViewScheduleLayout;
  @NonNull
  public final TextView staffDisplayName;
  @NonNull
  public final EditText staffDisplayNameInput;
  @NonNull
  public final EditText staffHourlyDefaultRateInput;
  @NonNull
  public final EditText staffHourlyRateFriInput;
  @NonNull
  public final TextView staffHourlyRateFriLabel;
  @NonNull
  public final LinearLayout staffHourlyRateLayout;
  @NonNull
  public final EditText staffHourlyRateMonInput;
  @NonNull
  public final TextView staffHourlyRateMonLabel;
  @NonNull
  public final EditText staffHourlyRateSatInput;
  @NonNull
  public final TextView staffHourlyRateSatLabel;
  @NonNull
  public final EditText staffHourlyRateSunInput;
  @NonNull
  public final TextView staffHourlyRateSunLabel;
  @NonNull
  public final EditText staffHourlyRateThuInput;
  @NonNull
  public final TextView staffHourlyRateThuLabel;
  @NonNull
  public final EditText staffHourlyRateTueInput;
  @NonNull
  public final TextView staffHourlyRateTueLabel;
  @NonNull
  public final EditText staffHourlyRateWedInput;
  @NonNull
  public final TextView staffHourlyRateWedLabel;
  @NonNull
  public final AutoCompleteTextView staffName;
  @NonNull
  public final TextView staffPhoneNum;
  @NonNull
  public final EditText staffPhoneNumInput;
  @NonNull
  public final ImageButton staffPick;
  /**
   * Last Staff given to setStaff. It is read by getStaff and by the subclass's listeners and
   * rebinding code, and it may be null, in which case the subclass clears the inputs instead of
   * reading properties.
   */
  @Bindable
  protected Staff mStaff;

  /**
   * Stores each view exactly as passed, so a subclass must resolve the views from the layout first
   * and pass them in this parameter order. localFieldCount tells the base class how many
   * observable objects it will track for change events.
   */
  protected StaffViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      GridLayout adjustRateLayout, ScrollView scheduleViewScheduleLayout,
      TextView staffDisplayName, EditText staffDisplayNameInput,
      EditText staffHourlyDefaultRateInput, EditText staffHourlyRateFriInput,
      TextView staffHourlyRateFriLabel, LinearLayout staffHourlyRateLayout,
      EditText staffHourlyRateMonInput, TextView staffHourlyRateMonLabel,
      EditText staffHourlyRateSatInput, TextView staffHourlyRateSatLabel,
      EditText staffHourlyRateSunInput, TextView staffHourlyRateSunLabel,
      EditText staffHourlyRateThuInput, TextView staffHourlyRateThuLabel,
      EditText staffHourlyRateTueInput, TextView staffHourlyRateTueLabel,
      EditText staffHourlyRateWedInput, TextView staffHourlyRateWedLabel,
      AutoCompleteTextView staffName, TextView staffPhoneNum, EditText staffPhoneNumInput,
      ImageButton staffPick) {
    super(bindingComponent, root, localFieldCount);
    this.adjustRateLayout = adjustRateLayout;
    this.scheduleViewScheduleLayout = scheduleViewScheduleLayout;
    this.staffDisplayName = staffDisplayName;
    this.staffDisplayNameInput = staffDisplayNameInput;
    this.staffHourlyDefaultRateInput = staffHourlyDefaultRateInput;
    this.staffHourlyRateFriInput = staffHourlyRateFriInput;
    this.staffHourlyRateFriLabel = staffHourlyRateFriLabel;
    this.staffHourlyRateLayout = staffHourlyRateLayout;
    this.staffHourlyRateMonInput = staffHourlyRateMonInput;
    this.staffHourlyRateMonLabel = staffHourlyRateMonLabel;
    this.staffHourlyRateSatInput = staffHourlyRateSatInput;
    this.staffHourlyRateSatLabel = staffHourlyRateSatLabel;
    this.staffHourlyRateSunInput = staffHourlyRateSunInput;
    this.staffHourlyRateSunLabel = staffHourlyRateSunLabel;
    this.staffHourlyRateThuInput = staffHourlyRateThuInput;
    this.staffHourlyRateThuLabel = staffHourlyRateThuLabel;
    this.staffHourlyRateTueInput = staffHourlyRateTueInput;
    this.staffHourlyRateTueLabel = staffHourlyRateTueLabel;
    this.staffHourlyRateWedInput = staffHourlyRateWedInput;
    this.staffHourlyRateWedLabel = staffHourlyRateWedLabel;
    this.staffName = staffName;
    this.staffPhoneNum = staffPhoneNum;
    this.staffPhoneNumInput = staffPhoneNumInput;
    this.staffPick = staffPick;
  }

  /**
   * The subclass in this package stores the Staff, moves its change listener from the old Staff to
   * the new one, and schedules a rebind that refreshes every input.
   */
  public abstract void setStaff(@Nullable Staff staff);

  @Nullable
  public Staff getStaff() {
    return mStaff;
  }

  @NonNull
  public static StaffViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when the app never set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater   The LayoutInflater used to inflate the View
   * @param root       The root View that should contain the inflated layout
   * @param attachToRoot true if the inflated layout should be attached to root, false otherwise
   * @param bindingComponent The optional component to use for binding
   * @return The ViewDataBinding that is bound to the inflated layout
   */
  @NonNull
  public static StaffViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil returns the binding it has registered for R.layout.staff_view, and this cast
    // relies on that binding being a StaffViewBinding.
    return (StaffViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.staff_view, root, attachToRoot, bindingComponent);
  }

  /**
   * @param inflater   The LayoutInflater used to inflate the View
   * @return The ViewDataBinding that is bound to the inflated layout
   */
  @NonNull
  public static StaffViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater   The LayoutInflater used to inflate the View
   * @param bindingComponent The optional component to use for binding
   * @return The ViewDataBinding that is bound to the inflated layout
   */
  @NonNull
  public static StaffViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and false, the root view is neither attached nor given layout params from
    // a parent, so the caller must add it to a container itself.
    return (StaffViewBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.staff_view, null, false, bindingComponent);
  }

  public static StaffViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static StaffViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses ViewDataBinding's bind on a view that was already inflated from staff_view, rather than
    // inflating a new one.
    return (StaffViewBinding)bind(bindingComponent, view, R.layout.staff_view);
  }
}
