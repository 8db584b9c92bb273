/*
 * Response model whose date field reuses ChaperBean.DateBean, so both parse the same shape.
 */
package io.students.lingzhe.bean;

public class ExamWrongBean {
    private ChaperBean.DateBean date;

    public ChaperBean.DateBean getDate() {
        return date;
    }
}
