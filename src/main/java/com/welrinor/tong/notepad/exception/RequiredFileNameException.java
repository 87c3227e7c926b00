package com.welrinor.tong.notepad.exception;

/**
 * 要求输入文件名的异常
 * @Classname RequiredFileNameException
 */
public class RequiredFileNameException extends Exception{

}
