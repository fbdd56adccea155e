/*
 * A base activity with helpers that hide or show views by resource id, skipping any id not found
 * in the current layout, and that count a group's visible children.
 */
package com.tech.jt.staffroster;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public abstract class SRBaseActivity extends Activity {

  void removeView(int... resIds) {
    for (int resId : resIds) {
      View view = findViewById(resId);
      if (view != null) {
        view.setVisibility(View.GONE);
      }
    }
  }

  void setViewVisible(int... resIds) {
    for (int resId : resIds) {
      View view = findViewById(resId);
      if (view != null) {
        view.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Children that are INVISIBLE or GONE are not counted. A null group throws.
   */
  protected int getVisibleChildCount(ViewGroup viewGroup) {
    int childCount = 0;
    for (int i = 0; i < viewGroup.getChildCount(); ++i) {
      View view = viewGroup.getChildAt(i);
      if (view.getVisibility() != View.VISIBLE) continue;

      childCount += 1;
    }
    return childCount;
  }
}
