/*
 * A mutable holder of one Long position and eleven boolean flags, all set through the constructor.
 * Each field has a getter and setter that only read or write it.
 */
package com.valvavo.android.answer.model.bean;

/**
 * What happened around one question position (recordSubjectPos): shown, answered right or wrong,
 * videos, dialogs, lucky draw and withdraw steps.
 */
public class StatisticalRecordBean {
    /**
     * A boxed Long, so it can be null; unboxing a null from getRecordSubjectPos into a long throws
     * NullPointerException.
     */
    private Long recordSubjectPos;
    /**
     * Each flag starts at the value the constructor gives it and changes only through its own
     * setter.
     */
    private boolean isShow;
    /**
     * Kept apart from isFalse, so a position not yet answered has both flags false; the class does
     * not stop both from being true.
     */
    private boolean isTrue;
    private boolean isDoubleVideo;
    private boolean isFalse;
    private boolean isSeeVideo;
    private boolean isClick;
    private boolean isDialogShow;
    private boolean isLuckStart;
    private boolean isResultShow;
    private boolean isWithdrawClick;
    /**
     * Spelled isWitdrawSuccess, and its getter and setter keep the same spelling.
     */
    private boolean isWitdrawSuccess;

    /**
     * Eleven booleans follow the position in field order; swapping two compiles without notice, so
     * match each argument to its field.
     */
    public StatisticalRecordBean(Long recordSubjectPos, boolean isShow, boolean isTrue, boolean isDoubleVideo, boolean isFalse, boolean isSeeVideo, boolean isClick, boolean isDialogShow, boolean isLuckStart, boolean isResultShow, boolean isWithdrawClick, boolean isWitdrawSuccess) {
        this.recordSubjectPos = recordSubjectPos;
        this.isShow = isShow;
        this.isTrue = isTrue;
        this.isDoubleVideo = isDoubleVideo;
        this.isFalse = isFalse;
        this.isSeeVideo = isSeeVideo;
        this.isClick = isClick;
        this.isDialogShow = isDialogShow;
        this.isLuckStart = isLuckStart;
        this.isResultShow = isResultShow;
        this.isWithdrawClick = isWithdrawClick;
        this.isWitdrawSuccess = isWitdrawSuccess;
    }

    public Long getRecordSubjectPos() {
        return recordSubjectPos;
    }

    /**
     * Accepts null, which getRecordSubjectPos then returns.
     */
    public void setRecordSubjectPos(Long recordSubjectPos) {
        this.recordSubjectPos = recordSubjectPos;
    }

    /**
     * Accessors come in getIsX and setIsX pairs, so under JavaBeans naming the property is isShow,
     * not show.
     */
    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsTrue() {
        return isTrue;
    }

    public void setIsTrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public boolean getIsDoubleVideo() {
        return isDoubleVideo;
    }

    public void setIsDoubleVideo(boolean isDoubleVideo) {
        this.isDoubleVideo = isDoubleVideo;
    }

    public boolean getIsFalse() {
        return isFalse;
    }

    public void setIsFalse(boolean isFalse) {
        this.isFalse = isFalse;
    }

    public boolean getIsSeeVideo() {
        return isSeeVideo;
    }

    public void setIsSeeVideo(boolean isSeeVideo) {
        this.isSeeVideo = isSeeVideo;
    }

    public boolean getIsClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }

    public boolean getIsDialogShow() {
        return isDialogShow;
    }

    public void setIsDialogShow(boolean isDialogShow) {
        this.isDialogShow = isDialogShow;
    }

    public boolean getIsLuckStart() {
        return isLuckStart;
    }

    public void setIsLuckStart(boolean isLuckStart) {
        this.isLuckStart = isLuckStart;
    }

    public boolean getIsResultShow() {
        return isResultShow;
    }

    public void setIsResultShow(boolean isResultShow) {
        this.isResultShow = isResultShow;
    }

    public boolean getIsWithdrawClick() {
        return isWithdrawClick;
    }

    public void setIsWithdrawClick(boolean isWithdrawClick) {
        this.isWithdrawClick = isWithdrawClick;
    }

    public boolean getIsWitdrawSuccess() {
        return isWitdrawSuccess;
    }

    /**
     * Sets only this flag; isWithdrawClick is left as it was.
     */
    public void setIsWitdrawSuccess(boolean isWitdrawSuccess) {
        this.isWitdrawSuccess = isWitdrawSuccess;
    }
}
