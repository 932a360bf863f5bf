/*
 * A mutable holder of saved progress. Two constructors build it, and each of the five fields has a
 * plain getter and setter.
 */
package com.valvavo.android.answer.model.bean;

/**
 * The quiz progress saved under saveTime: answered questions, correct answers in total and the
 * reward progress. A new record starts with every count at 0.
 */
public class QuizRecordBean {
    private String saveTime;
    private int answerProgress;
    /**
     * Counted separately from answerProgress; nothing here keeps it at or below that count.
     */
    private int totalTrueAnswer;
    /**
     * Both reward fields are set only by callers; the class derives neither one from the answer
     * counts.
     */
    private int nextRewardPos;
    private int currentRewardProgress;

    /**
     * Besides leaving the counts at 0, this constructor leaves saveTime null until setSaveTime is
     * called.
     */
    public QuizRecordBean() {
    }

    /**
     * Four ints follow saveTime in field order, so swapping two of them compiles without notice.
     */
    public QuizRecordBean(String saveTime, int answerProgress, int totalTrueAnswer, int nextRewardPos, int currentRewardProgress) {
        this.saveTime = saveTime;
        this.answerProgress = answerProgress;
        this.totalTrueAnswer = totalTrueAnswer;
        this.nextRewardPos = nextRewardPos;
        this.currentRewardProgress = currentRewardProgress;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public int getAnswerProgress() {
        return answerProgress;
    }

    public void setAnswerProgress(int answerProgress) {
        this.answerProgress = answerProgress;
    }

    public int getTotalTrueAnswer() {
        return totalTrueAnswer;
    }

    public void setTotalTrueAnswer(int totalTrueAnswer) {
        this.totalTrueAnswer = totalTrueAnswer;
    }

    public int getNextRewardPos() {
        return nextRewardPos;
    }

    public void setNextRewardPos(int nextRewardPos) {
        this.nextRewardPos = nextRewardPos;
    }

    public int getCurrentRewardProgress() {
        return currentRewardProgress;
    }

    public void setCurrentRewardProgress(int currentRewardProgress) {
        this.currentRewardProgress = currentRewardProgress;
    }
}
