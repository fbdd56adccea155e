/*
 * Holds one staff member's name, phone, default hourly rate and per-weekday rates, all as text.
 * The getters are bindable, and most setters call notifyPropertyChanged so that bound views
 * refresh. Identity is the name alone: equals, hashCode and compareTo use only name, so list
 * contains and remove match staff by name. toString writes a pipe-separated record of all eleven
 * fields, and restore reads back only the first three. The class is Serializable, which lets it be
 * passed between activities as an intent extra.
 */
package com.tech.jt.staffroster;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;

public class Staff extends BaseObservable implements Serializable, Comparable<Staff> {

  /**
   * Changing this value makes Staff objects serialized under the old value fail to deserialize.
   */
  private static final long serialVersionUID = -8788325551836125197L;
  String name;
  String phoneNumber;
  String rate;
  /**
   * When true, the seven daily rates apply; when false, the single rate applies.
   * StaffViewActivity.onSave clears whichever kind is not in use.
   */
  boolean adjustRate;
  String monRate;
  String tueRate;
  String wedRate;
  String thuRate;
  String friRate;
  String satRate;
  String sunRate;
  /**
   * Written as a literal in toString; restore must split on the escaped regex "\\|" because a bare
   * | is regex alternation.
   */
  private static final String SEPARATOR = "|";
  /**
   * Written in place of an empty phone number and read back as null by restore.
   */
  private static final String EMPTY = "0";

  public void setName(String name) {
    this.name = name;
    notifyPropertyChanged(BR.name);
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    notifyPropertyChanged(BR.phoneNumber);
  }

  public void setRate(String rate) {
    this.rate = rate;
    notifyPropertyChanged(BR.rate);
  }

  public void setAdjustRate(boolean adjustRate) {
    // This setter fires no notifyPropertyChanged, so a change made through it does not refresh
    // views bound to adjustRate.
    this.adjustRate = adjustRate;
  }

  public void setMonRate(String monRate) {
    this.monRate = monRate;
    notifyPropertyChanged(BR.monRate);
  }

  public void setTueRate(String tueRate) {
    this.tueRate = tueRate;
    notifyPropertyChanged(BR.tueRate);
  }

  public void setWedRate(String wedRate) {
    this.wedRate = wedRate;
    notifyPropertyChanged(BR.wedRate);
  }

  public void setThuRate(String thuRate) {
    this.thuRate = thuRate;
    notifyPropertyChanged(BR.thuRate);
  }

  public void setFriRate(String friRate) {
    this.friRate = friRate;
    notifyPropertyChanged(BR.friRate);
  }

  public void setSatRate(String satRate) {
    this.satRate = satRate;
    notifyPropertyChanged(BR.satRate);
  }

  public void setSunRate(String sunRate) {
    this.sunRate = sunRate;
    notifyPropertyChanged(BR.sunRate);
  }

  @Bindable
  public String getName() {
    return name;
  }

  @Bindable
  public String getPhoneNumber() {
    return phoneNumber;
  }

  @Bindable
  public String getRate() {
    return rate;
  }

  @Bindable
  public boolean isAdjustRate() {
    return adjustRate;
  }

  @Bindable
  public String getMonRate() {
    return monRate;
  }

  @Bindable
  public String getTueRate() {
    return tueRate;
  }

  @Bindable
  public String getWedRate() {
    return wedRate;
  }

  @Bindable
  public String getThuRate() {
    return thuRate;
  }

  @Bindable
  public String getFriRate() {
    return friRate;
  }

  @Bindable
  public String getSatRate() {
    return satRate;
  }

  @Bindable
  public String getSunRate() {
    return sunRate;
  }

