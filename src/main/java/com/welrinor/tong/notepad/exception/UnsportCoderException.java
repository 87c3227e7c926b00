/*
 * Signals that encryption could not be done, and carries its own message text.
 */
package com.welrinor.tong.notepad.exception;

/**
 * 不支持MD5加密的异常。但实际应该不会用到此类异常~当然Android取不要更新我就刀枪不入。
 * @Classname UnsportCoderException
 */
public class UnsportCoderException extends Exception{
    /**
     * Generated serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * PBECoder throws this one shared instance for every failure, so its stack trace comes from
     * class loading and not from the failing call.
     */
    public static UnsportCoderException DEFAULT = new UnsportCoderException("由于系统原因，不能支持加密！！");

    private String message;

    public UnsportCoderException(){

    }

    public UnsportCoderException(String reason){
	message = reason;
    }

    /**
     * Returns this class's own field and ignores Throwable's message, so the no-argument
     * constructor gives null.
     */
    public String getMessage(){
	return message;
    }
}
