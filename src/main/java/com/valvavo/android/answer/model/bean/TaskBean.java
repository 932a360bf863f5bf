package com.valvavo.android.answer.model.bean;

/**
 * One row of the task list: a task to answer a number of questions right (its target,
 * totalProgress) with the progress made, the reward it pays and its share of players (tipsNum),
 * or the trailing hint row (type 3).
 */
public class TaskBean {
    /**
     * There is no constructor, so every field starts at 0 or null until set.
     */
    private int taskId;
    /**
     * Type 3 marks the trailing hint row, which is not a task to complete.
     */
    private int taskType;
    private String taskName;
    private String taskDesc;
    /**
     * Progress counts toward totalProgress, the target; for example, 3 of 10 right answers.
     */
    private int currentProgress;
    private int totalProgress;
    private float taskReward;
    private int tipsNum;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
    }

    public void setTaskReward(float taskReward) {
        this.taskReward = taskReward;
    }

    public void setTipsNum(int tipsNum) {
        this.tipsNum = tipsNum;
    }
}