  /**
   * Reads the pipe-separated form written by toString. Only name, phone and rate are restored, so
   * adjustRate is false and the daily rates are null. The input needs at least three fields, or
   * indexing throws. Example: "Ann|0|12.5|false|..." gives phone null and rate "12.5"; a rate
   * written as "null" reads back as null.
   */
  public static Staff restore(String valueStr) {
    Staff staff = new Staff();
    String[] staffInfo = valueStr.split("\\|");

    // Points to name
    staff.name = staffInfo[0];
    // points to phone number
    staff.phoneNumber = isEmpty(staffInfo[1]) ? null : staffInfo[1];
    // points to rate
    staff.rate = isEmpty(staffInfo[2]) || "null".equals(staffInfo[2]) ? null : staffInfo[2];

    return staff;
  }

  /**
   * Copies every field except name, writing the fields directly, so no property-change
   * notifications fire. StaffViewActivity uses it to update the list entry that has the same name.
   */
  public void copyValues(Staff staff){
    phoneNumber = staff.phoneNumber;
    rate = staff.rate;
    adjustRate = staff.adjustRate;
    monRate = staff.monRate;
    tueRate = staff.tueRate;
    wedRate = staff.wedRate;
    thuRate = staff.thuRate;
    friRate = staff.friRate;
    satRate = staff.satRate;
    sunRate = staff.sunRate;
  }

  public void setAllDailyRatesToDefaultRate() {
    // Goes through the setters so that each bound daily field refreshes; a null rate clears all
    // seven.
    setMonRate(rate);
    setTueRate(rate);
    setWedRate(rate);
    setThuRate(rate);
    setFriRate(rate);
    setSatRate(rate);
    setSunRate(rate);
  }

  public void clearAllDailyRates() {
    setMonRate(null);
    setTueRate(null);
    setWedRate(null);
    setThuRate(null);
    setFriRate(null);
    setSatRate(null);
    setSunRate(null);
  }

  public void roundAllRates(){
    // Assigns the fields directly, so bound views are not notified of the rounded values.
    rate = Util.parseAndRound(rate);
    monRate = Util.parseAndRound(monRate);
    tueRate = Util.parseAndRound(tueRate);
    wedRate = Util.parseAndRound(wedRate);
    thuRate = Util.parseAndRound(thuRate);
    friRate = Util.parseAndRound(friRate);
    satRate = Util.parseAndRound(satRate);
    sunRate = Util.parseAndRound(sunRate);
  }

  @Override
  public String toString()
  {
    // Example: name "Ann", empty phone, rate "12.5", adjustRate false and no daily rates gives
    // "Ann|0|12.5|false|null|null|null|null|null|null|null|". StringBuilder writes null as "null",
    // and String.split drops the trailing empty field that the final separator would create.
    return new StringBuilder()
        .append(name).append(SEPARATOR)
        .append(TextUtils.isEmpty(phoneNumber) ? EMPTY : phoneNumber).append(SEPARATOR)
        .append(rate).append(SEPARATOR)
        .append(adjustRate).append(SEPARATOR)
        .append(monRate).append(SEPARATOR)
        .append(tueRate).append(SEPARATOR)
        .append(wedRate).append(SEPARATOR)
        .append(thuRate).append(SEPARATOR)
        .append(friRate).append(SEPARATOR)
        .append(satRate).append(SEPARATOR)
        .append(sunRate).append(SEPARATOR).toString();
  }

  private static boolean isEmpty(String value){
    // Unlike TextUtils.isEmpty, this only matches the "0" marker, so a phone that really is "0"
    // also reads back as null.
    return EMPTY.equals(value);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Only name contributes, matching equals. A null name hashes to 31*1+0 = 31.
    result = prime * result + ((name == null) ? 0 : name.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    Staff other = (Staff) obj;
    if (name == null) {
      if (other.name != null)
        return false;
    } else if (!name.equals(other.name))
      return false;
    return true;
  }

  @Override
  public int compareTo(@NonNull Staff another) {
    // Uses String natural order, which is case-sensitive ("Zoe" sorts before "adam"); a null name
    // on either side throws NullPointerException.
    return name.compareTo(another.name);
  }

}
