/*
 * Stand-in for android.databinding.DataBinderMapper, which the data binding compiler generates for
 * an app and no served jar holds. DataBindingUtil 1.3.1 creates it with new DataBinderMapper() and
 * ViewDataBinding reads TARGET_MIN_SDK. Each lookup is handed on to the app's mapper and to the
 * mappers that it collects.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataBinderMapper {
  /** The app's minSdkVersion: from 14 on the binding is kept in a view tag by id. */
  public static final int TARGET_MIN_SDK = 21;

  private List<DataBinderMapper> mappers;

  private List<DataBinderMapper> mappers() {
    if (mappers == null) {
      mappers = new ArrayList<>();
      collect(new com.tech.jt.staffroster.DataBinderMapperImpl());
    }
    return mappers;
  }

  private void collect(DataBinderMapper mapper) {
    mappers.add(mapper);
    for (DataBinderMapper dependency : mapper.collectDependencies()) {
      collect(dependency);
    }
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    for (DataBinderMapper mapper : mappers()) {
      ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    for (DataBinderMapper mapper : mappers()) {
      ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }

  public int getLayoutId(String tag) {
    for (DataBinderMapper mapper : mappers()) {
      int layoutId = mapper.getLayoutId(tag);
      if (layoutId != 0) {
        return layoutId;
      }
    }
    return 0;
  }

  public String convertBrIdToString(int id) {
    for (DataBinderMapper mapper : mappers()) {
      String name = mapper.convertBrIdToString(id);
      if (name != null) {
        return name;
      }
    }
    return null;
  }

  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
