/*
 * Callback that logs the task of type t, records stat "bs_dec_od" with the owner's b.a as a
 * string, saves and uploads stats only when j.e() returns true, then hands the task to
 * o.access$9900.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.interfaces.IWaStat;
import com.uc.webview.export.internal.setup.t;
import com.uc.webview.export.internal.utility.Log;

final class q implements ValueCallback
{
   final o a;

   q(o setup){
       this.a = setup;
   }

   @Override
   public final void onReceiveValue(Object obj) {
       t task = (t)obj;
       Log.d(o.a_7, "die " + task);
       IWaStat.WaStat.stat("bs_dec_od", Long.toString(a.b.a), 1);
       if (com.uc.webview.export.internal.utility.j.e()) {
           IWaStat.WaStat.saveData();
           IWaStat.WaStat.upload();
       }
       o.access$9900(a, task);
   }
}
