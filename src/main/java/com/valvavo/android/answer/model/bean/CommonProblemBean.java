/*
 * Holds one question-and-answer entry: question and content are filled from JSON through
 * JsonField, the other fields are set in code, and every String getter returns an empty string in
 * place of null.
 */
package com.valvavo.android.answer.model.bean;

import app.answer.config.JsonField;

public class CommonProblemBean {
    @JsonField("question")
    private String question;//问题
    @JsonField("content")
    private String content;//答案
    /**
     * categoryName, categoryPos and itemType have no JsonField, so they are never parsed and must
     * be set in code.
     */
    private String categoryName;
    /**
     * Position and type are plain ints, so they read 0 until set.
     */
    private int categoryPos;
    private int itemType;

    public String getCategoryName() {
        return categoryName==null?"":categoryName;
    }

    public int getCategoryPos() {
        return categoryPos;
    }

    public String getContent() {
        return content==null?"":content;
    }

    public int getItemType() {
        return itemType;
    }

    public String getQuestion() {
        return question==null?"":question;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryPos(int categoryPos) {
        this.categoryPos = categoryPos;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
