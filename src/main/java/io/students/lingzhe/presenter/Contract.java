/*
 * Groups marker interfaces that extend IPresenter and IView without adding members.
 */
package io.students.lingzhe.presenter;

public interface Contract {
    interface BasePresenter extends IPresenter {

    }
    interface BaseView extends IView {
    }
}
