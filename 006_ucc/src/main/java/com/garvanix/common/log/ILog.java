package com.garvanix.common.log;

/**
 * The log a service may be given. No member is called.
 */
public interface ILog {
}
