/*
 * A plain holder with no logic. The reply's keys land on the fields of the same name, and each
 * field starts at Java's default (false, 0 or null) until something sets it. Reading the fields is
 * all the class offers.
 */
package com.valrera.android.xsbusi.module;

/**
 * The init switches (check/conf); the names are the JSON keys.
 */
public class InitConfig {
    public boolean biddingOpen;
    public int beforead;
    public int afterad;
    public int rewardpage;
    public int adInterval;
    public int interInterval;
    public boolean floatOpen;
    public boolean bannerOpen;
    public int fullInterval;
    public boolean splashOpen;
    public boolean bonusOpen;
    public int fakeFullInterval;
    public int deepHours;
    public int deepCPMHour;
    public int deepARPUHour;
    public String busic;
    public int withdrawMode;
    public boolean dayOnly;
    public int logonLimit;
    public int abMode;
    public boolean dTInterval;
    /**
     * Keys match field names exactly, case included, so fields such as RTOpen, GDTPOP and
     * OPPOTrack must keep their capitals.
     */
    public boolean RTOpen;
    public boolean RTDTPop;
    public boolean RTLDPop;
    public boolean RTCLPop;
    public boolean anonn;
    public int rewardTip;
    public boolean GDTPOP;
    public boolean isBuffer;
    public boolean isInsertion;
    /**
     * Held as raw text; nothing in this class parses it.
     */
    public String insertionConfig;
    public int insertionCode;
    public boolean isTabInsertion;
    public boolean isDrawInsertion;
    public boolean isTaskInsertion;
    public boolean isAnswerInsertion;
    /**
     * Spelled channles because the key is spelled that way; correcting the spelling would stop the
     * field reading that key.
     */
    public String channles;
    public int marketcity;
    public String rnChannels;
    public int realName;
    public int realCity;
    public boolean OPPOTrack;
    public int OPPORandom;
    public boolean OPPOKeyEvent;
    public int OPPOLtv;
    public int OPPOCpm;
    public int OPPOArpu;
    public boolean OPPODayOnly;
    public int OPPODeepHour;
    public boolean avgCpm;
    public boolean optimizePop;
    public boolean optimizeLuckyDraw;
    public boolean isWithdrawalPrice;
    public int mediation;
    public boolean desensitization;
    public boolean qtsOpen;
}
