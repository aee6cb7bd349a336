/*
 * Binds each of the twelve row views of a monthly-card list item to its field on the holder, and
 * later clears them. The constructor looks up each id in the inflated row and casts it to the
 * field's type. unbind() sets the same fields back to null and works only once for each binding
 * object.
 */
package com.torsanix.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsanix.R;

public class MyMonthlyCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This stays non-null from construction until unbind() runs; null is how a second unbind() is
   * detected.
   */
  private MyMonthlyCardAdapter.ViewHolder target;

  @UiThread
  public MyMonthlyCardAdapter$ViewHolder_ViewBinding(MyMonthlyCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once when the id is missing from the row layout or has another view
    // type. The quoted text names the field in that error.
    target.tv_imymonthTitle = Utils.findRequiredViewAsType(source, R.id.tv_imymonthTitle, "field 'tv_imymonthTitle'", TextView.class);
    target.iv_imymonthStatus = Utils.findRequiredViewAsType(source, R.id.iv_imymonthStatus, "field 'iv_imymonthStatus'", ImageView.class);
    target.tv_iv_imymonthPrice = Utils.findRequiredViewAsType(source, R.id.tv_iv_imymonthPrice, "field 'tv_iv_imymonthPrice'", TextView.class);
    target.useTime_block = Utils.findRequiredViewAsType(source, R.id.useTime_block, "field 'useTime_block'", LinearLayout.class);
    target.tv_iuseTime = Utils.findRequiredViewAsType(source, R.id.tv_iuseTime, "field 'tv_iuseTime'", TextView.class);
    target.endTime_block = Utils.findRequiredViewAsType(source, R.id.endTime_block, "field 'endTime_block'", LinearLayout.class);
    target.tv_iendTime = Utils.findRequiredViewAsType(source, R.id.tv_iendTime, "field 'tv_iendTime'", TextView.class);
    target.tv_ibuyTime = Utils.findRequiredViewAsType(source, R.id.tv_ibuyTime, "field 'tv_ibuyTime'", TextView.class);
    target.tv_iorderNo = Utils.findRequiredViewAsType(source, R.id.tv_iorderNo, "field 'tv_iorderNo'", TextView.class);
    target.lLayout_btn = Utils.findRequiredViewAsType(source, R.id.lLayout_btn, "field 'lLayout_btn'", LinearLayout.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMonthlyCardAdapter.ViewHolder target = this.target;
    // A second call throws instead of silently doing nothing, so a double unbind shows up as an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // holder.
    this.target = null;

    target.tv_imymonthTitle = null;
    target.iv_imymonthStatus = null;
    target.tv_iv_imymonthPrice = null;
    target.useTime_block = null;
    target.tv_iuseTime = null;
    target.endTime_block = null;
    target.tv_iendTime = null;
    target.tv_ibuyTime = null;
    target.tv_iorderNo = null;
    target.lLayout_btn = null;
    target.btn_cancel = null;
    target.btn_pay = null;
  }
}
