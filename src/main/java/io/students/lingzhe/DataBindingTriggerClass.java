package io.students.lingzhe;

// Trigger data-binding code generation based on data-binding library dependency
public class DataBindingTriggerClass {
}
