/*
 * A Preference whose title is drawn in a monospace font and may wrap over several lines.
 */
package com.tech.jt.staffroster;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

class MultilinePreference extends Preference {
  public MultilinePreference(Context context) {
    super(context);
  }


  public MultilinePreference(Context context, AttributeSet attrs,
                             int defStyle) {
    super(context, attrs, defStyle);
  }

  public MultilinePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
    // The title is found by the platform's android.R.id.title id only after super has bound the
    // view. A layout without that view is left unchanged.
    TextView tv = view.findViewById(android.R.id.title);
    if (tv != null) {
      tv.setTypeface(Typeface.MONOSPACE);
      tv.setSingleLine(false);
    }
  }
}
