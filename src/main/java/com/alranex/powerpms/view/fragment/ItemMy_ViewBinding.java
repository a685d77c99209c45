/*
 * Connects ItemMy's layout to its fields: the constructor looks up the title and seven setting
 * rows in the inflated view, casts each to TextView, stores it on the fragment, and gives each row
 * a debounced click listener that calls ItemMy.onViewClicked. Each row is also kept in a field of
 * its own, so unbind can later remove its listener. unbind clears the fragment's fields and those
 * listeners and can succeed only once per binding.
 */
package com.alranex.powerpms.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alranex.powerpms.R;

public class ItemMy_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ItemMy target;

  /**
   * Each of these fields keeps one row view so that unbind can detach the listener set on it in
   * the constructor.
   */
  private View view2131297075;

  private View view2131297072;

  private View view2131297049;

  private View view2131297047;

  private View view2131297050;

  private View view2131297068;

  private View view2131297058;

  public ItemMy_ViewBinding(final ItemMy target, View source) {
    this.target = target;

    View view;
    // The title is only looked up and stored; it gets no listener here, and ItemMy adds its own
    // listener in iniView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // the layout must contain every row referenced here.
    view = Utils.findRequiredView(source, R.id.tv_site_manage, "field 'tvSiteManage' and method 'onViewClicked'");
    target.tvSiteManage = Utils.castView(view, R.id.tv_site_manage, "field 'tvSiteManage'", TextView.class);
    view2131297075 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching, so one tap cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
    view2131297072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advise, "field 'tvAdvise' and method 'onViewClicked'");
    target.tvAdvise = Utils.castView(view, R.id.tv_advise, "field 'tvAdvise'", TextView.class);
    view2131297049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'tvAboutUs' and method 'onViewClicked'");
    target.tvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'tvAboutUs'", TextView.class);
    view2131297047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_cache, "field 'tvClearCache' and method 'onViewClicked'");
    target.tvClearCache = Utils.castView(view, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_project_switcher, "field 'tvProjectSwitcher' and method 'onViewClicked'");
    target.tvProjectSwitcher = Utils.castView(view, R.id.tv_project_switcher, "field 'tvProjectSwitcher'", TextView.class);
    view2131297068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tvLanguage' and method 'onViewClicked'");
    target.tvLanguage = Utils.castView(view, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    view2131297058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ItemMy target = this.target;
    // A second call throws instead of clearing the fields again, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views from a destroyed layout.
    target.tvTitle = null;
    target.tvSiteManage = null;
    target.tvScan = null;
    target.tvAdvise = null;
    target.tvAboutUs = null;
    target.tvClearCache = null;
    target.tvProjectSwitcher = null;
    target.tvLanguage = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener.
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
    view2131297072.setOnClickListener(null);
    view2131297072 = null;
    view2131297049.setOnClickListener(null);
    view2131297049 = null;
    view2131297047.setOnClickListener(null);
    view2131297047 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131297068.setOnClickListener(null);
    view2131297068 = null;
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
  }
}
