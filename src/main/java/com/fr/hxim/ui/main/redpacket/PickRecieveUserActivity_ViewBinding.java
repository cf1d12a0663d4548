/*
 * Wires PickRecieveUserActivity's annotated view fields and its Done click to the views of an
 * inflated layout, and undoes that wiring on unbind. The constructor finds each required view by
 * id and casts it, throwing if a view is missing or of the wrong type. unbind must be called at
 * most once, and after it the activity's view fields are null.
 */
package com.fr.hxim.ui.main.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.furao.taowoshop.R;
import com.hyphenate.easeui.widget.EaseSidebar;

public class PickRecieveUserActivity_ViewBinding implements Unbinder {
    private PickRecieveUserActivity target;

    private View tvRightView;

    @UiThread
    public PickRecieveUserActivity_ViewBinding(PickRecieveUserActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickRecieveUserActivity_ViewBinding(final PickRecieveUserActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap on Done runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSeach = Utils.findRequiredViewAsType(source, R.id.et_seach, "field 'etSeach'", EditText.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.sidebar = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.sidebar, "field 'sidebar'", EaseSidebar.class);
        target.floatingHeader = Utils.findRequiredViewAsType(source, com.fr.hxim.R.id.floating_header, "field 'floatingHeader'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickRecieveUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.etSeach = null;
        target.list = null;
        target.sidebar = null;
        target.floatingHeader = null;

        // The view is kept in its own field so its listener can be removed here, after the
        // activity's field has already been cleared.
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
