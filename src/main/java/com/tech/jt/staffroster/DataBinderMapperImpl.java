/*
 * Connects data binding to this app's layouts and property ids. The only layout it knows is
 * staff_view. getDataBinder turns the framework's layout id into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and builds a StaffViewBindingImpl.
 * getLayoutId goes the other way, from a tag to a layout id. convertBrIdToString turns a BR id
 * back into its property name. Mappers for the library's own layouts are reached through
 * collectDependencies.
 */
package com.tech.jt.staffroster;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.tech.jt.staffroster.databinding.StaffViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_STAFFVIEW = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.staff_view, LAYOUT_STAFFVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get gives 0 for an unknown key, so any layout other than staff_view falls
    // through and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_STAFFVIEW: {
          // The tag must match exactly. A root tagged for any other layout fails with
          // IllegalArgumentException instead of being bound.
          if ("layout/staff_view_0".equals(tag)) {
            return new StaffViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for staff_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
        int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so this overload returns null for every input. It only throws
      // first when a known layout's first view has no tag.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same value getDataBinder treats as an unknown layout.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids are the BR constants, from 0 to 12. Any other id gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "wedRate");
      sKeys.put(2, "phoneNumber");
      sKeys.put(3, "thuRate");
      sKeys.put(4, "adjustRate");
      sKeys.put(5, "sunRate");
      sKeys.put(6, "rate");
      sKeys.put(7, "name");
      sKeys.put(8, "staff");
      sKeys.put(9, "monRate");
      sKeys.put(10, "satRate");
      sKeys.put(11, "tueRate");
      sKeys.put(12, "friRate");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/staff_view_0", R.layout.staff_view);
    }
  }
}
