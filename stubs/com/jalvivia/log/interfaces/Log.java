// Stand-in for the maker's logging library: the logger interface.
package com.jalvivia.log.interfaces;

public interface Log {

    void info(String msg, Object... args);

    void warn(String msg, Object... args);

    void error(String msg, Object... args);

    void debug(String msg, Object... args);
}
