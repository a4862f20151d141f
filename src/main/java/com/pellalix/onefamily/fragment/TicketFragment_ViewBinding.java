package com.pellalix.onefamily.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellalix.onefamily.R;

public class TicketFragment_ViewBinding implements Unbinder {
	private TicketFragment target;

	@UiThread
	public TicketFragment_ViewBinding(TicketFragment target, View source) {
		this.target = target;

		target.switcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'switcher'", ViewSwitcher.class);
		target.rbSearchType = Utils.findRequiredViewAsType(source, R.id.rg_ticket_search, "field 'rbSearchType'", RadioGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		TicketFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.switcher = null;
		target.rbSearchType = null;
	}
}
