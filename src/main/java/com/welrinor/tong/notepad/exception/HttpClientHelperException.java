/*
 * Carries one error text for any failure during HTTP calls, and getErrorMessage returns it in
 * place of the usual exception message.
 */
package com.welrinor.tong.notepad.exception;

/**
 * 进行http通信时发生任何异常的统一异常对象。将异常信息固话在errorMessage中。
 * @Classname HttpClientHelperException
 */
public class HttpClientHelperException extends Exception {

    /**
     * Generated serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    private String errorMessage;

    public HttpClientHelperException(String errorMessage) {
	this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
	return this.errorMessage;
    }
}
