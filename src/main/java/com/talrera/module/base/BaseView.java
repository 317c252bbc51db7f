package com.talrera.module.base;

/**
 * Marks an MVP view: BaseActivity builds the model and presenter for the activities that implement it.
 */
public interface BaseView {
}
