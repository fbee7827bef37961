package com.garvanix.ucc.service.bean.z3950;

/**
 * Result of a Z39.50 init request (IUCCZ3950Service.init); no caller reads a member of it.
 */
public class InitResponse {
}
