/*
 * Unchecked error with public code and message fields; the message is not passed on as
 * RuntimeException's own message.
 */
package com.alranex.powerpms.entity;

public class ServerException extends RuntimeException{
    public String message;
    public boolean code;
    public ServerException(boolean code,String message)
    {
        this.code=code;
        this.message=message;
    }
}
