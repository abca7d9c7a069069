/*
 * Static hub that fans each log call out to a built-in AndroidLogger plus custom loggers added
 * through addLogger, with at most one logger per class name. Only error and warn are public entry
 * points. Each sends to the default first, then to every registered logger in HashMap iteration
 * order. The registry is a plain static HashMap that all callers share.
 */
package com.zennevan.shop.logging;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 分发
 */
public class LogHub {

    //按类名存储所有自定义Logger
    private static HashMap<String, Logger> loggers = new HashMap<String, Logger>();
    //默认Logger
    private static final Logger defaultLogger = new AndroidLogger();

    /**
     * 向全部Logger分发
     */
    private static void dispatchAll(int priority, String tag, String msg) {
        // The default goes first, so logcat output still appears even if a custom logger throws.
        dispatch(defaultLogger, priority, tag, msg);
        Iterator<Map.Entry<String, Logger>> iterator = loggers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Logger> entry = iterator.next();
            if (entry.getValue() != null)
                dispatch(entry.getValue(), priority, tag, msg);
        }
    }

    /**
     * 加入自定义的Logger
     */
    public static void addLogger(Logger logger) {
        // Keyed by class name, so a second instance of an already registered class is ignored and
        // never initialised. AndroidLogger is refused because the default already covers it.
        String name = logger.getClass().getName();
        String defaultName = defaultLogger.getClass().getName();
        if (!loggers.containsKey(name) && !defaultName.equalsIgnoreCase(name)) {
            // init runs once, before the logger is in the map, so it is set up before it receives
            // any dispatch.
            logger.init();
            loggers.put(name, logger);
        }
    }

    /**
     * 向指定Logger分发
     */
    private static void dispatch(Logger logger, int priority, String tag, String msg) {
        // Any priority outside VERBOSE through ERROR matches no case and is dropped.
        switch (priority) {
            case Log.VERBOSE:
                logger.verbose(tag, msg);
                break;
            case Log.DEBUG:
                logger.debug(tag, msg);
                break;
            case Log.INFO:
                logger.info(tag, msg);
                break;
            case Log.WARN:
                logger.warn(tag, msg);
                break;
            case Log.ERROR:
                logger.error(tag, msg);
                break;
        }
    }

    public static void error(String tag, String msg) {
        dispatchAll(Log.ERROR, tag, msg);
    }

    public static void warn(String tag, String msg) {
        dispatchAll(Log.WARN, tag, msg);
    }

}
