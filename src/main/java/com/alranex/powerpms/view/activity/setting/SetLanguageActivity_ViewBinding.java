/*
 * Binds the language settings screen's views to its activity: tv_left and tv_title are looked up
 * and assigned to the activity's fields, and tv_left gets a debounced click listener that calls
 * onViewClicked. unbind undoes this and can run only once.
 */
package com.alranex.powerpms.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alranex.powerpms.R;

public class SetLanguageActivity_ViewBinding implements Unbinder {
  private SetLanguageActivity target;

  private View tvLeftView;

  /**
   * Uses the window's decor view as the root for every view lookup.
   */
  public SetLanguageActivity_ViewBinding(SetLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetLanguageActivity_ViewBinding(final SetLanguageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SetLanguageActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;

    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
  }
}
