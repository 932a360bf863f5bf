package com.valrera.android.xsbusi.module;

/**
 * The envelope of the backend's replies: code "0" is success, any other code an error told in
 * msg; timeStamp is the server's time of the reply.
 */
public class BaseRespBean {
    /**
     * This is a string, so compare it with "0" by equals, not as a number.
     */
    public String code;
    public String msg;
    public long timeStamp;
}
