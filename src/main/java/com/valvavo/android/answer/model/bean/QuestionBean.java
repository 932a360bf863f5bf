/*
 * A mutable holder of seven String fields, all set through the constructor, each with a plain
 * getter and setter and no checks.
 */
package com.valvavo.android.answer.model.bean;

/**
 * A row of the "questions" table of the shipped question file: the question text (desc), its right
 * answer and its wrong one (errorAnswer).
 */
public class QuestionBean {
    /**
     * Ids are Strings, so compare them with equals, not ==.
     */
    private String questionId;
    private String desc;
    private String contentType;
    private String playUrl;
    private String answerId;
    private String answer;
    /**
     * Holds a single wrong answer, beside the one right answer kept in answer.
     */
    private String errorAnswer;

    /**
     * All seven arguments are Strings in field order, so a mix-up such as swapping answer and
     * errorAnswer compiles and marks the wrong choice as right.
     */
    public QuestionBean(String questionId, String desc, String contentType, String playUrl, String answerId, String answer, String errorAnswer) {
        this.questionId = questionId;
        this.desc = desc;
        this.contentType = contentType;
        this.playUrl = playUrl;
        this.answerId = answerId;
        this.answer = answer;
        this.errorAnswer = errorAnswer;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getErrorAnswer() {
        return errorAnswer;
    }

    /**
     * Overwrites the wrong answer only; answer is left as it was.
     */
    public void setErrorAnswer(String errorAnswer) {
        this.errorAnswer = errorAnswer;
    }
}
