package com.garvanix.ucc.marc.bean.marc8;

/**
 * Held by AuthorityIndex; it calls no member of it.
 */
public class HandleSort {
}
