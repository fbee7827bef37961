package com.garvanix.ucc.service.bean.z3950;

/**
 * Result of an upload request (IUCCZ3950Service.upload); no caller reads a member of it.
 */
public class UploadResponse {
}
