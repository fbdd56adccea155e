/*
 * Keeps one Staff object and the staff_view form in step in both directions. Setting a Staff, or a
 * property change event from it, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits, reads only the Staff properties whose bits are set, and
 * writes them into the EditTexts and the CheckBox. In the other direction, the
 * InverseBindingListener fields copy edited text or the checked state back through the matching
 * Staff setter. The listeners are attached only when bit 0x1000 is set, which invalidateAll does
 * from the constructor, so the first rebind wires them up and later rebinds skip that step unless
 * invalidateAll runs again.
 */
package com.tech.jt.staffroster.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tech.jt.staffroster.BR;
import com.tech.jt.staffroster.R;
import com.tech.jt.staffroster.Staff;

public class StaffViewBindingImpl extends StaffViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills. Slots 12 to 25 hold
     * views that have an id but no bound expression. Slots 0 to 11 are the views with expressions,
     * which mapBindings finds by their tags; that is why the constructor clears those tags
     * afterwards.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.staff_name, 12);
        sViewsWithIds.put(R.id.staff_pick, 13);
        sViewsWithIds.put(R.id.staff_display_name, 14);
        sViewsWithIds.put(R.id.schedule_view_schedule_layout, 15);
        sViewsWithIds.put(R.id.staff_phone_num, 16);
        sViewsWithIds.put(R.id.staff_hourly_rate_layout, 17);
        sViewsWithIds.put(R.id.adjust_rate_layout, 18);
        sViewsWithIds.put(R.id.staff_hourly_rate_mon_label, 19);
        sViewsWithIds.put(R.id.staff_hourly_rate_tue_label, 20);
        sViewsWithIds.put(R.id.staff_hourly_rate_wed_label, 21);
        sViewsWithIds.put(R.id.staff_hourly_rate_thu_label, 22);
        sViewsWithIds.put(R.id.staff_hourly_rate_fri_label, 23);
        sViewsWithIds.put(R.id.staff_hourly_rate_sat_label, 24);
        sViewsWithIds.put(R.id.staff_hourly_rate_sun_label, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Has no id in the layout, so it is reachable only through this field. Its checked state is
     * bound both ways to staff.adjustRate.
     */
    @NonNull
    private final android.widget.CheckBox mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        // Runs whenever the CheckBox's checked state changes, once executeBindings has installed
        // it through setListeners. It does nothing while no Staff is set, so user input before
        // setStaff is not stored anywhere.
        @Override
        public void onChange() {
            // mboundView4 checked -> staff.adjustRate
            boolean callbackArg = mboundView4.isChecked();
            // Reads mStaff into a local once, so the null check and the setter call see the same
            // object even if setStaff runs in between.
            Staff staff = mStaff;
            if (staff != null) {
                staff.setAdjustRate(callbackArg);
            }
        }
    };
    private InverseBindingListener staffDisplayNameInputandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on every text change, so each keystroke reaches Staff.setName. If Staff then
        // reports a name change, the rebind writes the same text back, and
        // TextViewBindingAdapter.setText skips the write when the text is unchanged, which
        // prevents an endless loop.
        @Override
        public void onChange() {
            // staffDisplayNameInput text -> staff.name
            String callbackArg = TextViewBindingAdapter.getTextString(staffDisplayNameInput);
            Staff staff = mStaff;
            if (staff != null) {
                staff.setName(callbackArg);
            }
        }
    };
    private InverseBindingListener staffHourlyDefaultRateInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // staffHourlyDefaultRateInput text -> staff.rate
            String callbackArg = TextViewBindingAdapter.getTextString(staffHourlyDefaultRateInput);
            Staff staff = mStaff;
            if (staff != null) {
                // The default rate moves as a raw String in both directions. Any parsing or
                // validation is left to Staff.
                staff.setRate(callbackArg);
            }
        }
    };
    private InverseBindingListener staffHourlyRateFriInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // staffHourlyRateFriInput text -> staff.friRate
            String callbackArg = TextViewBindingAdapter.getTextString(staffHourlyRateFriInput);
            Staff staff = mStaff;
            if (staff != null) {
                // The per-day rate listeners all follow this one pattern. Each is attached in
                // executeBindings to its own input and writes only its own day's property.
                staff.setFriRate(callbackArg);
            }
        }
    };
    private InverseBindingListener staffHourlyRateMonInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // staffHourlyRateMonInput text -> staff.monRate
            String callbackArg = TextViewBindingAdapter.getTextString(staffHourlyRateMonInput);
            Staff staff = mStaff;
            if (staff != null) {
                // An empty input passes an empty String, not null, so Staff receives whatever text
                // is currently in the field.
                staff.setMonRate(callbackArg);
            }
        }
    };
    private InverseBindingListener staffHourlyRateSatInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // staffHourlyRateSatInput text -> staff.satRate
            String callbackArg = TextViewBindingAdapter.getTextString(staffHourlyRateSatInput);
            Staff staff = mStaff;
            if (staff != null) {
                staff.setSatRate(callbackArg);
            }
        }
    };
    private InverseBindingListener staffHourlyRateSunInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // staffHourlyRateSunInput text -> staff.sunRate
            String callbackArg = TextViewBindingAdapter.getTextString(staffHourlyRateSunInput);
            Staff staff = mStaff;
            if (staff != null) {
                staff.setSunRate(callbackArg);
            }
        }
    };
    private InverseBindingListener staffHourlyRateThuInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // staffHourlyRateThuInput text -> staff.thuRate
            String callbackArg = TextViewBindingAdapter.getTextString(staffHourlyRateThuInput);
            Staff staff = mStaff;
            if (staff != null) {
                staff.setThuRate(callbackArg);
            }
        }
    };
    private InverseBindingListener staffHourlyRateTueInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // staffHourlyRateTueInput text -> staff.tueRate
            String callbackArg = TextViewBindingAdapter.getTextString(staffHourlyRateTueInput);
            Staff staff = mStaff;
            if (staff != null) {
                staff.setTueRate(callbackArg);
            }
        }
    };
    private InverseBindingListener staffHourlyRateWedInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // staffHourlyRateWedInput text -> staff.wedRate
            String callbackArg = TextViewBindingAdapter.getTextString(staffHourlyRateWedInput);
            Staff staff = mStaff;
            if (staff != null) {
                staff.setWedRate(callbackArg);
            }
        }
    };
    private InverseBindingListener staffPhoneNumInputandroidTextAttrChanged = new InverseBindingListener() {
        // The phone number is stored as entered, with no formatting or checks here.
        @Override
        public void onChange() {
            // staffPhoneNumInput text -> staff.phoneNumber
            String callbackArg = TextViewBindingAdapter.getTextString(staffPhoneNumInput);
            Staff staff = mStaff;
            if (staff != null) {
                staff.setPhoneNumber(callbackArg);
            }
        }
    };

    public StaffViewBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree under root and fills a 26-slot array. Tagged views
        // land at their tag index, and views with ids land at the slots given by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private StaffViewBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 means only one observed object exists: the Staff at local field
        // id 0. This matches updateRegistration(0, ...) in setStaff and case 0 in onFieldChange.
        // The array slots are passed in the order of the superclass's parameters, so slot 18
        // becomes adjustRateLayout, slot 1 becomes staffDisplayNameInput, and so on.
        super(bindingComponent, root, 1
            , (android.widget.GridLayout) bindings[18]
            , (android.widget.ScrollView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[24]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageButton) bindings[13]
            );
        // Slot 0 is the layout's root LinearLayout, which is also the view passed as root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tags that mapBindings used to find the bound views, so they do not
        // stay on the views.
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.staffDisplayNameInput.setTag(null);
        this.staffHourlyDefaultRateInput.setTag(null);
        this.staffHourlyRateFriInput.setTag(null);
        this.staffHourlyRateMonInput.setTag(null);
        this.staffHourlyRateSatInput.setTag(null);
        this.staffHourlyRateSunInput.setTag(null);
        this.staffHourlyRateThuInput.setTag(null);
        this.staffHourlyRateTueInput.setTag(null);
        this.staffHourlyRateWedInput.setTag(null);
        this.staffPhoneNumInput.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can return this same binding
        // for that view later.
        setRootTag(root);
        // Forces the first executeBindings to attach every listener and write every input. Until
        // setStaff is called, Staff is null, so the inputs are written with null text and the
        // CheckBox with false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags takes this lock, so a flag set here cannot be lost
        // against executeBindings' read-and-clear.
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x1000 is part of every mask in executeBindings, so
                // this one bit alone refreshes all the views and reattaches the listeners.
                mDirtyFlags = 0x1000L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from the moment any bit is set until executeBindings takes the flags and
            // zeroes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.staff is the only variable this layout declares. Any other id returns false, so a
        // caller can tell that the layout does not use that variable.
        if (BR.staff == variableId) {
            setStaff((Staff) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStaff(@Nullable Staff Staff) {
        // Unregisters the listener on the previous Staff and registers one on the new Staff, so
        // change events from the old object stop reaching onFieldChange. A null Staff only
        // unregisters.
        updateRegistration(0, Staff);
        this.mStaff = Staff;
        synchronized(this) {
            // Sets only bit 0. That bit is in every property mask, so every Staff property is read
            // again, but the listeners are not reattached.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's own staff property.
        notifyPropertyChanged(BR.staff);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the Staff registered in setStaff, is observed; events for any other
        // id are ignored. Returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeStaff((Staff) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId is the property id sent with the Staff change event, and BR._all means the whole object
     * changed. Each known id sets its own flag bit and returns true, which asks for a rebind. An
     * unknown id returns false and nothing is refreshed.
     */
    private boolean onChangeStaff(Staff Staff, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // staff.name
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // staff.phoneNumber
        else if (fieldId == BR.phoneNumber) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // staff.rate
        else if (fieldId == BR.rate) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // staff.adjustRate
        else if (fieldId == BR.adjustRate) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // staff.monRate
        else if (fieldId == BR.monRate) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // staff.tueRate
        else if (fieldId == BR.tueRate) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // staff.wedRate
        else if (fieldId == BR.wedRate) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // staff.thuRate
        else if (fieldId == BR.thuRate) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // staff.friRate
        else if (fieldId == BR.friRate) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // staff.satRate
        else if (fieldId == BR.satRate) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // staff.sunRate
        else if (fieldId == BR.sunRate) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under the lock means a change that arrives while the
        // views are being written sets fresh bits and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when Staff is null: empty text in each input
        // and an unchecked CheckBox.
        java.lang.String staffSunRate = null;
        java.lang.String staffTueRate = null;
        java.lang.String staffSatRate = null;
        java.lang.String staffMonRate = null;
        java.lang.String staffThuRate = null;
        java.lang.String staffRate = null;
        java.lang.String staffWedRate = null;
        java.lang.String staffFriRate = null;
        java.lang.String staffName = null;
        java.lang.String staffPhoneNumber = null;
        boolean staffAdjustRate = false;
        Staff staff = mStaff;

        // 0x1fff covers all 13 flag bits. When none are set, no Staff getter is called at all.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each mask combines bit 0 (Staff replaced), the property's own bit, and bit 12
            // (invalidateAll). For example, a sunRate event sets 0x800. Since 0x800 & 0x1801 is
            // nonzero, Sunday is read; since 0x800 & 0x1041 is 0, Tuesday is left as it is.
            if ((dirtyFlags & 0x1801L) != 0) {
                    if (staff != null) {
                        // read staff.sunRate
                        staffSunRate = staff.getSunRate();
                    }
            }
            if ((dirtyFlags & 0x1041L) != 0) {
                    if (staff != null) {
                        // read staff.tueRate
                        staffTueRate = staff.getTueRate();
                    }
            }
            if ((dirtyFlags & 0x1401L) != 0) {
                    if (staff != null) {
                        // read staff.satRate
                        staffSatRate = staff.getSatRate();
                    }
            }
            if ((dirtyFlags & 0x1021L) != 0) {
                    if (staff != null) {
                        // read staff.monRate
                        staffMonRate = staff.getMonRate();
                    }
            }
            if ((dirtyFlags & 0x1101L) != 0) {
                    if (staff != null) {
                        // read staff.thuRate
                        staffThuRate = staff.getThuRate();
                    }
            }
            if ((dirtyFlags & 0x1009L) != 0) {
                    if (staff != null) {
                        // read staff.rate
                        staffRate = staff.getRate();
                    }
            }
            if ((dirtyFlags & 0x1081L) != 0) {
                    if (staff != null) {
                        // read staff.wedRate
                        staffWedRate = staff.getWedRate();
                    }
            }
            if ((dirtyFlags & 0x1201L) != 0) {
                    if (staff != null) {
                        // read staff.friRate
                        staffFriRate = staff.getFriRate();
                    }
            }
            // Mask 0x1003 is bits 0, 1 and 12. A name event (0x2) or a new Staff (0x1) both cause
            // the name to be read again.
            if ((dirtyFlags & 0x1003L) != 0) {
                    if (staff != null) {
                        // read staff.name
                        staffName = staff.getName();
                    }
            }
            if ((dirtyFlags & 0x1005L) != 0) {
                    if (staff != null) {
                        // read staff.phoneNumber
                        staffPhoneNumber = staff.getPhoneNumber();
                    }
            }
            // adjustRate is the only boolean property. Its default of false unchecks the box when
            // Staff is null.
            if ((dirtyFlags & 0x1011L) != 0) {
                    if (staff != null) {
                        // read staff.adjustRate
                        staffAdjustRate = staff.isAdjustRate();
                    }
            }
        }

        // Writes the property into the CheckBox only when its bits are set.
        // CompoundButtonBindingAdapter.setChecked leaves the box alone when the state already
        // matches, so the inverse listener is not fired again for no reason.
        if ((dirtyFlags & 0x1011L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, staffAdjustRate);
        }
        // Listener wiring happens only on a full invalidate, not on ordinary property changes.
        if ((dirtyFlags & 0x1000L) != 0) {

            // No plain OnCheckedChangeListener is passed, only the inverse listener that copies
            // the state into Staff.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView4, (android.widget.CompoundButton.OnCheckedChangeListener)null, mboundView4androidCheckedAttrChanged);
            // Passes only the inverse listener as the callback. The adapter tracks the watcher it
            // installed on each view and replaces it, so repeated invalidateAll calls do not stack
            // watchers.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.staffDisplayNameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, staffDisplayNameInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.staffHourlyDefaultRateInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, staffHourlyDefaultRateInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.staffHourlyRateFriInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, staffHourlyRateFriInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.staffHourlyRateMonInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, staffHourlyRateMonInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.staffHourlyRateSatInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, staffHourlyRateSatInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.staffHourlyRateSunInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, staffHourlyRateSunInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.staffHourlyRateThuInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, staffHourlyRateThuInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.staffHourlyRateTueInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, staffHourlyRateTueInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.staffHourlyRateWedInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, staffHourlyRateWedInputandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.staffPhoneNumInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, staffPhoneNumInputandroidTextAttrChanged);
        }
        // Reuses the name mask from the read step, so an input is written only when its value was
        // actually read in this pass. Otherwise its local would still be null and the input would
        // be wiped.
        if ((dirtyFlags & 0x1003L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.staffDisplayNameInput, staffName);
        }
        if ((dirtyFlags & 0x1009L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.staffHourlyDefaultRateInput, staffRate);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.staffHourlyRateFriInput, staffFriRate);
        }
        if ((dirtyFlags & 0x1021L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.staffHourlyRateMonInput, staffMonRate);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.staffHourlyRateSatInput, staffSatRate);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // The Sunday input is written under the same 0x1801 mask as its read above. Changing
            // one mask without the other would write a stale null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.staffHourlyRateSunInput, staffSunRate);
        }
        if ((dirtyFlags & 0x1101L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.staffHourlyRateThuInput, staffThuRate);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.staffHourlyRateTueInput, staffTueRate);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.staffHourlyRateWedInput, staffWedRate);
        }
        // The phone input updates on a Staff replacement, a phoneNumber event or invalidateAll,
        // matching mask 0x1005.
        if ((dirtyFlags & 0x1005L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.staffPhoneNumInput, staffPhoneNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): staff
        flag 1 (0x2L): staff.name
        flag 2 (0x4L): staff.phoneNumber
        flag 3 (0x8L): staff.rate
        flag 4 (0x10L): staff.adjustRate
        flag 5 (0x20L): staff.monRate
        flag 6 (0x40L): staff.tueRate
        flag 7 (0x80L): staff.wedRate
        flag 8 (0x100L): staff.thuRate
        flag 9 (0x200L): staff.friRate
        flag 10 (0x400L): staff.satRate
        flag 11 (0x800L): staff.sunRate
        flag 12 (0x1000L): null
    flag mapping end*/
}
