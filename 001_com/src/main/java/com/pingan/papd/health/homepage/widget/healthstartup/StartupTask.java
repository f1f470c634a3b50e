/*
 * Base class for startup tasks: it holds a WAITING, RUNNING or FINISHED state. The manager sets
 * RUNNING before calling `execute`, and subclasses set FINISHED when they report their result.
 */
package com.pingan.papd.health.homepage.widget.healthstartup;

/**
 * 首页启动任务基类
 */

public abstract class StartupTask {

    enum TaskType {
        WAITING, RUNNING, FINISHED
    }

    private TaskType state;

    private TaskType getState() {
        return state;
    }

    public boolean isRunning() {
        // The constant is compared first, so this works while the state is still null.
        if (TaskType.RUNNING.equals(getState())) {
            return true;
        }
        return false;
    }

    public boolean isFinished() {
        // Calls `equals` on the state itself, so this requires that one of the mark methods has
        // set the state.
        if (getState().equals(TaskType.FINISHED)) {
            return true;
        }
        return false;
    }


    public void markRunning() {
        state = TaskType.RUNNING;
    }

    public void markWaiting() {
        //如果任务的状态是正在执行的状态，则不应该设置成等待
        if (!isRunning()) {
            state = TaskType.WAITING;
        }
    }

    public void markFinished() {
        state = TaskType.FINISHED;
    }

    // 子任务需要在任务执行完成时调用该方法 complete(success)
    public abstract void execute();
}
