/*
 * Marker type making a presenter a network listener, adding no members.
 */
package com.pellalix.onefamily.presenter;

import com.pellalix.onefamily.model.OnCallbackListener;

public interface BasePresenter extends OnCallbackListener{
}
