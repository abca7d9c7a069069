/*
 * Log sink contract: init prepares the sink, then each of five methods writes a tag and message at
 * one level.
 */
package com.zennevan.shop.logging;

public interface Logger {

    void init();

    void verbose(String tag, String msg);

    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);

}
