/*
 * Presenter contract with a single start hook for implementers.
 */
package io.students.lingzhe.presenter;

public interface IPresenter {

    void start();

}
