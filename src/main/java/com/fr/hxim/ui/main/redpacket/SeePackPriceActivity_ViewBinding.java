/*
 * Binds the activity's RecyclerView and refresh layout fields by view id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package com.fr.hxim.ui.main.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fr.hxim.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeePackPriceActivity_ViewBinding implements Unbinder {
    private SeePackPriceActivity target;

    @UiThread
    public SeePackPriceActivity_ViewBinding(SeePackPriceActivity target) {
        // Uses the whole window as the search root, so any view in the activity layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SeePackPriceActivity_ViewBinding(SeePackPriceActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view has another type; the quoted field name is used
        // in that error message.
        target.priceRecycle = Utils.findRequiredViewAsType(source, R.id.price_recycle, "field 'priceRecycle'", RecyclerView.class);
        target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh_view, "field 'smartRefreshView'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeePackPriceActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.priceRecycle = null;
        target.smartRefreshView = null;
    }
}
