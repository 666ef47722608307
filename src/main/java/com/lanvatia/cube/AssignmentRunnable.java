package com.lanvatia.cube;

/**
 * The task that runs an assignment; poll() is called when the assignment ends and frees the slot
 * in CoreService's assignment queue for the next one.
 */
public interface AssignmentRunnable extends Runnable {

    /**
     * 任务结束, 从任务队列中移除
     */
    void poll();
}
