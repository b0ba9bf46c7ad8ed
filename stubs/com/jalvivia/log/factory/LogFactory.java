// Stand-in for the maker's logging library: hands each call on to SLF4J.
package com.jalvivia.log.factory;

import com.jalvivia.log.interfaces.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        Logger logger = LoggerFactory.getLogger(clazz);
        return new Log() {
            @Override
            public void info(String msg, Object... args) {
                logger.info(msg, unwrap(args));
            }

            @Override
            public void warn(String msg, Object... args) {
                logger.warn(msg, unwrap(args));
            }

            @Override
            public void error(String msg, Object... args) {
                logger.error(msg, unwrap(args));
            }

            @Override
            public void debug(String msg, Object... args) {
                logger.debug(msg, unwrap(args));
            }
        };
    }

    /**
     * Callers pass either the arguments themselves or one Object[] holding them.
     */
    private static Object[] unwrap(Object[] args) {
        if (args != null && args.length == 1 && args[0] instanceof Object[]) {
            return (Object[]) args[0];
        }
        return args;
    }
}
