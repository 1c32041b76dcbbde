package com.selranex.task;

/**
 * The parameter type of every ApiTask; a task carries its own parameters, so none are passed.
 */
public class TaskParams {
}
