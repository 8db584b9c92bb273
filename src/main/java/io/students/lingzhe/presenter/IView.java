/*
 * Receiver contract: onScuess takes parsed data of type T, onFaile an error message.
 */
package io.students.lingzhe.presenter;

public interface IView<T> {

    void onFaile(String data);
    void onScuess(T data);

}
