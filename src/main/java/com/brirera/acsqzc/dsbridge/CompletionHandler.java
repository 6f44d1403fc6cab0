package com.brirera.acsqzc.dsbridge;

/**
 * What a bridge method uses to answer the page that called it.
 */
public interface CompletionHandler {
    void complete(Object retValue);
}
