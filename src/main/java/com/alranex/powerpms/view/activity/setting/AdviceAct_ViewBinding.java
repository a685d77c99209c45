/*
 * Binds AdviceAct's views. The constructor looks up each required view in the source view, casts
 * it into the activity's fields, and wires the left and right title-bar text views to
 * onViewClicked through debouncing click listeners. unbind clears those fields, detaches both
 * listeners, and works only once per binding.
 */
package com.alranex.powerpms.view.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alranex.powerpms.R;
import com.alranex.powerpms.tool.SodukuGridView;

public class AdviceAct_ViewBinding implements Unbinder {
  private AdviceAct target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131297059;

  private View view2131297071;

  @UiThread
  public AdviceAct_ViewBinding(AdviceAct target) {
    // Uses the window's decor view as the search root, so it must run after setContentView, as
    // AdviceAct.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdviceAct_ViewBinding(final AdviceAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    view2131297059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tvPicNum'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", SodukuGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdviceAct target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.editText = null;
    target.tvNum = null;
    target.tvPicNum = null;
    target.gridView = null;

    view2131297059.setOnClickListener(null);
    view2131297059 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
  }
}
