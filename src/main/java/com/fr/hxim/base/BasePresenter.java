/*
 * Presenter contract typed by its view: attachView takes a non-null view, detachView takes none.
 */
package com.fr.hxim.base;

import android.support.annotation.NonNull;

public interface BasePresenter<T extends BaseView> {

    void attachView(@NonNull T view);

    void detachView();
}
